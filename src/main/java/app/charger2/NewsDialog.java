/*
 * Shows one news item: the title, an HTML description with tappable links, and a picture. The
 * picture is loaded from pictureUrl by the shared Universal Image Loader and handed to
 * ImageViewCallback. newsHeading, descriptionHtml and pictureUrl are read only in onCreate, so
 * they must be set before the dialog is shown.
 */
package app.charger2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.components.buttons.FlatButton;

import app.callbacks.ActionClickListener;
import app.frontend.util.FrontendUtils;
import app.charger2.BaseDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import logging.Logger;

public final class NewsDialog extends BaseDialog
{
    public FlatButton closeButton;
    public ImageView newsPicture;
    public TextView newsDescription;
    public TextView newsTitle;
    public String newsHeading;
    public String descriptionHtml;
    public String pictureUrl;


    public NewsDialog(Context context)
    {
        super(context, R.style.StandardDialog);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.supportRequestWindowFeature(1);
        this.requestWindowFeature(1);
        this.setContentView(R.layout.dialog_news);
        this.newsPicture = this.findViewById(R.id.newsPicture);
        this.newsDescription = this.findViewById(R.id.newsDescription);
        this.closeButton = this.findViewById(R.id.newsCloseButton);
        this.newsTitle = this.findViewById(R.id.newsTitle);

        ImageLoader imageLoader = ImageLoader.getInstance();
        // The loader is a process-wide singleton; it is set up with the default configuration only
        // on first use, because loading needs an initialised instance.
        if (imageLoader.isInited() != true) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this.getContext()));
        }

        // Caches in memory and on disk, clears the target before loading, and retries up to 5
        // times. RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory = true;
        builder.resetViewBeforeLoading = true;
        builder.cacheOnDisk = true;
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.retryCount = 5;
        DisplayImageOptions options = new DisplayImageOptions(builder);

        // Only exceptions thrown while starting the load are caught, and setup of the text and
        // button still goes ahead.
        try {
            imageLoader.loadImage(this.pictureUrl, null, options, new ImageViewCallback(this));
        } catch (Exception ignored) {
            Logger.warn("NewsDialog", "- Error during loading news picture");
        }

        // LinkMovementMethod makes links in the description respond to taps. The compact-mode
        // overload exists only from Android N, so older versions use the one-argument call.
        this.newsDescription.setMovementMethod(LinkMovementMethod.getInstance());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.newsDescription.setText(Html.fromHtml(this.descriptionHtml, Html.FROM_HTML_MODE_COMPACT));
        } else {
            this.newsDescription.setText(Html.fromHtml(this.descriptionHtml));
        }
        this.newsTitle.setText(this.newsHeading);
        this.closeButton.setText(R.string.close);
        this.closeButton.setTextSize(15);
        FrontendUtils.styleGreenButton(this.closeButton);
        this.closeButton.setOnButtonClickListener(new ActionClickListener(this, 6));
    }
}
