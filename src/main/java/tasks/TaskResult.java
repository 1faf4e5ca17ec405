/*
 * Wraps one result object, which may be null, behind a final field and its getter.
 */
package tasks;

/**
 * The result a finished task hands back.
 */
public final class TaskResult {
    public final Object result;

    public TaskResult(Object result) {
        this.result = result;
    }

    public final Object getResult() {
        return result;
    }
}
