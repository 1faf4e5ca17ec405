package ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import v.d_2;

/**
 * Base for views painted in one ARGB color, which defaults to opaque black.
 */
public abstract class ColorView extends View {
  public int color;

  public ColorView(Context context) {
    super(context);
    color = 0xFF000000;
  }

  public ColorView(Context context, AttributeSet attributes) {
    super(context, attributes);
    // Index 0 of this attribute set supplies the color; if it is absent, opaque black is used.
    TypedArray attributeArray = context.obtainStyledAttributes(attributes, d_2.K, 0, 0);
    color = attributeArray.getColor(0, 0xFF000000);
    attributeArray.recycle();
    this.setColor(color);
  }

  public int getColor() {
    return color;
  }

  public void setColor(int color) {
    this.color = color;
  }
}
