/*
 * Binds ChargerModel entries to SelectChargerItem rows in a list. For each row, getView reads the
 * item at that position and finds the entry in models with the same chargerId. It fills the row
 * from that entry, then expands or collapses the row according to the entry's visible flag. Hidden
 * rows therefore stay in the adapter's count but take up almost no space.
 */
package app.charger;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.brivitro.android.WattsUp.R;

import java.util.Iterator;
import java.util.List;

import logging.Logger;

import app.listitems.SelectChargerItem;

public final class ChargerListAdapter extends ArrayAdapter<ChargerModel> {
    public List<ChargerModel> models;

    public ChargerListAdapter(List<ChargerModel> models, Context context) {
        super(context, R.layout.item_select_charger, models);
        this.models = models;
    }

    @Override public final View getView(int position, View convertView, ViewGroup parent) {
        ChargerModel first = getItem(position);
        long chargerId = first.chargerId;
        ChargerModel model = null;

        // The first non-null entry with a matching chargerId wins, and a match has to exist
        // because model.visible is read below.
        for (ChargerModel tModel : models) {
            if (tModel != null && chargerId == tModel.chargerId) {
                model = tModel;
                break;
            }
        }

        Logger.debug("SelectChargerAdapter", "Loaded model: " + model);
        if (convertView == null) {
            SelectChargerItem item = new SelectChargerItem(getContext());
            item.setFromModel(model);
            applyVisibility(item, model.visible);
            return item;
        } else {
            // Recycled views are taken to be SelectChargerItem rows that this adapter created
            // earlier.
            SelectChargerItem item = (SelectChargerItem)convertView;
            item.setFromModel(model);
            applyVisibility(item, model.visible);
            return convertView;
        }
    }

    public final void applyVisibility(SelectChargerItem item, boolean isVisible) {
        Logger.debug("SelectChargerAdapter", "Setting visibility of item to: " + isVisible);
        if (isVisible) {
            // A recycled view may still carry the collapsed 1px height
            item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            item.setVisibility(View.VISIBLE);
        } else {
            // Hidden rows are not removed from the list; instead they get a 1px height and are set
            // to GONE.
            item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            item.setVisibility(View.GONE);
        }
    }
}
