/*
 * Flat button that stacks a smaller subtitle under its main label by making the container
 * vertical.
 */
package com.brivitro.android.WattsUp.frontend.components.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SubtitleButton extends FlatButton {

	public TextView subtitleLabel;
	public String subtitleText = "subtitle";
	/**
	 * Passed to setTextSize, so it is read as sp; the default is smaller than the main label's 10.
	 */
	public int subtitleTextSize = 7;

	public SubtitleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void initViews() {
		super.initViews();
		container.setOrientation(LinearLayout.VERTICAL);
		subtitleLabel = new TextView(getContext());
		subtitleLabel.setGravity(Gravity.CENTER_HORIZONTAL);
		// The superclass added the main label first, so it sits above the subtitle.
		container.addView(subtitleLabel);
	}

	@Override
	public final void updateView() {
		super.updateView();
		subtitleLabel.setText(getSubtitleText());
		subtitleLabel.setTextSize(getSubtitleTextSize());
		// Reuses the main label's state color, which FlatButton recomputes only while no Spanned
		// text is set.
		subtitleLabel.setTextColor(getTextColor());
		invalidate();
	}

	public String getSubtitleText() {
		return subtitleText;
	}

	public int getSubtitleTextSize() {
		return subtitleTextSize;
	}

	public void setSubtitleText(String subtitleText) {
		this.subtitleText = subtitleText;
	}

	public void setSubtitleTextSize(int subtitleTextSize) {
		this.subtitleTextSize = subtitleTextSize;
	}

}
