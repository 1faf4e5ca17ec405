/*
 * Catalogues plug connector types, each with a numeric code, a current type and text aliases.
 * fromCode and fromAlias resolve external values to a constant, falling back to UNKNOWN, while
 * isSameConnector compares raw codes and treats the two Mennekes entries as one connector.
 */
package charger.model;

public enum ConnectorType {
    UNKNOWN        (0L, "unknown"),
    J_1772         (1L, "j1772"),
    CHADEMO        (2L, 2, "chademo"),
    BS_1363        (3L, "bs1363"),
    COMMANDO       (4L, "commando"),
    LP_INDUCTIVE   (5L, "lpInductive"),
    SP_INDUCTIVE   (6L, "spInductive"),
    AVCON          (7L, "avcon"),
    TESLA_ROADSTER (8L, "teslaRoadster"),
    NEMA_520R      (9L, "nema520R"),
    NEMA_1430      (10L, "nema1430"),
    NEMA_1450      (11L, "nema1450"),
    EUROPLUG       (13L, "europlug"),
    NEMA_620       (14L, "nema620"),
    NEMA_615       (15L, "nema615"),
    CEE_3_PIN      (16L, "cee3pin"),
    CEE_5_PIN      (17L, "cee5pin"),
    CEE_7_PIN      (18L, "cee7pin"),
    XLR_4          (21L, "xlr4"),
    NEMA_515R      (22L, "nema515r"),
    CEE_75         (23L, "cee75"),
    WIRELESS       (24L, "wireless"),
    SCAME          (26L, "scame"),
    TESLA_S        (27L, "teslaS", "tsc"),
    CEE_SCHUKO     (28L, "ceeSchuko"),
    AS_3112        (29L, "as3112"),
    TESLA_MODEL_2  (30L, "teslaModel2"),
    TESLA_BATTERY  (31L, "teslaBattery"),
    SAE_COMBO_DC   (32L, "saeComboDC"),
    CCS            (33L, 2, "ccs2", "ccs", "Type 2 CCS", "IEC_62196_T2_COMBO"),
    IEC_60309_3    (34L, "iec60309_3"),
    IEC_60309_5    (35L, "iec60309_5"),
    SCAME_3A       (36L, "scame3A"),
    /**
     * MENNEKES and MENNEKES_2 share every alias and fromAlias returns the first declared match, so
     * "mennekes2" resolves to MENNEKES (1036), never MENNEKES_2 (25).
     */
    MENNEKES       (1036L, 1, "mennekes2", "mennekes2Tethered", "menn-ac"),
    MENNEKES_2     (25L, 1, "mennekes2", "mennekes2Tethered", "menn-ac"),
    SEC_1011J      (1037L, "sec1011J");

    public long code;
    public String[] aliases;
    // 2 marks a DC connector (see isDc()); 3 is the default
    public int currentType;

    /**
     * Linear scan over the constants; a code not listed, such as 12 or 19, gives UNKNOWN.
     */
    public static ConnectorType fromCode(long numCode) {
        for (ConnectorType code : values()) {
            if (code.code == numCode) {
                return code;
            }
        }
        return UNKNOWN;
    }

    /**
     * Matches case-insensitively, so "CCS" and "Type 2 CCS" both give CCS; null matches no alias
     * and gives UNKNOWN.
     */
    public static ConnectorType fromAlias(String alias) {
        for (ConnectorType code : values()) {
            for (String a : code.aliases) {
                if (a.equalsIgnoreCase(alias)) {
                    return code;
                }
            }
        }
        return UNKNOWN;
    }

    /**
     * Delegates first so code and aliases are set, then replaces the default current type of 3
     * with the given one.
     */
    ConnectorType(long code, int currentType, String...aliases) {
        this(code, aliases);
        this.currentType = currentType;
    }

    ConnectorType(long code, String...aliases) {
        this.code = code;
        this.currentType = 3;
        this.aliases = aliases;
    }

    /**
     * Returns false whenever either code is 0, even for (0, 0); codes 1036 and 25 count as the
     * same in either order, so isSameConnector(25, 1036) is true.
     */
    public static boolean isSameConnector(long cc1, long cc2) {
        return (cc1 != UNKNOWN.code     && cc2 != UNKNOWN.code) &&
                (cc1 == cc2
                        || (cc1 == MENNEKES.code && cc2 == MENNEKES_2.code)
                        || (cc2 == MENNEKES.code && cc1 == MENNEKES_2.code));
    }

    /**
     * Only CHADEMO and CCS are declared with current type 2, so they are the only constants this
     * reports as DC.
     */
    public final boolean isDc() {
        return 2 == this.currentType;
    }

    /** A connector the app knows, that is any but UNKNOWN. */
    public final boolean isSupported() {
        return this != UNKNOWN;
    }

}
