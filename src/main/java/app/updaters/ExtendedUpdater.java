/*
 * Gives UnitStatusUpdater its whole-unit URL under the extended path; replies are parsed in the
 * inherited JSON format.
 */
package app.updaters;

public final class ExtendedUpdater extends UnitStatusUpdater {
    @Override
    public final String buildUnitUrl(String cpoId) {
        return "https://www.status-api.example/api/unit/extended/" + cpoId;
    }
}
