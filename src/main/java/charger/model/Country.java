/*
 * Resolves alpha-3 or alpha-2 country codes to the supported countries case-insensitively, so "gb"
 * and "GBR" both give UK; any other code gives UNKNOWN, which isKnown reports as false.
 */
package charger.model;

/**
 * Supported countries
 */
public enum Country {

    UK("GBR", "GB"),

    IRELAND("IRL", "IE"),

    NEW_ZEALAND("NZL", "NZ"),

    @SuppressWarnings("unused") UNKNOWN("UNKNOWN");

    public String[] isoCodes;

    /**
     * Null input matches no code and returns UNKNOWN.
     */
    public static Country fromCode(String twoOrThreeCharactersIsoCode) {
        for (Country country : values()) {
            for (String code : country.isoCodes) {
                if (code.equalsIgnoreCase(twoOrThreeCharactersIsoCode)) {
                    return country;
                }
            }
        }
        return UNKNOWN;
    }

    Country(String...isoCodes) {
        this.isoCodes = isoCodes;
    }

    /**
     * @return true if this is a country we know, false otherwise.
     */
    public final boolean isKnown() {
        return this != UNKNOWN;
    }

}
