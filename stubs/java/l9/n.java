// Stand-in for org.locationtech.jts.geom.GeometryFactory under the obfuscated name the code uses;
// a real GeometryFactory makes the geometries.
package l9;

import org.locationtech.jts.geom.GeometryFactory;

public class n {
    public final GeometryFactory factory = new GeometryFactory();

    /** createLineString(coordinates) */
    public final q_2 b(a_2[] coordinates) {
        return new q_2(factory.createLineString(a_2.toJts(coordinates)));
    }

    /** createLinearRing(coordinates): a closed line, the first coordinate repeated at the end */
    public final q_2 c(a_2[] coordinates) {
        return new q_2(factory.createLinearRing(a_2.toJts(coordinates)));
    }
}
