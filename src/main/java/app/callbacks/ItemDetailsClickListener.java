/*
 * Opens a NewsDialog for one news entry on click, copying its title, HTML body and image into the
 * dialog before showing it; it does the same as ItemClickListener kind 1, with fixed types.
 */
package app.callbacks;

import android.view.View;

import com.brivitro.android.WattsUp.frontend.activities.MainActivity;

import app.charger.model.NewsEntity;
import app.charger2.NewsDialog;

public final class ItemDetailsClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final NewsEntity item;

    public ItemDetailsClickListener(MainActivity activity, NewsEntity item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        NewsEntity newsEntity = this.item;
        String title = newsEntity.title;
        String description = newsEntity.htmlBody;
        String pictureUrl = newsEntity.image;
        NewsDialog dialog = new NewsDialog(activity);
        dialog.newsHeading = title;
        dialog.descriptionHtml = description;
        dialog.pictureUrl = pictureUrl;
        dialog.show();
    }
}
