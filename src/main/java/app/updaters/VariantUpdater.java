/*
 * A whole-unit updater for two networks on one service, with the path chosen by the variant given
 * at construction.
 */
package app.updaters;

/**
 * Two networks on the same service: variant 0 and any other value ask under their own paths.
 */
public final class VariantUpdater extends UnitStatusUpdater {
    public final int variant;

    public VariantUpdater(int variant) {
        this.variant = variant;
    }

    @Override
    public final String buildUnitUrl(String cpoId) {
        // Only 0 selects path a; any other value, including a negative one, selects path b.
        return "https://www.status-api.example/api/unit/variant-" + (variant == 0 ? "a" : "b") + "/" + cpoId;
    }
}
