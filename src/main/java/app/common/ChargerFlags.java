/*
 * Decodes a small bit mask into three independent booleans, and higher bits are ignored. Example:
 * 5 (binary 101) sets unknownDefault and skipSecondPass and leaves skipFirstPass false; 0 gives
 * all false.
 */
package app.common;

/**
 * Status rules of a charger unit, read from the number after the "-" of the unit's manufacturer
 * field: bit 1 reports blocked connectors as UNKNOWN instead of IN_USE, bit 2 skips the first
 * pass of StatusUpdateManager.adjustResponses and bit 4 skips the second.
 */
public final class ChargerFlags {
    public boolean unknownDefault;
    public boolean skipFirstPass;
    public boolean skipSecondPass;

    public static ChargerFlags fromBits(int bits) {
        ChargerFlags flags = new ChargerFlags();
        flags.unknownDefault = (bits & 1) != 0;
        flags.skipFirstPass = (bits & 2) != 0;
        flags.skipSecondPass = (bits & 4) != 0;
        return flags;
    }

    @Override
    public String toString() {
        return "ChargerFlags{unknownDefault=" + unknownDefault + ", skipFirstPass=" + skipFirstPass
                + ", skipSecondPass=" + skipSecondPass + "}";
    }
}
