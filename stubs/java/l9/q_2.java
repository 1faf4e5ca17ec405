// Stand-in for the JTS geometries the factory l9.n makes (org.locationtech.jts.geom.LineString,
// LinearRing) under the obfuscated name the code uses.
package l9;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;

public class q_2 extends k_2 {
    public q_2(Geometry geometry) {
        super(geometry);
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
