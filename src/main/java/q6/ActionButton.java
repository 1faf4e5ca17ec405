/*
 * Adds a centred ImageView to IconButton's container. The image, rotation and scale of that icon
 * can be set. reset and clearState restore rotation, scale and pressed state, and redraw recolours
 * the shape and repaints the icon.
 */
package q6;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ui.view.ColorView;

/**
 * Icon button of the map screens: an icon on a coloured shape. The icon can be turned and
 * scaled.
 */
public abstract class ActionButton extends IconButton {
    /**
     * Assigned in initViews, which the super constructor calls. Because it has no field
     * initialiser, it is not reset to null after that call; adding one would undo the assignment.
     */
    public ImageView icon;
    public int iconResourceId;

    public ActionButton(Context context, AttributeSet attrs, ColorView shape) {
        super(context, attrs, shape);
    }

    /**
     * Runs from IconButton's constructor, before this class's own constructor body.
     */
    @Override
    public void initViews() {
        // super comes first so that container exists before the icon is added to it.
        super.initViews();
        icon = new ImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        container.setGravity(Gravity.CENTER);
        // The icon fills the container. CENTER_INSIDE scales the image down to fit without
        // cropping and never scales it up.
        container.addView(icon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public final void setIconResourceId(int resourceId) {
        this.iconResourceId = resourceId;
        icon.setImageResource(resourceId);
    }

    public final void setClickAction(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public final void setIconRotationAngle(float angle) {
        icon.setRotation(angle);
    }

    public final void setIconScaleX(double scale) {
        icon.setScaleX((float) scale);
    }

    public final void setIconScaleY(double scale) {
        icon.setScaleY((float) scale);
    }

    public final void resetIconScale() {
        icon.setScaleX(1f);
        icon.setScaleY(1f);
    }

    /** Releases a held button. */
    public final void clearState() {
        // Releases the pressed state that holdState or showProgress kept after the touch ended.
        setPressed(false);
        refresh();
    }

    /** Puts the icon and the button back as they were drawn first. */
    public final void reset() {
        icon.setRotation(0f);
        resetIconScale();
        clearState();
    }

    public final void redraw() {
        refresh();
        // refresh recolours only the shape, so the icon is invalidated separately.
        icon.invalidate();
    }
}
