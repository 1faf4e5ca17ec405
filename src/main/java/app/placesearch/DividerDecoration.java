/*
 * Draws a divider drawable below every visible RecyclerView row, spanning the list's width inside
 * its left and right padding.
 */
package app.placesearch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brivitro.android.WattsUp.R;

public final class DividerDecoration extends RecyclerView.ItemDecoration {
  public Drawable divider;

  public DividerDecoration(Context context) {
    divider = ContextCompat.getDrawable(context, R.drawable.mapbox_list_line_divider);
  }

  @Override
  public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    int left = parent.getPaddingLeft();
    int right = parent.getWidth() - parent.getPaddingRight();

    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = parent.getChildAt(i);

      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

      // The divider starts below the child's bottom margin and is as tall as the drawable. A child
      // ending at 200 with margin 8 and a 2 px drawable gets a divider from 208 to 210.
      int top = child.getBottom() + params.bottomMargin;
      int bottom = top + divider.getIntrinsicHeight();

      divider.setBounds(left, top, right, bottom);
      divider.draw(canvas);
    }
  }
}
