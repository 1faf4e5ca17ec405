/*
 * Shows one charger as a selectable row inflated from a layout, with title, address, distance,
 * units, power, operator icon, statuses and a plus or minus button. Setters store values through
 * ClickableTableRow and mirror them into the inflated views. applyColors repaints the row from the
 * selected and routingUpdated flags. getModel and setFromModel convert the row to and from a
 * ChargerModel, and setItemSelected reports each selection change to onSelectAction with a fresh
 * snapshot.
 */
package app.listitems;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import util.ResultCallback;
import app.callbacks.ActionClickListener;
import app.charger.ChargerModel;
import logging.Logger;
import tuples.Triple;
import charger.model.ChargerStatus;
import charger.model.DistanceUnit;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.components.status.ChargerUnitsStatuses;

import java.util.List;

/**
 * Row for selecting a charger by clicking.
 */
public final class SelectChargerItem extends ClickableTableRow {
    public int power;
    public Bitmap icon;
    public boolean selected = false;
    public boolean routingUpdated = false;
    public boolean selectionAllowed = true;
    /**
     * Receives the model, the item id and the new selected state on each setItemSelected call.
     */
    public ResultCallback<Triple<ChargerModel, Long, Boolean>> onSelectAction = null;

    public TextView titleView;
    public TextView addressView;
    public TextView distanceView;
    public TextView unitsView;
    public TextView powerText;
    public ImageView plusButton;

    /*
        Constructors
     */
    public SelectChargerItem(Context context) {
        super(context);
        // Inflates the layout with this row as its parent, so the findViewById calls below search
        // that layout.
        inflate(getContext(), R.layout.item_select_charger, this);

        plusButton = findViewById(R.id.plusButton);
        titleView = findViewById(R.id.itemSelectChargerTitle);
        addressView = findViewById(R.id.itemSelectChargerAddress);
        distanceView = findViewById(R.id.itemSelectChargerDistance);
        unitsView = findViewById(R.id.itemSelectChargerUnits);
        powerText  = findViewById(R.id.itemSelectChargerPower);

        setupTouchHandling();
        plusButton.setOnClickListener(
            new ActionClickListener(this, 4));
        // Set last: applyColors, setIcon and setStatuses do nothing until the views above have
        // been found.
        setInitialized(true);
    }

    /**
     * Selected rows get the minus icon, the selected background and the selected text color. Other
     * rows get the plus icon, a transparent background and the slide-up text color. The distance
     * text is colored separately because it also depends on routingUpdated.
     */
    public final synchronized void applyColors() {
        if (!initialized) return;

        if (selected) {
            plusButton.setImageResource(R.drawable.minus_button);
            setBackgroundResource(R.color.selectChargersSelectedBackground);
            titleView.setTextColor(getResources().getColor(R.color.selectChargersSelectedText));
            addressView.setTextColor(getResources().getColor(R.color.selectChargersSelectedText));
            unitsView.setTextColor(getResources().getColor(R.color.selectChargersSelectedText));
            powerText.setTextColor(getResources().getColor(R.color.selectChargersSelectedText));
        } else {
            plusButton.setImageResource(R.drawable.plus_button);
            setBackgroundColor(Color.TRANSPARENT);
            titleView.setTextColor(getResources().getColor(R.color.slideUpText));
            addressView.setTextColor(getResources().getColor(R.color.slideUpText));
            unitsView.setTextColor(getResources().getColor(R.color.slideUpText));
            powerText.setTextColor(getResources().getColor(R.color.slideUpText));
        }

        updateDistanceColor();
    }

    /**
     * Field names differ between row and model: for example, the distance goes to model.address,
     * the address to model.subtitle and the item id to model.chargerId. setFromModel reads the
     * same fields back.
     */
    public ChargerModel getModel() {
        Logger.verbose("ItemSelectCharger", "Exporting model ...");

        ChargerModel model = new ChargerModel();
        model.key = getChargerId();
        model.chargerId = getItemId();
        model.address = getDistance();
        model.state = getUnits();
        model.photo = getIcon();
        model.position = getPower();
        model.title = getTitle();
        model.subtitle = getAddress();
        model.history = getStatuses();
        model.pending = routingUpdated;
        // visible is only exported; setFromModel does not read it back.
        model.visible = getVisibility() == VISIBLE;
        model.selected = selected;
        model.highlighted = contactless;
        model.changes = onSelectAction;
        model.profile = getLocation();
        model.enabled = selectionAllowed;

        return model;
    }

    public void setFromModel(ChargerModel model) {
        Logger.verbose("ItemSelectCharger", "Setting from model ...");
        setDistance(model.address);
        setUnits(model.state);
        setIcon(model.photo);
        setLocation(model.profile);
        setPower(model.position);
        setTitle(model.title);
        setAddress(model.subtitle);
        setStatuses(model.history);
        setRoutingUpdated(model.pending);
        setContactless(model.highlighted);
        setOnSelectAction(model.changes);
        // Assigned directly, so restoring a model does not fire onSelectAction as setItemSelected
        // would.
        selected = model.selected;
        setChargerId(model.key);
        setItemId(model.chargerId);
        setSelectionAllowed(model.enabled);
        // When selection is not allowed, the plus button is removed from the layout with GONE
        // rather than just hidden.
        if (model.enabled)
            this.plusButton.setVisibility(View.VISIBLE);
        else
            this.plusButton.setVisibility(View.GONE);
        applyColors();
    }

    public void setIcon(Bitmap icon) {
        // Before initialization the icon is not even stored, so getIcon keeps its old value.
        if (initialized) {
            this.icon = icon;
            ((ImageView)findViewById(R.id.itemSelectChargerOperator)).setImageBitmap(icon);
        }
    }

    @Override
    public void setStatuses(List<ChargerStatus> statuses) {
        super.setStatuses(statuses);
        Logger.debug("ItemSelectCharger", "Setting statuses: " + statuses);
        if (initialized) {
            ChargerUnitsStatuses statusesView = findViewById(R.id.itemSelectChargerStatuses);
            statusesView.setStatuses(statuses);
            statusesView.refreshViews();
        }
    }

    @Override
    public void setUnits(DistanceUnit units) {
        super.setUnits(units);
        if (unitsView != null)
            unitsView.setText(units.label);
    }

    public final void updateDistanceColor() {
        // Without a routed distance, the coarse color wins over selection. For example, a selected
        // row with routingUpdated false gets colorCoarseDistance, and with it true gets the
        // selected text color.
        if (distanceView != null)
            distanceView.setTextColor(
                routingUpdated ?
                    selected ? getResources().getColor(R.color.selectChargersSelectedText) : getResources().getColor(R.color.slideUpText) :
                    getResources().getColor(R.color.colorCoarseDistance)
            );
    }

    /*
        Public methods
     */
    public final Bitmap getIcon() {
        return icon;
    }

    public final int getPower() {
        return power;
    }

    @Override
    public String getText() {
        // This row's text is its title, not the label of ClickableTableRow; setText also writes
        // the title.
        return getTitle();
    }

    public final boolean isSelected() {
        return selected;
    }

    @Override
    public void setAddress(String address) {
        super.setAddress(address);
        if (addressView != null)
            addressView.setText(address);
    }

    @Override
    public void setContactless(boolean contactless) {
        super.setContactless(contactless);
        ((ImageView) findViewById(R.id.itemSelectChargerContactless)).setVisibility(contactless ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDistance(String distance) {
        super.setDistance(distance);
        if (distanceView != null)
            distanceView.setText(distance);
    }

    public void setItemSelected(boolean value) {
        selected = value;
        // Also updates the View selected state, so drawable state lists follow it.
        setSelected(value);
        Logger.debug("ItemSelectCharger", itemId + ": Setting selected to " + value);
        applyColors();
        // The snapshot is taken after the field changes, so the model's selected value matches the
        // value passed on.
        ChargerModel model = getModel();
        if (onSelectAction != null)
            onSelectAction.onResult(new Triple<> (model, itemId, value));
    }

    public void setOnSelectAction(ResultCallback<Triple<ChargerModel, Long, Boolean>> action) {
        onSelectAction = action;
    }

    public void setPower(int power) {
        this.power = power;
        if (powerText != null) {
            powerText.setVisibility(View.VISIBLE);
            // Formats power with the x_kw string resource and makes the power text visible, even
            // when the power is zero.
            powerText.setText(getContext().getString(R.string.x_kw, power));
        }
    }

    public void setRoutingUpdated(boolean value) {
        this.routingUpdated = value;
        // Repaints only the distance color, the one color that depends on this flag.
        updateDistanceColor();
    }

    public void setSelectionAllowed(boolean value) {
        this.selectionAllowed = value;
    }

    @Override
    public void setText(String title) {
        setTitle(title);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        if (titleView != null)
            titleView.setText(title);
    }
}
