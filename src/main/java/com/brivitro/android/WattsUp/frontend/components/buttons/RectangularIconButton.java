/*
 * Action button drawn on a BorderedRectView; its two setters cast the inherited shape back to that
 * view to toggle the border and the rounded corners.
 */
package com.brivitro.android.WattsUp.frontend.components.buttons;

import android.content.Context;
import android.util.AttributeSet;

import q6.ActionButton;

import ui.view.BorderedRectView;

public class RectangularIconButton extends ActionButton {

	public RectangularIconButton(Context context, AttributeSet attrs) {
		super(context, attrs, new BorderedRectView(context));
	}

	public void setBorderEnabled(boolean enabled) {
		((BorderedRectView) shape).setBorderEnabled(enabled);
	}
	
	public void setRound(boolean enabled) {
		((BorderedRectView) shape).setRound(enabled);
	}
}
