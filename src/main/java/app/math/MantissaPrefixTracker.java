/*
 * Keeps a double's bit pattern and trims it per sample: the first sample is stored whole, and each
 * later one with the same top 12 bits clears the low bits beyond a length set by how many leading
 * bits match.
 */
package app.math;

public final class MantissaPrefixTracker {
    public long bits = 0L;
    public long exponent;
    public boolean isFirst = true;

    public MantissaPrefixTracker() {
    }

    public final void addSample(double value) {
        long valueBits = Double.doubleToLongBits(value);
        if (this.isFirst) {
            this.bits = valueBits;
            this.exponent = valueBits >> 52;
            this.isFirst = false;
            return;
        }

        // Compares sign and exponent only; on a mismatch bits drops to 0, but exponent keeps the
        // first sample's value.
        if (valueBits >> 52 != this.exponent) {
            this.bits = 0L;
            return;
        }

        // Count the leading bits (from bit 52 down) shared with the stored value
        long previousBits = this.bits;
        int bit = 52;
        int commonCount = 0;
        while (true) {
            if (bit < 0) {
                commonCount = 52;
                break;
            }
            long mask = 1L << bit;
            int previousBit = (previousBits & mask) != 0L ? 1 : 0;
            int currentBit = (valueBits & mask) != 0L ? 1 : 0;
            if (previousBit != currentBit) {
                break;
            }
            commonCount++;
            bit--;
        }

        // Bit 52 always matches at this point, so commonCount runs from 1 to 52; 52 gives a shift
        // of 0 and keeps every bit, while 1 keeps the top 13 bits.
        this.bits &= (-1L) << (64 - (12 + commonCount));
    }
}
