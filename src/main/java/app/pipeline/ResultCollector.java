/*
 * Receives UpdaterResponses batches; status updaters are given one through sendRequest.
 */
package app.pipeline;

public interface ResultCollector {

    void accept(UpdaterResponses responses);
}
