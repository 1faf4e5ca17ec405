/*
 * Finds a shared offset for a JTS geometry and subtracts it from the geometry's coordinates.
 * restoreState walks every coordinate with MatrixState, which feeds x and y into separate
 * MantissaPrefixTracker instances, and turns their retained bits back into the matrix offset.
 * applyReverseTranslation then moves each coordinate by the negated offset through
 * TranslateAction. The trackers are created once per instance, so a later restoreState call keeps
 * narrowing the bits left by earlier geometries.
 */
package app.math;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateFilter;
import org.locationtech.jts.geom.CoordinateSequence;
import org.locationtech.jts.geom.CoordinateSequenceFilter;
import org.locationtech.jts.geom.Geometry;

public final class ViewportTransform {
    public Coordinate matrix;
    public ViewportTransform.MatrixState mantissaTracker;

    public ViewportTransform() {
        this.mantissaTracker = new ViewportTransform.MatrixState();
    }

    /**
     * Must run before applyReverseTranslation, which reads matrix. The offset is rebuilt from the
     * x and y trackers' retained bits after the state is passed to route.apply.
     */
    public final void restoreState(Geometry route) {
        route.apply(this.mantissaTracker);
        ViewportTransform.MatrixState state = this.mantissaTracker;
        this.matrix = new Coordinate(Double.longBitsToDouble(state.xTracker.bits), Double.longBitsToDouble(state
                .yTracker.bits));
    }

    public final Geometry applyReverseTranslation(Geometry route) {
        Coordinate offset;
        // Zero on both axes, as when an exponent mismatch has zeroed the trackers, leaves the
        // route untouched and skips geometryChanged.
        if (this.matrix.x == 0. && this.matrix.y == 0.) {
            return route;
        }

        // Negates a copy so that matrix keeps its sign for later calls.
        offset = new Coordinate(this.matrix);
        offset.x = -offset.x;
        offset.y = -offset.y;
        route.apply(new ViewportTransform.TranslateAction(offset));
        // Tells JTS that the coordinates moved, so cached data such as the envelope is recomputed.
        route.geometryChanged();

        return route;
    }

    public static final class MatrixState implements CoordinateFilter {
        public MantissaPrefixTracker xTracker;
        public MantissaPrefixTracker yTracker;

        public MatrixState() {
            this.xTracker = new MantissaPrefixTracker();
            this.yTracker = new MantissaPrefixTracker();
        }

        @Override
        public final void filter(Coordinate coordinate) {
            this.xTracker.addSample(coordinate.x);
            this.yTracker.addSample(coordinate.y);
        }
    }

    public static final class TranslateAction implements CoordinateSequenceFilter {
        public Coordinate offset;

        public TranslateAction(Coordinate offset) {
            super();
            this.offset = offset;
        }

        /**
         * Fixed flags that the route reads for this action: isDone() is always false and
         * isGeometryChanged() is always true.
         */
        @Override
        public final boolean isDone() {
            return false;
        }

        @Override
        public final void filter(CoordinateSequence sequence, int index) {
            // Only ordinates 0 and 1 shift; any further ordinate such as z stays as it was.
            double x = sequence.getOrdinate(index, 0) + this.offset.x;
            double y = sequence.getOrdinate(index, 1) + this.offset.y;
            sequence.setOrdinate(index, 0, x);
            sequence.setOrdinate(index, 1, y);
        }

        @Override
        public final boolean isGeometryChanged() {
            return true;
        }
    }
}
