// Stand-in for org.locationtech.jts.geom.CoordinateSequence under the obfuscated name the code
// uses; holds the real sequence.
package l9;

import org.locationtech.jts.geom.CoordinateSequence;

public class d_2 {
    public final CoordinateSequence sequence;

    public d_2(CoordinateSequence sequence) {
        this.sequence = sequence;
    }

    /** getOrdinate(index, ordinate) */
    public final double Z(int index, int ordinate) {
        return sequence.getOrdinate(index, ordinate);
    }

    /** setOrdinate(index, ordinate, value) */
    public final void E(int index, int ordinate, double value) {
        sequence.setOrdinate(index, ordinate, value);
    }
}
