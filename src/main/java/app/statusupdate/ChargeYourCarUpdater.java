/*
 * Supplies the ChargeYourCar status URL, with bay number and connector id concatenated as given
 * into query parameters.
 */
package app.statusupdate;

import logging.Logger;

public
class ChargeYourCarUpdater extends SimpleUpdater {

    @Override
    public final String buildUrl(final String cpoId, final String connectorId) {
        Logger.log("ChargeYourCarUpdater", "Forming url string ...");
        return "https://m.chargeyourcar.org.uk/status?bayNo=" + cpoId + "&connectorId=" + connectorId;
    }
}
