/*
 * Provides an abstract table row that owns a label TextView and routes touch and click events to
 * lists of listeners. The constructor registers a LabelLayoutListener. After the first layout with
 * a nonzero size, that listener fits the label to the row and then runs onGlobalLayoutAction, so
 * subclasses can set that action during their own construction. setupTouchHandling must be called
 * before touchListeners and clickListeners see real touches; dispatchClick reaches clickListeners
 * without it. The lower fields hold charger display values, and subclasses override their setters
 * to mirror them into views.
 */
package app.listitems;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TableRow;
import android.widget.TextView;

import common.Action;

import java.util.ArrayList;
import java.util.List;

import charger.model.ChargerStatus;
import charger.model.DistanceUnit;
import routing.GpsPoint;

/**
 * Row containing a clickable label.
 */
public abstract class ClickableTableRow extends TableRow {
    public long itemId;
    /**
     * Volatile, so a value set on one thread is seen by others; SelectChargerItem checks it before
     * touching views it looks up in its constructor.
     */
    public volatile boolean initialized = false;

    public ArrayList<OnClickListener> clickListeners = new ArrayList<> ();
    public ArrayList<OnTouchListener> touchListeners = new ArrayList<> ();
    public LabelLayoutListener layoutObserver;
    public Action onGlobalLayoutAction = null;
    public TextView label;

    /**
     * Constructs and initializes the row.
     * @param context Context of the row.
     */
    public ClickableTableRow(Context context) {
        super(context);

        // The label is created here but not added to this row; subclasses place it, as NewsItem
        // does inside its image container.
        this.label = new TextView(context);
        this.layoutObserver = new LabelLayoutListener(this);
        // Registered before any layout so the listener sees the first pass; it removes itself once
        // the row has a nonzero size.
        this.getViewTreeObserver().addOnGlobalLayoutListener(layoutObserver);
    }

    /*
        Public methods
     */
    public final void addClickListener(OnClickListener listener) { clickListeners.add(listener); }

    /**
     * Manually triggers click event over all
     * attached click listeners of this row.
     */
    public final void dispatchClick() {
        // Passes this row as the view, which is also the view the touch path hands to listeners,
        // since the touch listener is set on this row.
        for (OnClickListener listener : clickListeners)
            listener.onClick(ClickableTableRow.this);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setupTouchHandling() {
        // Replaces any earlier touch listener on this row with a single dispatcher.
        setOnTouchListener(
            new OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public final boolean onTouch(View v, MotionEvent event) {
                    // performClick runs on every event, not only on release, and the return values
                    // of touchListeners are ignored.
                    ClickableTableRow.this.performClick();
                    for (OnTouchListener listener : ClickableTableRow.this.touchListeners)
                        listener.onTouch(v, event);
                    // Click listeners fire only on ACTION_UP. Returning true for other actions,
                    // such as ACTION_DOWN, keeps the row receiving the rest of the gesture.
                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        for (OnClickListener listener : ClickableTableRow.this.clickListeners)
                            listener.onClick(v);
                        return false;
                    } else
                        return true;
                }
            });
    }

    public long getItemId() {
        return itemId;
    }

    /**
     * Returns the label.
     *
     * @return The label.
     */
    public TextView getLabel() {
        return label;
    }

    public ViewTreeObserver.OnGlobalLayoutListener getLayoutObserver() {
        return layoutObserver;
    }

    public Action getOnGlobalLayoutAction() {
        return onGlobalLayoutAction;
    }

    public String getText() {
        return label.getText().toString();
    }

    public void setInitialized(boolean value) { initialized = value; }
    public void setItemId(long itemId) { this.itemId = itemId; }
    public void setOnGlobalLayoutAction(Action value) { onGlobalLayoutAction = value; }

    public void setText(String text) {
        label.setText(text);
    }

    /*
        Charger rows: the values they show, kept for getModel-style snapshots
     */
    public long chargerId;
    public String title;
    public String address;
    public String distance;
    public DistanceUnit units;
    public List<ChargerStatus> statuses;
    public GpsPoint location;
    public boolean contactless;

    public long getChargerId() { return chargerId; }
    public String getTitle() { return title; }
    public String getAddress() { return address; }
    public String getDistance() { return distance; }
    public DistanceUnit getUnits() { return units; }
    public List<ChargerStatus> getStatuses() { return statuses; }
    public GpsPoint getLocation() { return location; }

    public void setChargerId(long chargerId) { this.chargerId = chargerId; }
    public void setTitle(String title) { this.title = title; }
    public void setAddress(String address) { this.address = address; }
    public void setDistance(String distance) { this.distance = distance; }
    public void setUnits(DistanceUnit units) { this.units = units; }
    public void setStatuses(List<ChargerStatus> statuses) { this.statuses = statuses; }
    public void setLocation(GpsPoint location) { this.location = location; }
    public void setContactless(boolean contactless) { this.contactless = contactless; }
}
