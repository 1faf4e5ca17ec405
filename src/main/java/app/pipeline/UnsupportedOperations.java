/*
 * A status-updater base class that refuses every connection operation: connect, sendRequest and
 * disconnect always throw OperationException, and isConnected returns false. All four methods are
 * final, so subclasses cannot override them, and callers must handle the exception instead of
 * waiting for results in the collector.
 */
package app.pipeline;

import android.util.Pair;

import errors.OperationException;
import app.status.AbstractStatusUpdater;
import app.tasks.DataRepository;
import app.common.ChargerFlags;

import java.util.List;

public abstract class UnsupportedOperations extends AbstractStatusUpdater {

    @Override
    public final void connect() throws OperationException {
        throw new OperationException();
    }

    @Override
    public final void sendRequest(String method, List<Pair<String, ChargerFlags>> params,
            DataRepository dataRepository, ResultCollector resultCollector) throws OperationException {
        throw new OperationException();
    }

    @Override
    public final void disconnect() throws OperationException {
        throw new OperationException();
    }

    @Override
    public final boolean isConnected() {
        return false;
    }
}
