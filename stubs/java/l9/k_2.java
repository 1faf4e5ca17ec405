// Stand-in for org.locationtech.jts.geom.Geometry under the obfuscated name the code uses; holds a
// real JTS geometry.
package l9;

import org.locationtech.jts.geom.CoordinateSequence;
import org.locationtech.jts.geom.CoordinateSequenceFilter;
import org.locationtech.jts.geom.Geometry;

public class k_2 {
    public final Geometry geometry;

    public k_2(Geometry geometry) {
        this.geometry = geometry;
    }

    /** apply(CoordinateFilter) */
    public final void h(b_2 filter) {
        geometry.apply((org.locationtech.jts.geom.CoordinateFilter) c -> filter.filter(new a_2(c.x, c.y)));
    }

    /** apply(CoordinateSequenceFilter) */
    public final void k(f_2 filter) {
        geometry.apply(new CoordinateSequenceFilter() {
            @Override
            public void filter(CoordinateSequence sequence, int index) {
                filter.b(new d_2(sequence), index);
            }

            @Override
            public boolean isDone() {
                return filter.a();
            }

            @Override
            public boolean isGeometryChanged() {
                return filter.c();
            }
        });
    }

    /** geometryChanged() */
    public final void f() {
        geometry.geometryChanged();
    }
}
