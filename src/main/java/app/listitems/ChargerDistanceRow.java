/*
 * Builds the whole row in code: a horizontal content layout holding a fixed-size icon, a weighted
 * text column and a distance column. The content is added to the clickable table row before touch
 * handling is set up. The setters only push values into the child views, while location is merely
 * stored for whoever reads it back. All sizes are given in dp and converted to pixels against this
 * view.
 */
package app.listitems;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.components.status.ChargerUnitsStatuses;

import java.util.List;

import app.frontend.util.FrontendUtils;
import charger.model.ChargerStatus;
import charger.model.DistanceUnit;
import routing.GpsPoint;

/**
 * Row of the nearest-charger dialog: operator icon, name, address, unit statuses, power and
 * contactless mark, and the distance with its unit.
 */
public final class ChargerDistanceRow extends ClickableTableRow {
    /**
     * Not shown anywhere in the row; kept only for callers through getLocation.
     */
    public GpsPoint location;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView addressView;
    public final ChargerUnitsStatuses statusesView;
    public final TextView powerView;
    public final ImageView contactlessView;
    public final TextView distanceView;
    public final TextView unitsView;

    public ChargerDistanceRow(Context context) {
        super(context);
        // 6 dp of padding, reused around the content, between the columns and before the power
        // text.
        int padding = FrontendUtils.viewDpToPx(this, 6);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        iconView = new ImageView(context);
        // A 40 dp square for the operator icon; the contactless mark below uses half of it, 20 dp.
        int iconSize = FrontendUtils.viewDpToPx(this, 40);
        content.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, 0, padding, 0);
        titleView = new TextView(context);
        titleView.setTextSize(16);
        addressView = new TextView(context);
        addressView.setTextSize(12);
        LinearLayout details = new LinearLayout(context);
        details.setGravity(Gravity.CENTER_VERTICAL);
        // Created with a null attribute set because it is built in code; its height is fixed at 16
        // dp in the next call.
        statusesView = new ChargerUnitsStatuses(context, null);
        details.addView(statusesView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                FrontendUtils.viewDpToPx(this, 16)));
        powerView = new TextView(context);
        powerView.setTextSize(12);
        powerView.setPadding(padding, 0, 0, 0);
        details.addView(powerView);
        contactlessView = (ImageView) FrontendUtils.createImageView(context, R.drawable.contactless_symbol);
        // Starts GONE rather than invisible, so it takes no space until setContactless(true) shows
        // it.
        contactlessView.setVisibility(GONE);
        details.addView(contactlessView, new LinearLayout.LayoutParams(iconSize / 2, iconSize / 2));
        texts.addView(titleView);
        texts.addView(addressView);
        texts.addView(details);
        // Zero width with weight 1 lets the text column take whatever width the icon and distance
        // columns leave.
        content.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout distance = new LinearLayout(context);
        distance.setOrientation(LinearLayout.VERTICAL);
        distance.setGravity(Gravity.CENTER_HORIZONTAL);
        distanceView = new TextView(context);
        // The id lets this text view be looked up by id from outside the row.
        distanceView.setId(R.id.itemChargerDistance);
        distanceView.setTextSize(18);
        distanceView.setTextColor(getResources().getColor(R.color.colorCoarseDistance));
        unitsView = new TextView(context);
        unitsView.setTextSize(12);
        distance.addView(distanceView);
        distance.addView(unitsView);
        content.addView(distance);

        // Added only after all children are built, so the row holds one complete content child.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
        // Runs after the content child is in place; the row is marked initialised only at the very
        // end.
        setupTouchHandling();
        setInitialized(true);
    }

    public final void setTitle(String title) {
        titleView.setText(title);
    }

    public final void setAddress(String address) {
        addressView.setText(address);
    }

    public final void setUnits(DistanceUnit unit) {
        // The label shows whatever DistanceUnit's toString returns.
        unitsView.setText(unit.toString());
    }

    public final GpsPoint getLocation() {
        return location;
    }

    public final void setLocation(GpsPoint location) {
        this.location = location;
    }

    public final void setDistance(String distance) {
        distanceView.setText(distance);
    }

    public final void setIcon(Bitmap icon) {
        iconView.setImageBitmap(icon);
    }

    public final void setStatuses(List<ChargerStatus> statuses) {
        statusesView.setStatuses(statuses);
        // refreshViews is called straight after the new list is set, so the status views show it
        // at once.
        statusesView.refreshViews();
    }

    public final void setContactless(boolean contactless) {
        contactlessView.setVisibility(contactless ? VISIBLE : GONE);
    }

    public final void setPower(int power) {
        // The power is the format argument of the x_kw string resource, so its wording and unit
        // come from resources.
        powerView.setText(getContext().getString(R.string.x_kw, power));
    }
}
