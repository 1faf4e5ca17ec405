/*
 * Updates the main screen's two lists from a given item list. Kind 0 shows or hides the
 * empty-favourites message depending on whether the id list is empty, then clears newsList so rows
 * posted later start fresh. Any other kind hides the empty-news message when news exists and
 * appends one clickable row per news entity to favouritesList.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;

import app.charger.model.NewsEntity;
import app.listitems.ClickableTableRow;
import app.listitems.NewsItem;
import logging.Logger;
import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.activities.MainActivity;

import java.util.List;
import java.util.Objects;

public final class ListRefreshTask implements Runnable {
	public final int kind;
	public final MainActivity activity;
	public final List items;

	@Override
	public final void run() {
		switch (kind) {
			case 0: {
				MainActivity activity = this.activity;
				List items = this.items;
				Objects.requireNonNull(activity);

				if (items.isEmpty()) {
					activity.findViewById(R.id.emptyFavourites).setVisibility(View.VISIBLE);
				} else {
					activity.findViewById(R.id.emptyFavourites).setVisibility(View.GONE);
				}
				// newsList is the view FavouritesLoadTask bound to the favourites id, so clearing
				// it here removes old favourite rows before the new ones are posted.
				activity.newsList.removeAllViews();
				return;
			}
			default: {
				MainActivity activity = this.activity;
				List items = this.items;
				Objects.requireNonNull(activity);
				// An empty list leaves the empty-news message as it was; this branch only ever
				// hides it.
				if (!items.isEmpty()) {
					activity.findViewById(R.id.emptyNews).setVisibility(View.GONE);
					Logger.info("MainActivity", "News found in DB.");
				}
				// Rows are appended to favouritesList, which holds the latest-news view, in list
				// order. Every item must be a NewsEntity, or the cast in the loop throws.
				for (NewsEntity news : (List<NewsEntity>) items) {
					Context context = activity.favouritesList.getContext();
					String title = news.title;
					String imageUrl = news.image;
					ClickableTableRow row = new NewsItem(context, imageUrl);
					row.setText(title);
					row.addClickListener(new ItemClickListener(activity, news, 1));
					activity.favouritesList.addItem(row);
					Logger.info("MainActivity", "Added news item: "+row);
				}
				return;
			}
		}
	}

	public ListRefreshTask(MainActivity activity, List items, int kind) {
		this.kind = kind;
		this.activity = activity;
		this.items = items;
	}
}
