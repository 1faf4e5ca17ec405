/*
 * Mutable pixel point with two helpers: the direction to another point, and an in-place turn about
 * a centre. Both flip the screen's downward y to an upward axis before doing the trigonometry.
 */
package geometry;

/**
 * A point on the screen in pixels; y grows downwards.
 */
public final class CameraUpdate {
    public int x;
    public int y;

    public CameraUpdate(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** Direction to the other point in degrees [0, 360): 0 = right, 90 = up. */
    public final double angleTo(CameraUpdate other) {
        // y minus other.y makes up positive, so from (0,0) to (0,-10) atan2(10, 0) gives 90, which
        // is up.
        double angle = Math.toDegrees(Math.atan2(y - other.y, other.x - x));
        return angle < 0 ? angle + 360.0d : angle;
    }

    /** Turns this point about the centre by the given degrees, clockwise as seen on the screen. */
    public final void rotateAround(CameraUpdate centre, double degrees) {
        double rad = Math.toRadians(degrees);
        double dx = x - centre.x;
        double dyUp = centre.y - y;
        double rx = dx * Math.cos(rad) + dyUp * Math.sin(rad);
        double ryUp = -dx * Math.sin(rad) + dyUp * Math.cos(rad);
        this.x = (int) Math.round(centre.x + rx);
        // The result is rounded to whole pixels. For example, (10,0) turned 90 degrees about (0,0)
        // lands at (0,10), straight below the centre.
        this.y = (int) Math.round(centre.y - ryUp);
    }

    @Override
    public final String toString() {
        return "(" + x + ", " + y + ")";
    }
}
