/*
 * Plays the same role as PrimaryCollector: each incoming batch's responses are appended to the
 * shared target list. kind chooses among three branches (0, 1 and any other value), and all three
 * run the same addAll, so kind does not change the result.
 */
package app.pipeline;

public final class SecondaryCollector implements ResultCollector {

    public final int kind;
    public final UpdaterResponses target;

    public SecondaryCollector(UpdaterResponses target, int kind) {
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
            case 1:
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
