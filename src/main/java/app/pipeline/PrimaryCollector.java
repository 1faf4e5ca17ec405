/*
 * Appends the responses of each incoming UpdaterResponses to one shared target list. The kind
 * field selects a switch branch, but both branches do the same addAll.
 */
package app.pipeline;

public final class PrimaryCollector implements ResultCollector {

    public final int kind;
    public final UpdaterResponses target;

    public PrimaryCollector(UpdaterResponses target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(UpdaterResponses value) {
        switch (kind) {
            case 0:
                {
                    target.responses.addAll(value.responses);
                    return;
                }
            default:
                {
                    target.responses.addAll(value.responses);
                    return;
                }
        }
    }
}
