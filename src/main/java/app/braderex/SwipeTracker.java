/*
 * gesture compares the two stored points; anything other than two geometry.CameraUpdate values
 * yields 0.
 */
package app.braderex;

/**
 * The slider's last down and up touch points, and whether they made a tap or a swipe.
 */
public class SwipeTracker {
    public Object down;
    public Object up;

    /** 4 when the up point lies more than 20 pixels from the down point, 3 for a tap, 0 without both. */
    public final int gesture() {
        if (!(down instanceof geometry.CameraUpdate) || !(up instanceof geometry.CameraUpdate)) {
            return 0;
        }
        geometry.CameraUpdate downPoint = (geometry.CameraUpdate) down;
        geometry.CameraUpdate upPoint = (geometry.CameraUpdate) up;
        // A swipe needs strictly more than 20. Down (0,0) and up (12,16) are exactly 20 apart and
        // give 3; up (15,16) is about 21.9 away and gives 4.
        return Math.hypot(upPoint.x - downPoint.x, upPoint.y - downPoint.y) > 20 ? 4 : 3;
    }
}
