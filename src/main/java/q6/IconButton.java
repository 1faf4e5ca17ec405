/*
 * Base touch button. The constructor adds a shape and a content row, and updateView colours the
 * shape from the enabled and pressed states. onTouchEvent drives the pressed state itself: pressed
 * on down, released on up or cancel unless holdState is set. It clicks only when the finger lifts
 * inside the bounds. Subclasses extend initViews and initLayout, which the constructor calls in
 * that order. The many listener setters are aliases of the standard View setters.
 */
package q6;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ui.view.ColorView;

/**
 * Button made of a colored shape with a row of content views (container) on top. Its shape shows
 * the default, pressed or disabled color. A button in hold state stays pressed after the touch
 * ends until the code releases it (setPressed(false), refresh()).
 */
public abstract class IconButton extends FrameLayout {
    public final ColorView shape;
    public LinearLayout container;

    /**
     * Colours are read on each updateView, so changing one shows only after the next refresh.
     */
    public int defaultColor = Color.DKGRAY;
    public int pressedColor = Color.GRAY;
    public int disabledColor = Color.LTGRAY;
    public boolean holdState;

    public IconButton(Context context, AttributeSet attrs, ColorView shape) {
        super(context, attrs);
        this.shape = shape;
        setClickable(true);
        // These overridable calls run before any subclass field initialisers, so overrides must
        // not rely on those fields.
        initViews();
        initLayout();
    }

    public void initViews() {
        container = new LinearLayout(getContext());
        // The shape is added first so the container draws on top of it.
        addView(shape);
        addView(container);
    }

    public void initLayout() {
        shape.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void updateView() {
        // Disabled takes precedence over pressed: a disabled button that is held down shows
        // disabledColor.
        shape.setColor(isEnabled() ? isPressed() ? pressedColor : defaultColor : disabledColor);
        shape.invalidate();
    }

    public final void refresh() {
        updateView();
    }

    public final void applyStyle() {
        updateView();
    }

    /** Shows the button held down while the work it started goes on. */
    public final void showProgress() {
        setPressed(true);
        updateView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, so a parent may handle the touch instead.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                updateView();
                // Consuming the down event is what lets this view receive the later up and cancel
                // events of the same gesture.
                return true;
            case MotionEvent.ACTION_UP:
                if (!holdState) {
                    setPressed(false);
                }
                // The colour is updated before performClick, so the listener sees the button
                // already released, or still pressed when holdState is set.
                updateView();
                // Coordinates are local to the view, and x equal to getWidth() is already outside.
                // A release outside the bounds only releases the button and does not click.
                if (event.getX() >= 0 && event.getY() >= 0 && event.getX() < getWidth() && event.getY() < getHeight()) {
                    performClick();
                }
                return true;
            // Cancel releases the button like up but never clicks.
            case MotionEvent.ACTION_CANCEL:
                if (!holdState) {
                    setPressed(false);
                }
                updateView();
                return true;
            default:
                // Move and other events are consumed with no change, so the pressed state does not
                // follow a finger leaving the bounds.
                return true;
        }
    }

    /**
     * Does not change the current pressed state; a button that is already held stays held.
     */
    public final void setHoldState(boolean hold) {
        this.holdState = hold;
    }

    public final void setDefaultColor(int color) {
        this.defaultColor = color;
    }

    public final void setPressedColor(int color) {
        this.pressedColor = color;
    }

    public final void setDisabledColor(int color) {
        this.disabledColor = color;
    }

    public final void addClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public final void setOnButtonClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public final void setClickHandler(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public final void setClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public final void setPressListener(View.OnTouchListener listener) {
        // A touch listener that returns true consumes the event before onTouchEvent, which then
        // neither updates the pressed state nor clicks.
        setOnTouchListener(listener);
    }

    public final void setTouchHandler(View.OnTouchListener listener) {
        setOnTouchListener(listener);
    }

    public final void setOnButtonTouchListener(View.OnTouchListener listener) {
        setOnTouchListener(listener);
    }
}
