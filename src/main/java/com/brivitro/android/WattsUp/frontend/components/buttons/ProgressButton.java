/*
 * Flat button that can show an indeterminate spinner before its centered label. The spinner starts
 * hidden, and once the button has a measured size it gets half the button's height.
 */
package com.brivitro.android.WattsUp.frontend.components.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.frontend.util.FrontendUtils;

public class ProgressButton extends FlatButton {

	public ProgressBar progressBar;

	public ProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		FrontendUtils.prepareView(this);
	}
	
	@Override
	public final void initViews() {
		super.initViews();
		progressBar = new ProgressBar(getContext());
		progressBar.setIndeterminate(true);
		// Replaces label with a fresh TextView after the spinner; this is the label that
		// updateView fills.
		label = new TextView(getContext());
		label.setGravity(Gravity.CENTER);
		container.setGravity(Gravity.CENTER);

		container.addView(progressBar);
		container.addView(label);
		// GONE rather than INVISIBLE, so the hidden spinner takes no space and the label stays
		// centered.
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void initLayout() {
		super.initLayout();

		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				int width = getMeasuredWidth();
				int height = getMeasuredHeight();

				// Passes before measurement report 0, so the listener stays registered until both
				// sizes are positive; a 48 px tall button then gets a 24 px spinner.
				if (width > 0 && height > 0) {
					getViewTreeObserver().removeOnGlobalLayoutListener(this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							height / 2);
					progressBar.setLayoutParams(params);
				}
			}

		});
	}
}
