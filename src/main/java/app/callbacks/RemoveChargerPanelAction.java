package app.callbacks;

import com.brivitro.android.WattsUp.frontend.activities.MainActivity;

import common.Action;
import app.tasks.DataRepository;
import app.tasks.RepositoryTask;
import app.listitems.DestinationRow;

public final class RemoveChargerPanelAction implements Action {

    public final MainActivity activity;
    public final DataRepository charger;
    public final DestinationRow chargerPanel;

    public RemoveChargerPanelAction(MainActivity activity, DataRepository charger, DestinationRow chargerPanel) {
        this.activity = activity;
        this.charger = charger;
        this.chargerPanel = chargerPanel;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        DataRepository charger = this.charger;
        DestinationRow chargerPanel = this.chargerPanel;

        // The repository task starts asynchronously while the panel is removed at once. Removal
        // does not wait for the task, which keeps its own reference to the panel.
        activity.app.runAsync(new RepositoryTask(charger, chargerPanel, 2));
        activity.recentDestinationsList.removeView(chargerPanel);
    }
}
