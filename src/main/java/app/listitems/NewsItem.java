/*
 * Builds a news row with an image to the left of the label inside a horizontal container. The
 * constructor asks the shared image loader for the picture at a size derived from the item height.
 * The bitmap reaches the image view through NewsImageCallback when loading finishes. After the
 * row's first real layout, the action given to setOnGlobalLayoutAction sizes the image view to
 * that same width and height.
 */
package app.listitems;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import common.Action;
import app.frontend.util.FrontendUtils;
import logging.Logger;

import com.brivitro.android.WattsUp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.Objects;

/**
 * Item for showing news.
 */
public final class NewsItem extends ThemedRow {
    public LinearLayout imageContainer;
    public ImageView imageView;
    public String imageUrl;

    /**
     * Constructs row from news item.
     */
    public NewsItem(Context context, String imageUrl) {
        super(context);
        this.imageUrl = imageUrl;

        this.imageContainer = new LinearLayout(getContext());
        this.imageContainer.setOrientation(HORIZONTAL);
        this.imageContainer.setGravity(Gravity.CENTER_VERTICAL);

        if (this.imageView == null) {
            this.imageView = new ImageView(getContext());
        }

        // Left padding of 8 density units, e.g. 16 pixels at density 2.
        this.label.setPadding((int) (FrontendUtils.getDensity(this) * 8), 0, 0, 0);

        ImageLoader imageLoader = ImageLoader.getInstance();
        // The loader is shared, so only the first NewsItem initializes it with the default
        // configuration.
        if (false == imageLoader.isInited()) {
            // Initialize the image loader once
            imageLoader.init(ImageLoaderConfiguration.createDefault(getContext()));
        }

        // Define image display options
        DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder();
        // Images are cached in memory and on disk and the view is cleared before loading. RGB_565
        // uses two bytes per pixel, and retryCount is set to 5.
        imageOptionsBuilder.cacheInMemory = true;
        imageOptionsBuilder.resetViewBeforeLoading = true;
        imageOptionsBuilder.cacheOnDisk = true;
        imageOptionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        imageOptionsBuilder.retryCount = 5;

        DisplayImageOptions imageOptions = new DisplayImageOptions(imageOptionsBuilder);

        // The target is twice as wide as it is tall: with a 40-pixel item height, the image is
        // requested at 80 by 40.
        int desiredWidth  = (int)getResources().getDimension(R.dimen.blue_item_height) * 2;
        int desiredHeight = (int)getResources().getDimension(R.dimen.blue_item_height);

        try {
            imageLoader.loadImage(imageUrl,
                new ImageSize(desiredWidth, desiredHeight),
                imageOptions,
                new NewsImageCallback(this)
            );
        } catch (Exception e) {
            // A failure here is only logged; the row is still built, with an empty image view.
            Logger.error("ItemNews", "- Error during loading news picture");
        }

        // Runs from LabelLayoutListener after the row has a size, using the desiredWidth and
        // desiredHeight captured here.
        setOnGlobalLayoutAction(
            new Action() {
                @Override
                public  final void run() {
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(desiredWidth, desiredHeight));
                }
            }
        );

        this.imageContainer.addView(this.imageView);
        this.imageContainer.addView(this.label);
        this.addView(this.imageContainer);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        NewsItem newsItem = (NewsItem) o;
        // equals and hashCode use the same three fields, so equal items hash alike; the label is
        // not compared.
        return Objects.equals(this.imageView, newsItem.imageView) &&
            Objects.equals(this.imageUrl, newsItem.imageUrl) &&
            Objects.equals(this.imageContainer, newsItem.imageContainer);
    }

    /**
     * Gets URL of news picture.
     *
     * @return URL of news picture
     */
    public String getImageUrl() {
        return this.imageUrl;
    }

    @Override
    public int hashCode() {
        return Objects.hash(imageView, imageUrl, imageContainer);
    }

    @Override
    public String toString() {
        return "ItemNews{" +
            "label=" + label +
            '}';
    }
}
