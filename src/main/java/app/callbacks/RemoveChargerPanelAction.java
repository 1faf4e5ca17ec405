/*
 * Removes a recent-destination row: a RepositoryTask of kind 2 built with the repository and the
 * row is handed to the app's async runner, then the row is taken out of the recent destinations
 * list view.
 */
package app.callbacks;

import com.brivitro.android.WattsUp.frontend.activities.MainActivity;

import common.Action;
import app.tasks.DataRepository;
import app.tasks.RepositoryTask;
import app.listitems.DestinationRow;

public final class RemoveChargerPanelAction implements Action {

    public final MainActivity activity;
    public final DataRepository repository;
    public final DestinationRow chargerPanel;

    public RemoveChargerPanelAction(MainActivity activity, DataRepository repository, DestinationRow chargerPanel) {
        this.activity = activity;
        this.repository = repository;
        this.chargerPanel = chargerPanel;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        DataRepository repository = this.repository;
        DestinationRow chargerPanel = this.chargerPanel;

        activity.app.runAsync(new RepositoryTask(repository, chargerPanel, 2));
        // The removal does not depend on the task's outcome.
        activity.recentDestinationsList.removeView(chargerPanel);
    }
}
