/*
 * Holds two CameraUpdate values, top-left and bottom-right, exactly as given; nothing is checked,
 * and neither can be changed after construction.
 */
package screen;

import geometry.CameraUpdate;

/**
 * The visible part of the map in screen pixels.
 */
public final class ScreenBoundingBox {
    public final CameraUpdate topLeft;
    public final CameraUpdate bottomRight;

    public ScreenBoundingBox(CameraUpdate topLeft, CameraUpdate bottomRight) {
        this.topLeft = topLeft;
        this.bottomRight = bottomRight;
    }
}
