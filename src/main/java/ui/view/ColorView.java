/*
 * Base view holding a single ARGB color that subclasses read through getColor when drawing. The
 * color defaults to opaque black, or to the android:color attribute when the view is built from
 * XML attributes.
 */
package ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;


public abstract class ColorView extends View {
  public static final int[] COLOR_ATTRIBUTES = {android.R.attr.color};
  public int color;

  public ColorView(Context context) {
    super(context);
    color = 0xFF000000;
  }

  public ColorView(Context context, AttributeSet attributes) {
    super(context, attributes);
    TypedArray attributeArray = context.obtainStyledAttributes(attributes, COLOR_ATTRIBUTES, 0, 0);
    color = attributeArray.getColor(0, 0xFF000000);
    // The TypedArray must be recycled once the color has been read.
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
