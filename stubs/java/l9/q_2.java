// Stand-in for org.locationtech.jts.geom.Geometry under the obfuscated name the code uses; holds a
// real JTS geometry.
package l9;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;

public class q_2 {
    public final Geometry geometry;

    public q_2(Geometry geometry) {
        this.geometry = geometry;
    }

    /** intersection(other) */
    public final q_2 C(q_2 other) {
        return new q_2(geometry.intersection(other.geometry));
    }

    /** getCoordinate(): a point of the geometry, null when it is empty */
    public final a_2 u() {
        Coordinate c = geometry.getCoordinate();
        return c == null ? null : new a_2(c.x, c.y);
    }
}
