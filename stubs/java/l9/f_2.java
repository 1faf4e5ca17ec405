// Stand-in for org.locationtech.jts.geom.CoordinateSequenceFilter under the obfuscated name the
// code uses: a() isDone, b(sequence, i) filter, c() isGeometryChanged.
package l9;

public interface f_2 {
    boolean a();

    void b(d_2 sequence, int index);

    boolean c();
}
