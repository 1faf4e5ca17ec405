/*
 * Action button drawn on a Circle shape; setBorderEnabled casts the inherited shape back to the
 * Circle that the constructor passes to the superclass.
 */
package com.brivitro.android.WattsUp.frontend.components.buttons;

import android.content.Context;
import android.util.AttributeSet;

import com.brivitro.android.WattsUp.frontend.components.shapes.Circle;

import q6.ActionButton;

public class CircleIconButton extends ActionButton {

	public CircleIconButton(Context context, AttributeSet attrs) {
		super(context, attrs, new Circle(context));
	}

	public void setBorderEnabled(boolean enabled) {
		((Circle) shape).setBorderEnabled(enabled);
	}

}
