// Stand-in for org.locationtech.jts.geom.CoordinateFilter under the obfuscated name the code uses.
package l9;

public interface b_2 {
    void filter(a_2 coordinate);
}
