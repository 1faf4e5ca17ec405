/*
 * Handles clicks that need both a target object and an item, chosen by an integer kind. The kinds
 * open the map toward a charger, show a news entry in a dialog, start a purchase flow for one SKU,
 * or open a favourites popup menu for a list row. onClick casts target and item to the types the
 * kind expects, so both must match or the cast throws ClassCastException.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.PopupMenu;

import com.android.billingclient.api.SkuDetails;
import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.activities.MainActivity;
import com.brivitro.android.WattsUp.frontend.activities.TestActivity2;

import java.util.ArrayList;

import app.billing.FlowParams;
import app.charger.model.ChargePointEntity;
import app.charger.model.NewsEntity;
import app.charger2.NewsDialog;
import app.listitems.ChargerListRow;
import logging.Logger;
import app.map.actions.MenuAndTaskHandler;
import compatview.CompatMenuInflater;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object item;

    public ItemClickListener(Object target, Object item, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                ChargePointEntity station = (ChargePointEntity) this.item;
                // The charger's id, title and coordinates go to NavigateToMapAction, which runs
                // only through checkLocationAndRun.
                mainActivity.checkLocationAndRun(new NavigateToMapAction(mainActivity, station.id, station.title, station.latitude, station.longitude));
                return;
            case 1:
                MainActivity activity = (MainActivity) this.target;
                NewsEntity news = (NewsEntity) this.item;
                String title = news.title;
                String description = news.htmlBody;
                String pictureUrl = news.image;
                // The dialog fields are set before show, so the dialog has its heading, HTML body
                // and picture when it is displayed.
                NewsDialog dialog = new NewsDialog(activity);
                dialog.newsHeading = title;
                dialog.descriptionHtml = description;
                dialog.pictureUrl = pictureUrl;
                dialog.show();
                return;
            case 2:
                TestActivity2 activity2 = (TestActivity2) this.target;
                SkuDetails sku = (SkuDetails) this.item;
                int i1 = TestActivity2.ZERO;
                StringBuilder skuLog = new StringBuilder("SKU DETAILS: ");
                skuLog.append(sku);
                Logger.info("TestActivity2", skuLog.toString());
                // The flow parameters carry a list holding only this one SKU, and they are passed
                // with the activity to billingClient.b.
                FlowParams.Builder builder = new FlowParams.Builder();
                ArrayList<SkuDetails> skuList = new ArrayList<>();
                skuList.add(sku);
                builder.skuDetailsList = skuList;
                FlowParams flowParams = builder.build();
                activity2.billingClient.b(activity2, flowParams);
                return;
            default:
                ChargerListRow row = (ChargerListRow) this.target;
                ImageView anchor = (ImageView) this.item;
                Context context = row.getContext();
                PopupMenu menu = new PopupMenu(context, anchor);
                new CompatMenuInflater(context).inflate(R.menu.favourite_menu, menu.getMenu());
                // Menu item clicks go to a MenuAndTaskHandler bound to this row with kind 3; the
                // popup is anchored to the clicked image.
                MenuAndTaskHandler handler = new MenuAndTaskHandler(row, 3);
                menu.setOnMenuItemClickListener(handler);
                menu.show();
                return;
        }
    }
}
