/*
 * Text button drawn on a bordered rectangle that shows either an HTML-formatted string or a
 * ready-made Spanned in one centered label. The setters only store values; the label's text, size
 * and state color change the next time updateView runs. Subclasses extend initViews to add their
 * own views to the inherited container, and extend updateView to refresh those views after this
 * class has updated the label.
 */
package com.brivitro.android.WattsUp.frontend.components.buttons;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import q6.IconButton;

import ui.view.BorderedRectView;

public class FlatButton extends IconButton {

	/**
	 * Passed to TextView.setTextSize, so it is read as scaled pixels (sp).
	 */
	public int textSize = 10;
	public String text = "FlatButton";
	/**
	 * When this is non-null it replaces text, and updateView applies neither textSize nor any
	 * state color to it.
	 */
	public Spanned spannedText = null;
	public TextView label;

	public int textColor = Color.WHITE;
	public int defaultTextColor = Color.WHITE;
	public int pressedTextColor = Color.BLACK;
	public int disabledTextColor = Color.BLACK;

	public FlatButton(Context context, AttributeSet attrs) {
		super(context, attrs, new BorderedRectView(context));
	}

	@Override
	public void initViews() {
		super.initViews();
		label = new TextView(getContext());
		label.setGravity(Gravity.CENTER);
		container.setGravity(Gravity.CENTER);
		container.addView(label);
	}

	@Override
	public void updateView() {
		super.updateView();
		if (spannedText == null) {
			// Pick the text color matching the enabled and pressed state
			setTextColor(isEnabled() ? isPressed() ? getPressedTextColor() : getDefaultTextColor()
				: getDisabledTextColor());
		}
		if (spannedText == null) {
			// Set HTML text into the text view
			label.setText(Html.fromHtml(getText()));
			label.setTextSize(getTextSize());
			label.setTextColor(getTextColor());
		} else {
			label.setText(spannedText);
		}
		invalidate();
	}

	public int getDefaultTextColor() {
		return defaultTextColor;
	}

	public int getDisabledTextColor() {
		return disabledTextColor;
	}

	public TextView getLabel() {
		return label;
	}

	public int getPressedTextColor() {
		return pressedTextColor;
	}

	public String getText() {
		return text;
	}

	public int getTextColor() {
		return textColor;
	}

	public int getTextSize() {
		return textSize;
	}

	public void setBorderEnabled(boolean enabled) {
		((BorderedRectView) shape).setBorderEnabled(enabled);
	}

	public void setDefaultTextColor(int defaultTextColor) {
		this.defaultTextColor = defaultTextColor;
	}

	public void setDisabledTextColor(int disabledTextColor) {
		this.disabledTextColor = disabledTextColor;
	}

	public void setPressedTextColor(int pressedTextColor) {
		this.pressedTextColor = pressedTextColor;
	}

	public void setRound(boolean round) {
		((BorderedRectView) shape).setRound(round);
	}

	public void setText(int stringResourceId) {
		this.text = getContext().getString(stringResourceId);
		this.spannedText = null;
	}

	/**
	 * Unlike the String and resource overloads, this keeps the old text, which is shown again once
	 * one of those overloads clears spannedText.
	 */
	public void setText(Spanned text) {
		this.spannedText = text;
	}

	public void setText(String text) {
		this.text = text;
		this.spannedText = null;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

}
