/*
 * A MapIcon made only by copying; since MapIcon.equals compares exact classes, a copy never equals
 * a plain MapIcon at the same position.
 */
package app.mapview;

public final class MapIconCopy extends MapIcon {
    public MapIconCopy(MapIcon icon) {
        super(icon);
    }
}
