/*
 * Reuses ChargeYourCar status lookup unchanged, with the identical URL.
 */
package app.statusupdate;

public final
class ChargeYourCarLiveUpdater extends ChargeYourCarUpdater {}
