// Stand-in for org.locationtech.jts.geom.Coordinate under the obfuscated name the code uses: h and
// i are its x and y.
package l9;

import org.locationtech.jts.geom.Coordinate;

public class a_2 {
    public double h;
    public double i;

    public a_2(double x, double y) {
        this.h = x;
        this.i = y;
    }

    public a_2(a_2 other) {
        this(other.h, other.i);
    }

    public final Coordinate toJts() {
        return new Coordinate(h, i);
    }

    public static Coordinate[] toJts(a_2[] coordinates) {
        Coordinate[] out = new Coordinate[coordinates.length];
        for (int k = 0; k < coordinates.length; k++) {
            out[k] = coordinates[k].toJts();
        }
        return out;
    }

    @Override
    public String toString() {
        return "(" + h + ", " + i + ")";
    }
}
