/*
 * Shows each CarmenFeature in a list as a row with a name and an address line, inflated from the
 * search result layout. A row gets a click listener only while the listener field is set, and that
 * click listener records the choice and returns it to the activity. The list is held by reference,
 * so changes to it show after notifyDataSetChanged() is called.
 */
package app.placesearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brivitro.android.WattsUp.R;

import com.mapbox.api.geocoding.v5.models.CarmenFeature;

import java.util.List;

public final class SearchResultsAdapter extends RecyclerView.Adapter {

  /**
   * Set after construction through this field. While it is null, bound rows get no click listener.
   */
  public SearchListener listener;
  public final List<CarmenFeature> features;
  public final Context context;

  public SearchResultsAdapter(Context context, List<CarmenFeature> features) {
    this.features = features;
    this.context = context;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because the RecyclerView attaches the row itself, while the parent
    // still supplies the layout params.
    View rootView = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.mapbox_item_search_result, parent, false);
    return new ResultViewHolder(rootView);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ResultViewHolder viewHolder = (ResultViewHolder) holder;
    if (listener != null) {
      CarmenFeature feature = features.get(position);
      viewHolder.itemView.setOnClickListener(new SearchResultClickListener(listener, feature));
    }

    // Features from the saved list get their name in bright blue, others the address's colour.
    if (features.get(position).properties().has("com.mapbox.mapboxsdk.plugins.places.savedcarmenfeat")) {
      viewHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.mapbox_plugins_bright_blue));
    } else {
      viewHolder.nameView.setTextColor(viewHolder.addressView.getTextColors());
    }

    if (features.get(position).placeName() != null) {
      viewHolder.nameView.setText(features.get(position).placeName());
    }

    // The address comes from the "address" property first, then from text(). With neither, the
    // address view is collapsed to zero height; a recycled row first gets its own height back.
    viewHolder.addressView.setMinHeight(0);
    viewHolder.addressView.setMaxHeight(Integer.MAX_VALUE);
    if (features.get(position).properties().has("address")) {
      // The address property must be a JSON primitive, or getAsJsonPrimitive throws.
      viewHolder.addressView.setText(
        features.get(position).properties().getAsJsonPrimitive("address").getAsString()
      );
    } else if (features.get(position).text() != null) {
      viewHolder.addressView.setText(features.get(position).text());
    } else {
      viewHolder.addressView.setHeight(0);
    }
  }

  @Override
  public int getItemCount() {
    // A null list counts as zero rows.
    return features != null ? features.size() : 0;
  }

  /**
   * Looks up the name and address views once per inflated row, so binding does not search the view
   * tree again.
   */
  public static final class ResultViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView addressView;

    public ResultViewHolder(View itemView) {
      super(itemView);
      nameView = itemView.findViewById(R.id.tv_place_name);
      addressView = itemView.findViewById(R.id.tv_address);
    }
  }
}
