/*
 * Flat button that places an icon and a text label side by side, both vertically centered. After
 * the first layout pass, the icon is sized from the button's own dimensions. Each updateView picks
 * the normal or the pressed icon resource, and -1 means that resource is unset.
 */
package com.brivitro.android.WattsUp.frontend.components.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.frontend.util.FrontendUtils;

public class LabeledIconButton extends FlatButton {

	public ImageView icon;
	public int iconResourceId = -1;
	public int iconResourcePressedId = -1;

	public LabeledIconButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void initViews() {
		super.initViews();
		container.setGravity(Gravity.CENTER_VERTICAL);

		icon = new ImageView(getContext());
		icon.setPadding(FrontendUtils.viewDpToPx(this, 3.0f), 0, 0, 0);
		// Reassigns label, so FlatButton.updateView writes into this padded label, which sits
		// after the icon.
		label = new TextView(getContext());
		label.setPadding(FrontendUtils.viewDpToPx(this, 1.0f), 0,
			FrontendUtils.viewDpToPx(this, 10.0f), 0);
		label.setGravity(Gravity.CENTER_VERTICAL);

		container.addView(icon);
		container.addView(label);
	}

	@Override
	public final void initLayout() {
		super.initLayout();

		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// The listener removes itself first, so the sizing runs only on the first global
				// layout and not on later passes.
				getViewTreeObserver().removeOnGlobalLayoutListener(this);

				// A 150×50 px button gives an icon 50 px wide and 20 px high (50 / 2.5).
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					getWidth() / 3,
					(int) (getHeight() / 2.5));
				params.gravity = Gravity.CENTER_VERTICAL;
				icon.setLayoutParams(params);
			}

		});
	}

	@Override
	public final void updateView() {
		super.updateView();
		// With no normal icon (-1), the image is left untouched even if a pressed icon is set;
		// otherwise the pressed icon is shown only while the button is pressed.
		if (iconResourceId != -1) {
			icon.setImageResource(iconResourcePressedId != -1 && isPressed() ? getIconResourcePressedId() : getIconResourceId());
		}
	}

	public ImageView getIcon() {
		return icon;
	}

	public int getIconResourceId() {
		return iconResourceId;
	}

	public int getIconResourcePressedId() {
		return iconResourcePressedId;
	}

	public void setIconResourceId(int iconResourceId) {
		this.iconResourceId = iconResourceId;
	}

	public void setIconResourcePressedId(int iconResourcePressedId) {
		this.iconResourcePressedId = iconResourcePressedId;
	}

}
