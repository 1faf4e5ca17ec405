package app.math;

import l9.d_2;
import l9.f_2;
import l9.k_2;

public final class ViewportTransform {
    public l9.a_2 matrix;
    public ViewportTransform.MatrixState mantissaTracker;

    public ViewportTransform() {
        this.mantissaTracker = new ViewportTransform.MatrixState();
    }

    /**
     * Must run before applyReverseTranslation, which reads matrix. The offset is rebuilt from the
     * x and y trackers' retained bits after the state is passed to route.h.
     */
    public final void restoreState(k_2 route) {
        route.h(this.mantissaTracker);
        ViewportTransform.MatrixState state = this.mantissaTracker;
        this.matrix = new l9.a_2(Double.longBitsToDouble(state.xTracker.bits), Double.longBitsToDouble(state
                .yTracker.bits));
    }

    public final k_2 applyReverseTranslation(k_2 route) {
        l9.a_2 offset;
        // A zero offset returns the route unchanged and adds no action.
        if (this.matrix.h == 0. && this.matrix.i == 0.) {
            return route;
        }

        // Only the new instance is negated, so matrix keeps its original sign and can be applied
        // again.
        offset = new l9.a_2(this.matrix);
        offset.h = -offset.h;
        offset.i = -offset.i;
        route.k(new ViewportTransform.TranslateAction(offset));
        route.f();

        return route;
    }

    public static final class MatrixState implements l9.b_2 {
        public MantissaPrefixTracker xTracker;
        public MantissaPrefixTracker yTracker;

        public MatrixState() {
            this.xTracker = new MantissaPrefixTracker();
            this.yTracker = new MantissaPrefixTracker();
        }

        @Override
        public final void filter(l9.a_2 coordinate) {
            this.xTracker.addSample(coordinate.h);
            this.yTracker.addSample(coordinate.i);
        }
    }

    public static final class TranslateAction implements f_2 {
        public l9.a_2 offset;

        public TranslateAction(l9.a_2 offset) {
            super();
            this.offset = offset;
        }

        /**
         * Fixed flags that the route reads for this action: a() is always false and c() is always
         * true.
         */
        @Override
        public final boolean a() {
            return false;
        }

        @Override
        public final void b(d_2 sequence, int index) {
            // Shifts ordinates 0 and 1 of point index by the offset and writes both back in place.
            double x = sequence.Z(index, 0) + this.offset.h;
            double y = sequence.Z(index, 1) + this.offset.i;
            sequence.E(index, 0, x);
            sequence.E(index, 1, y);
        }

        @Override
        public final boolean c() {
            return true;
        }
    }
}
