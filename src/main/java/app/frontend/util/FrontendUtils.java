/*
 * Static helpers plus two shared bitmap caches. Dialogs and toasts are posted to the main looper,
 * so any thread may ask for them. Operator icons come from iconCache, then from their file under
 * IconPaths, then from the default symbol. loadPinIcon builds on that and keeps its result in
 * bitmapCache, so the same BitmapKey names different bitmaps in the two caches, and the colour
 * helpers derive darker and brighter shades from one status colour.
 */
package app.frontend.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.Main;
import com.brivitro.android.WattsUp.frontend.components.buttons.FlatButton;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.utils.PolylineUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.charger.model.ChargerOperatorEntity;
import app.common.BitmapCache;
import app.image.BitmapKey;
import app.image.ImageSize;
import app.storage.IconPaths;
import app.tasks.DataRepository;
import charger.model.ChargerStatus;
import charger.model.ConnectorType;
import logging.Logger;
import nightmode.NightModes;
import routing.GpsPath;
import routing.GpsPoint;

/**
 * Static helpers of the screens: dialogs and toasts, colours, densities, operator and map icons,
 * and the night mode.
 */
public final class FrontendUtils {

    /** Operator icons as loaded from their files, by operator and size. */
    public static final BitmapCache<BitmapKey, Bitmap> iconCache = new BitmapCache<>(64, 24 * 60);

    /** Icons drawn from the operator icons (map pins), by operator and source size. */
    public static final BitmapCache<BitmapKey, Bitmap> bitmapCache = new BitmapCache<>(64, 24 * 60);

    public static void setNightMode(int mode) {
        Logger.debug("FrontendUtils", "Night mode: " + mode);
        // NightModes.LIGHT maps to never night and DARK to always night; any other value follows
        // the system setting.
        switch (mode) {
            case NightModes.LIGHT:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case NightModes.DARK:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            default:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
        }
    }

    public static boolean isDarkMode(Context context) {
        // The mask keeps only the night bits of the current configuration's uiMode.
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }

    // Dialogs and toasts. They may be asked for from worker threads, so they are shown from the
    // main looper.

    public static void runOnMain(Runnable runnable) {
        // A new Handler on the main looper each call; post always queues, so the runnable runs
        // later even when called on the main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void showMessageDialog(String title, String message, Context context) {
        runOnMain(() -> new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, YesClickListener.INSTANCE)
                .show());
    }

    public static void showErrorDialog(String message, Context context) {
        showMessageDialog(context.getString(R.string.oh_no), message, context);
    }

    public static void logAndShowError(String message, Context context, Exception e) {
        Logger.error("FrontendUtils", message, e);
        // The dialog shows the message, a blank line, then the exception's message; the full
        // exception goes only to the log.
        showErrorDialog(message + "\n\n" + e.getMessage(), context);
    }

    public static void showErrorResource(int messageId, Context context, Exception e) {
        logAndShowError(context.getString(messageId), context, e);
    }

    public static void showConfirmDialog(String title, String message, Context context, Runnable onConfirm) {
        runOnMain(() -> new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new RunnableClickListener(onConfirm))
                .setNegativeButton(android.R.string.no, NoClickListener.INSTANCE)
                .show());
    }

    public static void showRetryDialog(String title, String message, Activity activity, Runnable onCancel, Runnable onRetry) {
        runOnMain(() -> new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new RunnableClickHandler(onRetry))
                .setNegativeButton(android.R.string.cancel, new ClickDispatchListener(onCancel, 0))
                .show());
    }

    public static void showToast(String text, Context context) {
        runOnMain(() -> Toast.makeText(context, text, Toast.LENGTH_LONG).show());
    }

    public static void showToastResource(int textId, Context context) {
        showToast(context.getString(textId), context);
    }

    // Sizes and colours

    public static float getDensity(View view) {
        return view.getResources().getDisplayMetrics().density;
    }

    public static int viewDpToPx(View view, float dp) {
        // Rounded to the nearest pixel, e.g. 10 dp at density 2.75 gives 27.5 and so 28; dpToPx
        // below keeps the fraction.
        return Math.round(dp * getDensity(view));
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static int getStatusColor(Context context, ChargerStatus status) {
        // Fixed colours for four states; every other status uses the colorChargerStatusUnknown
        // resource.
        switch (status) {
            case AVAILABLE:
                return Color.rgb(0x2E, 0xB8, 0x4B);
            case IN_USE:
                return Color.rgb(0x1E, 0x88, 0xE5);
            case NOT_OPERATIONAL:
                return Color.rgb(0xE5, 0x39, 0x35);
            case LOADING:
                return Color.rgb(0xBD, 0xBD, 0xBD);
            default:
                return getColor(context, R.color.colorChargerStatusUnknown);
        }
    }

    public static int getStatusDarkColor(Context context, ChargerStatus status) {
        // Scaled to 60%, e.g. the AVAILABLE colour 46, 184, 75 becomes 27, 110, 45.
        return scale(getStatusColor(context, status), 0.6f);
    }

    public static int getStatusBrightColor(Context context, ChargerStatus status) {
        int color = getStatusColor(context, status);
        return Color.rgb(brighten(Color.red(color)), brighten(Color.green(color)), brighten(Color.blue(color)));
    }

    public static int scale(int color, float factor) {
        // The cast truncates each channel, and Color.rgb returns an opaque colour, so any alpha of
        // the source is dropped.
        return Color.rgb((int) (Color.red(color) * factor), (int) (Color.green(color) * factor),
                (int) (Color.blue(color) * factor));
    }

    public static int brighten(int channel) {
        // Moves a channel two fifths of the way to 255 with integer division: 46 gives 46 + 418 /
        // 5 = 46 + 83 = 129, and 255 stays 255.
        return channel + (255 - channel) * 2 / 5;
    }

    // Buttons and views

    public static void styleGreenButton(FlatButton button) {
        Context context = button.getContext();
        button.setDefaultColor(getColor(context, R.color.colorGreenButton));
        // The pressed colour is the same green scaled to 80%.
        button.setPressedColor(scale(getColor(context, R.color.colorGreenButton), 0.8f));
        button.setDefaultTextColor(Color.WHITE);
        button.setPressedTextColor(Color.WHITE);
    }

    public static void prepareView(View view) {
        view.setClickable(true);
        view.setFocusable(true);
    }

    public static View createImageView(Context context, int drawableId) {
        ImageView view = new ImageView(context);
        view.setImageResource(drawableId);
        // adjustViewBounds lets the view resize to keep the drawable's aspect ratio.
        view.setAdjustViewBounds(true);
        return view;
    }

    public static Bitmap loadBitmap(Context context, int drawableId) {
        return BitmapFactory.decodeResource(context.getResources(), drawableId);
    }

    /**
     * A drawable looked up by name; the plain one, or its "_dark" twin in dark mode.
     */
    public static int themedDrawable(Context context, String name) {
        String themed = isDarkMode(context) ? name + "_dark" : name;
        // getIdentifier returns 0 when no drawable has the looked-up name.
        return context.getResources().getIdentifier(themed, "drawable", context.getPackageName());
    }

    public static int getLocationIcon(Context context) {
        return themedDrawable(context, "location_3d");
    }

    public static int getLocationLockedIcon(Context context) {
        return isDarkMode(context) ? R.drawable.location_locked_3d_dark : R.drawable.location_locked_3d;
    }

    public static int getSatelliteViewIcon(Context context) {
        return themedDrawable(context, "satellite_view");
    }

    public static int getNormalViewIcon(Context context) {
        return themedDrawable(context, "normal_view");
    }

    /**
     * The drawable "connector_" + the type in lower case (connector_ccs for CCS), or the plain
     * charger symbol when the app has none for that type.
     */
    public static int getConnectorIcon(ConnectorType type) {
        try {
            // The field is read from R.drawable by reflection; Locale.ROOT keeps the lower-casing
            // the same in every device language.
            return R.drawable.class.getField("connector_" + type.name().toLowerCase(Locale.ROOT)).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return R.drawable.charger_symbol;
        }
    }

    // Operator icons

    public static Bitmap loadOperatorIcon(Context context, ChargerOperatorEntity operator, ImageSize size) {
        BitmapKey key = new BitmapKey(operator, size);
        // The lock is held only around cache access and decoding runs outside it, so two threads
        // may decode the same icon and the later put wins.
        synchronized (iconCache) {
            Bitmap cached = iconCache.get(key);
            if (cached != null) {
                return cached;
            }
        }
        File file = new File(IconPaths.getIconPath(context, operator, size));
        Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
        // A missing or undecodable file falls back to the default symbol, which is cached under
        // this key as well. The file is then not read again until that entry expires or is
        // replaced.
        if (bitmap == null) {
            return loadDefaultIcon(context, key);
        }
        synchronized (iconCache) {
            iconCache.put(key, bitmap);
        }
        return bitmap;
    }

    /**
     * Puts the plain charger symbol in the cache in place of the operator's icon.
     */
    public static Bitmap loadDefaultIcon(Context context, BitmapKey key) {
        Bitmap bitmap = loadBitmap(context, R.drawable.charger_symbol);
        synchronized (iconCache) {
            iconCache.put(key, bitmap);
        }
        return bitmap;
    }

    /**
     * The operator's round icon in grey tones.
     */
    public static Bitmap loadMonoRoundIcon(Context context, Main app, ChargerOperatorEntity operator) {
        Bitmap source = loadOperatorIcon(context, operator, ImageSize.ROUND_ICON);
        // A new ARGB_8888 bitmap of the same size on each call; the grey result is not cached.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns every colour into its grey value.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    /**
     * A map pin: the operator's round icon above a point as tall as half the icon.
     */
    public static Bitmap loadPinIcon(Activity activity, Main app, ChargerOperatorEntity operator) {
        BitmapKey key = new BitmapKey(operator, ImageSize.ROUND_ICON);
        // bitmapCache holds finished pins under the same key that iconCache uses for the plain
        // icon.
        synchronized (bitmapCache) {
            Bitmap cached = bitmapCache.get(key);
            if (cached != null) {
                return cached;
            }
        }
        Bitmap icon = loadOperatorIcon(activity, operator, ImageSize.ROUND_ICON);
        int width = icon.getWidth();
        int height = icon.getHeight();
        // Example: a 64 × 64 icon gives a 64 × 96 pin, with the triangle running from (16, 48) and
        // (48, 48) down to (32, 96).
        Bitmap pin = Bitmap.createBitmap(width, height + height / 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pin);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.DKGRAY);
        Path point = new Path();
        point.moveTo(width * 0.25f, height * 0.75f);
        point.lineTo(width * 0.75f, height * 0.75f);
        point.lineTo(width / 2f, height + height / 2f);
        point.close();
        // The triangle is drawn first so the icon covers its top edge.
        canvas.drawPath(point, paint);
        canvas.drawBitmap(icon, 0, 0, paint);
        synchronized (bitmapCache) {
            bitmapCache.put(key, pin);
        }
        return pin;
    }

    public static String getOperatorIconUrl(ChargerOperatorEntity operator) {
        return IconPaths.getIconUrl(operator, ImageSize.ROUND_ICON);
    }

    public static String getOperatorName(Context context, Main app, ChargerOperatorEntity operator) {
        // A null operator gets the name of ChargerOperatorEntity.createUnknown().
        return operator != null ? operator.name : ChargerOperatorEntity.createUnknown().name;
    }

    /**
     * "n × p kW": the charger's unit count and its highest power.
     */
    public static String getConnectorSummary(Context context, DataRepository repository, long chargerId) {
        int units = repository.getUnits(chargerId).size();
        // Example: 3 units give "3 × " followed by the x_kw string filled in with the charger's
        // power.
        return units + " × " + context.getString(R.string.x_kw, repository.getPower(chargerId));
    }

    /**
     * One LOADING status for each unit of the charger, shown until the real statuses arrive.
     */
    public static List<ChargerStatus> createLoadingPlaceholders(Context context, DataRepository repository, long chargerId) {
        // Zero units give an empty list.
        int units = repository.getUnits(chargerId).size();
        List<ChargerStatus> statuses = new ArrayList<>();
        for (int i = 0; i < units; i++) {
            statuses.add(ChargerStatus.LOADING);
        }
        return statuses;
    }

    /**
     * A Mapbox static image of the route, with the operator's icon at its end.
     */
    public static String buildStaticMapUrl(Context context, int width, int height, String iconUrl, GpsPath route) {
        List<Point> points = new ArrayList<>();
        for (GpsPoint p : route.points) {
            points.add(Point.fromLngLat(p.longitude, p.latitude));
        }
        // The icon sits at the last point; an empty route makes this get throw
        // IndexOutOfBoundsException.
        GpsPoint end = route.points.get(route.points.size() - 1);
        String style = isDarkMode(context) ? "dark-v9" : "streets-v10";
        try {
            // Precision 5 keeps coordinates to five decimal places; the polyline and the icon
            // address are URL-encoded because both go into the path.
            String path = URLEncoder.encode(PolylineUtils.encode(points, 5), "UTF-8");
            String icon = URLEncoder.encode(iconUrl, "UTF-8");
            // path-4+1e88e5 draws the route in 1e88e5, the same blue that getStatusColor uses for
            // IN_USE.
            return "https://api.mapbox.com/styles/v1/mapbox/" + style + "/static/"
                    + "path-4+1e88e5(" + path + "),url-" + icon + "(" + end.longitude + "," + end.latitude + ")"
                    + "/auto/" + width + "x" + height
                    + "?logo=false&attribution=false&access_token=YOUR_MAPBOX_ACCESS_TOKEN";
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this line is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }
}
