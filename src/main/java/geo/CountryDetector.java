/*
 * Gives the country code of the default locale through one shared instance made on first use.
 * getInstance creates it and reads the code, and getCountryCode hands the code out, throwing
 * IllegalAccessException while the field is still null.
 */
package geo;

import java.util.Locale;

/**
 * Tells the user's country as the ISO 3166 code of the device's region setting, worked out once.
 */
public final class CountryDetector {
    public static CountryDetector instance;
    public volatile String countryCode;

    public static synchronized CountryDetector getInstance() {
        if (instance == null) {
            instance = new CountryDetector();
            // The code is read only on the first call, so this instance never sees a later change
            // of the default locale.
            instance.countryCode = Locale.getDefault().getCountry();
        }
        return instance;
    }

    public final boolean isReady() {
        return countryCode != null;
    }

    /** Throws while the country is not known yet. */
    public final String getCountryCode() throws IllegalAccessException {
        if (!isReady()) {
            throw new IllegalAccessException("Country is not detected yet");
        }
        return countryCode;
    }
}
