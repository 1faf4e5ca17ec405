/*
 * Gives UnitStatusUpdater its whole-unit URL under the tariff path; replies are parsed in the
 * inherited JSON format.
 */
package app.updaters;

public final class TariffUpdater extends UnitStatusUpdater {
    @Override
    public final String buildUnitUrl(String cpoId) {
        return "https://www.status-api.example/api/unit/tariff/" + cpoId;
    }
}
