/*
 * Describes a map icon (bitmap, position, label, id and optional click callback) whose equality
 * depends on position and exact class alone.
 */
package app.mapview;

import android.graphics.Bitmap;

import util.ResultCallback;
import routing.GpsPoint;

import java.util.Objects;

/**
 * Represents an icon that is drawn at a position on a map.
 */
public class MapIcon {
    /**
     * Stays 0 when built from a bitmap and position; updateIcon, findIcon and MapClickListener
     * match icons by this value.
     */
    public long id;

    public Bitmap bitmap;

    public ResultCallback<Long> clickListener = null;

    public GpsPoint position;

    public String label;


    /**
     * Shallow copy: bitmap, position and click listener are shared references, not duplicated.
     */
    public MapIcon(MapIcon icon) {
        this.id = icon.id;
        this.bitmap = icon.bitmap;
        this.position = icon.position;
        this.label = icon.label;
        this.clickListener = icon.clickListener;
    }

    public MapIcon(Bitmap bitmap, GpsPoint position) {
        this.bitmap = bitmap;
        this.position = position;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MapIcon mapIcon = (MapIcon) o;
        return Objects.equals(position, mapIcon.position);
    }

    @Override
    public final int hashCode() {
        // Hashes position only, matching equals.
        return Objects.hash(position);
    }
}
