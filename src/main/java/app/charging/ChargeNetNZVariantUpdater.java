/*
 * Adds nothing, so it behaves exactly as ChargeNetNZUpdater.
 */
package app.charging;

public final class ChargeNetNZVariantUpdater extends ChargeNetNZUpdater {
}
