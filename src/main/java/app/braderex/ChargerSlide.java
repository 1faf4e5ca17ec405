/*
 * Builds one slide of a horizontal charger slider in code. A status-colored separator sits
 * underneath a text container, which holds street and name labels on the left and a fixed-width
 * distance column on the right. Callers set data through bind and the setters, then call
 * updateContent. updateContent writes the labels, formats the distance, loads the operator icon,
 * recolors the separator, sets paddings and finally reapplies text sizes. The smallDistanceText
 * flag switches between a large bold distance with a units label and a smaller plain distance with
 * the operator icon in the units spot. The setters alone change fields only, not what is on
 * screen.
 */
package app.braderex;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.Main;

import java.util.Locale;

import app.charger.model.ChargePointEntity;
import app.charger.model.ChargerOperatorEntity;
import charger.model.ChargerStatus;
import charger.model.DistanceUnit;
import app.frontend.util.FrontendUtils;
import logging.Logger;
import ui.view.SlideSeparatorView;

/**
 * Represents a slide within the {@link ChargerSliderView}.
 */
public final class ChargerSlide extends FrameLayout {

    /**
     * Display density.
     */
    public final float density = FrontendUtils.getDensity(this);

    /**
     * Address of charger.
     */
    public String chargerStreet;

    /**
     * Name of charger.
     */
    public String chargerName;

    /**
     * Distance to charger.
     */
    public double distance = -1;

    /**
     * Distance units.
     */
    public DistanceUnit units = DistanceUnit.MILES;

    /**
     * Charger status.
     */
    public ChargerStatus status = ChargerStatus.UNKNOWN;

    /**
     * Charger operator.
     */
    public ChargerOperatorEntity operator = ChargerOperatorEntity.createUnknown();

    /**
     * Text container object.
     */
    public FrameLayout textContainer;

    /**
     * Indicates if distance display is small or not.
     */
    public boolean smallDistanceText = false;

    /**
     * Slide separator.
     */
    public SlideSeparatorView separator;

    /**
     * Charger's street label.
     */
    public TextView streetLabel;

    /**
     * Charger name label.
     */
    public TextView nameLabel;

    /**
     * Distance label.
     */
    public TextView distanceLabel;

    /**
     * Distance units label.
     */
    public TextView unitsLabel;

    /**
     * Charger's operator icon.
     */
    public ImageView nameIcon;

    /**
     * Small distance icon.
     */
    public ImageView smallDistanceIcon;

    /**
     * Charger ID.
     */
    public long chargerId;

    /**
     * Application reference.
     */
    public Main application;

    /**
     * Creates the view using the specified context.
     * @param context The context.
     */
    public ChargerSlide(Context context) {
        // The density field initializer has already run at this point, so the dp-to-pixel sizes
        // below are scaled. adjustTextSize and updateColors must stay after the child views are
        // created, because they touch the labels, smallDistanceIcon and separator.
        super(context);

        // Initialize views ...

        this.textContainer = new FrameLayout(getContext());
        this.separator = new SlideSeparatorView(getContext());
        this.streetLabel = new TextView(getContext());
        this.nameLabel = new TextView(getContext());
        this.distanceLabel = new TextView(getContext());
        this.unitsLabel = new TextView(getContext());
        this.nameIcon = new ImageView(getContext());
        this.smallDistanceIcon = new ImageView(getContext());

        // Customize views ...

        this.distanceLabel.setTextColor(FrontendUtils.getColor(getContext(), R.color.chargerSlideDistanceColor));
        this.unitsLabel.setTextColor(FrontendUtils.getColor(getContext(), R.color.chargerSlideUnitsColor));
        this.streetLabel.setTextColor(FrontendUtils.getColor(getContext(), R.color.chargerSlideStreetColor));
        this.nameLabel.setTextColor(FrontendUtils.getColor(getContext(), R.color.chargerSlideTitleColor));

        this.adjustTextSize();
        this.updateColors();

        this.distanceLabel.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        this.unitsLabel.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Street and name are each kept to one line and cut with an ellipsis at the end, so long
        // text never wraps under the distance column. Their compound drawable padding is 10 raw
        // pixels and is not scaled by density.
        this.streetLabel.setMaxLines(1);
        this.streetLabel.setCompoundDrawablePadding((int) (10));
        this.streetLabel.setEllipsize(TextUtils.TruncateAt.END);

        this.nameLabel.setMaxLines(1);
        this.nameLabel.setCompoundDrawablePadding((int) (10));
        this.nameLabel.setEllipsize(TextUtils.TruncateAt.END);

        this.unitsLabel.setMaxLines(1);
        this.distanceLabel.setMaxLines(1);

        this.distanceLabel.setPadding((int) (2 * this.density), 0,
                (int) (2 * this.density), 0);

        // Make layout ...

        LinearLayout labels = this.getLabelsLayout();
        LinearLayout distance = this.getDistanceLayout();

        // A FrameLayout draws children in insertion order, so the separator sits behind the text
        // container. The labels column and the distance column overlap inside that container. The
        // labels' 72dp end margin keeps them clear of the 60dp distance column.
        this.addView(this.separator);
        this.addView(this.textContainer);
        this.textContainer.addView(labels);
        this.textContainer.addView(distance);

    }

    /**
     * Updates the separator colors from the charger status.
     */
    public final void updateColors() {
        // Both colors come only from status: the dark variant fills the separator and the normal
        // variant draws its border. setStatus does not call this, so a status change shows only
        // after updateColors or updateContent runs.
        this.separator.setColor(FrontendUtils.getStatusDarkColor(getContext(), this.status));
        this.separator.setBorderColor(FrontendUtils.getStatusColor(getContext(), this.status));
    }

    /**
     * Indicates if the separator is enabled or disabled for this slide.
     * @param separator The setting.
     */
    public void setSeparatorEnabled(boolean separator)
    {
        this.separator.setSeparatorEnabled(separator);
    }

    /**
     * Returns the separator color.
     * @return The color.
     */
    public int getSeparatorColor() {
        return this.separator.getSeparatorColor();
    }

    public void setSeparatorColor(int color) {
        this.separator.setSeparatorColor(color);
    }

    public void setBorderEnabled(boolean border) {
        this.separator.setBorderEnabled(border);
    }

    /**
     * Builds the left column: a vertically centered group with the street line on top and, below
     * it, a row holding the operator icon and the name label. The 72dp end margin reserves room
     * for the column built by getDistanceLayout.
     */
    private LinearLayout getLabelsLayout() {

        FrameLayout.LayoutParams labelsP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        labelsP.setMarginEnd((int) (72 * this.density));

        LinearLayout labels = new LinearLayout(getContext());
        labels.setOrientation(LinearLayout.VERTICAL);
        labels.setLayoutParams(labelsP);

        LinearLayout labelsG = new LinearLayout(getContext());
        labelsG.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        labelsG.setOrientation(LinearLayout.VERTICAL);
        labelsG.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout distance = new LinearLayout(getContext());
        distance.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        LinearLayout name = new LinearLayout(getContext());
        name.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        name.setGravity(Gravity.CENTER);

        // The 3dp start padding separates the name text from the operator icon beside it.
        this.nameLabel.setPadding((int) (3 * this.density), 0, 0, 0);

        // Assemble ...

        name.addView(this.nameIcon);
        distance.addView(name);
        distance.addView(this.nameLabel);
        labelsG.addView(this.streetLabel);
        labelsG.addView(distance);
        labels.addView(labelsG);

        return labels;

    }

    /**
     * Builds the right column: an end-aligned frame holding a 60dp-wide container. The distance
     * number sits at its top, centered horizontally. A units container is pinned 5dp above the
     * bottom, and there the units label and the small operator icon occupy the same spot.
     * adjustTextSize makes exactly one of those two visible.
     */
    private LinearLayout getDistanceLayout() {

        FrameLayout.LayoutParams distanceP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        LinearLayout distance = new LinearLayout(getContext());
        distance.setGravity(Gravity.END);
        distance.setLayoutParams(distanceP);

        FrameLayout.LayoutParams distanceContainerP = new FrameLayout.LayoutParams(
                (int) (60 * this.density),
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        distanceContainerP.gravity = Gravity.CENTER;

        FrameLayout distanceContainer = new FrameLayout(getContext());
        distanceContainer.setLayoutParams(distanceContainerP);

        FrameLayout.LayoutParams unitsContainerP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        unitsContainerP.gravity = Gravity.BOTTOM;
        unitsContainerP.setMargins(0, 0, 0, (int) (5 * this.density));

        FrameLayout unitsContainer = new FrameLayout(getContext());
        unitsContainer.setLayoutParams(unitsContainerP);

        LinearLayout units = new LinearLayout(getContext());

        units.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        units.setGravity(Gravity.CENTER);

        LinearLayout smallUnits = new LinearLayout(getContext());

        smallUnits.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        smallUnits.setGravity(Gravity.CENTER);

        LinearLayout distanceG = new LinearLayout(getContext());

        distanceG.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        distanceG.setGravity(Gravity.CENTER_HORIZONTAL);

        units.addView(this.unitsLabel);
        smallUnits.addView(this.smallDistanceIcon);
        distanceG.addView(this.distanceLabel);
        unitsContainer.addView(units);
        unitsContainer.addView(smallUnits);
        distanceContainer.addView(distanceG);
        distanceContainer.addView(unitsContainer);
        distance.addView(distanceContainer);

        return distance;

    }

    /**
     * Text sizes use a factor of sqrt(density + 1) in dip, so they grow more slowly than density.
     * At density 3 the factor is 2, giving name 24 and street 16. The distance is then 32 bold
     * with units 14, or in small mode 24 plain with units 12. Small mode shows smallDistanceIcon
     * and hides unitsLabel; normal mode does the reverse. Both use INVISIBLE, so the units
     * container keeps its size.
     */
    public final void adjustTextSize() {

        Logger.verbose("ChargerSlide", "Adjusting text size ...");
        Logger.verbose("ChargerSlide", "Display density: " + this.density);

        float factor = (float) (Math.sqrt(density + 1));
        this.nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, factor * 12f);
        this.streetLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, factor * 8f);

        if(this.smallDistanceText) {
            this.distanceLabel.setTypeface(null, Typeface.NORMAL);
            this.distanceLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, factor * 12f);
            this.unitsLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, factor * 6f);
            this.smallDistanceIcon.setVisibility(VISIBLE);
            this.unitsLabel.setVisibility(INVISIBLE);
        }
        else {
            this.distanceLabel.setTypeface(null, Typeface.BOLD);
            this.distanceLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, factor * 16f);
            this.unitsLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, factor * 7f);
            this.smallDistanceIcon.setVisibility(INVISIBLE);
            this.unitsLabel.setVisibility(VISIBLE);
        }

        // Line spacing of 10dp minus the font's own line height.
        int spacing = (int) (10 * (getContext().getResources().getDisplayMetrics().densityDpi / 160f)) - this.distanceLabel.getPaint().getFontMetricsInt(null);

        // densityDpi / 160 converts dp to pixels, so at 480 dpi the 10dp target is 30 px. If the
        // font's line height is 40 px, the added spacing is -10, which tightens the lines. The
        // value is recomputed on every call because the font metrics depend on the size set just
        // above.
        this.distanceLabel.setLineSpacing(spacing, 1);

    }

    /**
     * Updates slide content.
     */
    public final void updateContent() {

        this.streetLabel.setText(this.chargerStreet);
        this.nameLabel.setText(this.chargerName);
        // A negative distance, including the initial -1, shows "?". Otherwise the value is
        // multiplied by 1.609344 / units.factor. Results below 9.9 keep one decimal and the rest
        // are rounded to whole numbers, and Locale.UK gives a dot separator. With a factor of
        // 1.609344 the value is unchanged: 5 gives "5.0", 9.87 gives "9.9" and 12.6 gives "13".
        this.distanceLabel.setText(this.distance >= 0 ? String.format(Locale.UK, "%s", this.distance * (1.609344 / this.units.factor) < 9.9 ? String.format(Locale.UK, "%.1f", this.distance * (1.609344 / this.units.factor)) : String.format(Locale.UK, "%.0f", this.distance * (1.609344 / this.units.factor))) : "?");
        this.unitsLabel.setText(this.units.label);

        // Both icons receive the same operator bitmap. Their sizes, 16dp beside the name and 18dp
        // in the distance column, are set here as LinearLayout params because each icon sits
        // inside a LinearLayout.
        this.nameIcon.setImageBitmap(FrontendUtils.loadMonoRoundIcon(getContext(), this.application, this.operator));
        this.nameIcon.setLayoutParams(new LinearLayout.LayoutParams((int) (16 * this.density), (int) (16 * this.density)));

        this.smallDistanceIcon.setImageBitmap(FrontendUtils.loadMonoRoundIcon(getContext(), this.application, this.operator));
        this.smallDistanceIcon.setLayoutParams(new LinearLayout.LayoutParams((int) (18 * this.density), (int) (18 * this.density)));

        this.updateColors();
        this.separator.invalidate();
        this.invalidate();

        // The end padding of the text container depends on the separator and the distance mode.
        // Separator enabled with normal text gives 12dp, enabled with small text 4dp, disabled
        // with small text none, and disabled with normal text 6dp. The start padding is 15dp in
        // every case.
        boolean separatorEnabled = this.separator.separatorEnabled;

        if(separatorEnabled && !this.smallDistanceText) {
            this.textContainer.setPadding((int) (15 * this.density), 0, (int) (12 * this.density), 0);
        }
        else if(separatorEnabled && this.smallDistanceText) {
            this.textContainer.setPadding((int) (15 * this.density), 0, (int) (4 * this.density), 0);
        }
        else if(!separatorEnabled && this.smallDistanceText) {
            this.textContainer.setPadding((int) (15 * this.density), 0, 0, 0);
        }
        else {
            this.textContainer.setPadding((int) (15 * this.density), 0, (int) (6 * this.density), 0);
        }

        // This runs last so that the current smallDistanceText setting is applied to sizes and
        // icon visibility on every refresh.
        this.adjustTextSize();

    }

    /**
     * Binds charger details.
     * @param charger The <c>ChargePointEntity</c> object.
     * @param operator The charger's <c>ChargerOperatorEntity</c> object.
     */
    public final void bind(ChargePointEntity charger, ChargerOperatorEntity operator) {

        // When either argument is null the method returns with all fields unchanged. Otherwise it
        // sets only id, name, street and operator: the name receives the charger's town and the
        // street receives its title. Distance, units and status are left to their own setters, and
        // nothing is redrawn until updateContent.
        if(charger == null || operator == null) {
            return;
        }

        this.setChargerId(charger.id);
        this.setChargerName(charger.town);
        this.setChargerStreet(charger.title);
        this.setOperator(operator);

    }

    public long getChargerId() {
        return chargerId;
    }

    public void setChargerId(long chargerId) {
        this.chargerId = chargerId;
    }

    public Main getApplication() {
        return application;
    }

    public void setApplication(Main application) {
        this.application = application;
    }

    public String getChargerName() {
        return chargerName;
    }

    public void setChargerName(String chargerName) {
        this.chargerName = chargerName;
    }

    public String getChargerStreet() {
        return chargerStreet;
    }

    public void setChargerStreet(String chargerStreet) {
        this.chargerStreet = chargerStreet;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public DistanceUnit getUnits() {
        return units;
    }

    public void setUnits(DistanceUnit units) {
        this.units = units;
    }

    public ChargerStatus getStatus() {
        return status;
    }

    public void setStatus(ChargerStatus  status) {
        // A null status is stored as UNKNOWN so that the color lookups have a value.
        this.status = status != null ? status : ChargerStatus.UNKNOWN;
    }

    public ChargerOperatorEntity getOperator() {
        return operator;
    }

    public void setOperator(ChargerOperatorEntity operator) {
        this.operator = operator;
    }

    public void setTextVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the container's space in the layout while the text is
        // hidden.
        this.textContainer.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * The change is shown at once, because updateContent runs, and that in turn reapplies sizes
     * through adjustTextSize.
     */
    public void setSmallDistanceText(boolean text) {
        this.smallDistanceText = text;
        this.updateContent();
    }

    @NonNull
    @Override
    public String toString() {
        // The string includes only street, name and distance.
        return "ChargerSlide{" +
                "chargerStreet='" + chargerStreet + '\'' +
                ", chargerName='" + chargerName + '\'' +
                ", distance=" + distance +
                '}';
    }
}
