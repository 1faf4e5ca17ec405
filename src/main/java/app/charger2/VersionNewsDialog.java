/*
 * Full-screen dialog that shows a web page in a WebView under a given title, with a styled close
 * button. The title and URL are stored at construction and used only in onCreate. onCreate sets
 * the layout, wires the button to a ClickDispatcher, stretches the window in both directions and
 * then loads the URL.
 */
package app.charger2;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.components.buttons.FlatButton;

import app.callbacks.ClickDispatcher;
import app.frontend.util.FrontendUtils;
import ui.AppDialog;

public final class VersionNewsDialog extends AppDialog {

    public String url;

    public String title;

    public VersionNewsDialog(Context context, String title, String url) {
        super(context, R.style.StandardDialog);
        this.url = url;
        this.title = title;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.dialog_html);

        FlatButton button = this.findViewById(R.id.versionNewsCloseButton);
        button.setText(R.string.close);
        button.setTextSize(16);
        FrontendUtils.styleGreenButton(button);
        this.setTitle(this.title);
        button.setClickHandler(new ClickDispatcher(this, 3));

        // Copying the current attributes keeps the window's other settings, while width and height
        // are both set to match parent, unlike the bottom-docked dialogs.
        WindowManager.LayoutParams l = new WindowManager.LayoutParams();
        l.copyFrom(this.getWindow().getAttributes());
        l.width = WindowManager.LayoutParams.MATCH_PARENT;
        l.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(l);

        WebView v = findViewById(R.id.webView);
        v.getSettings().setBuiltInZoomControls(false);
        // loadUrl starts loading asynchronously, so load failures appear in the WebView rather
        // than as exceptions here.
        v.loadUrl(this.url);
    }
}
