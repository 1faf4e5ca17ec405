/*
 * Immutable search and display settings for a place picker, plus the mutable builder that collects
 * them. The builder's boxed fields start as null to mean "not set yet"; PlaceOptions.defaults
 * fills the required ones and PlaceOptionsBuilder.build checks them before constructing a concrete
 * options object through this class's constructor. Once built, every value is exposed through
 * final getters, and equals, hashCode and toString all cover the same thirteen fields, so two
 * options objects with equal settings compare and hash alike.
 */
package app.places;

import com.mapbox.geojson.Point;

import java.util.List;

/**
 * Subclasses cannot change any getter, equals, hashCode or toString because all of them are final;
 * a subclass only adds whatever PlaceOptions still leaves abstract.
 */
public abstract class AutoPlaceOptions extends PlaceOptions {
    public final Point proximity;
    public final String language;
    public final int limit;
    /**
     * Boxed so that "no value" can be held as null, unlike the int limit.
     */
    public final Integer historyCount;
    public final String bbox;
    public final String geocodingTypes;
    public final String country;
    /**
     * Stored as passed in, so the options object holds whatever list reference the builder handed
     * over.
     */
    public final List<String> injectedPlaces;
    public final int viewMode;
    public final int backgroundColor;
    public final int toolbarColor;
    public final int statusbarColor;
    public final String hint;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PlaceOptions{proximity=");
        sb.append(this.proximity);
        sb.append(", language=");
        sb.append(this.language);
        sb.append(", limit=");
        sb.append(this.limit);
        sb.append(", historyCount=");
        sb.append(this.historyCount);
        sb.append(", bbox=");
        sb.append(this.bbox);
        sb.append(", geocodingTypes=");
        sb.append(this.geocodingTypes);
        sb.append(", country=");
        sb.append(this.country);
        sb.append(", injectedPlaces=");
        sb.append(this.injectedPlaces);
        sb.append(", viewMode=");
        sb.append(this.viewMode);
        sb.append(", backgroundColor=");
        sb.append(this.backgroundColor);
        sb.append(", toolbarColor=");
        sb.append(this.toolbarColor);
        sb.append(", statusbarColor=");
        sb.append(this.statusbarColor);
        sb.append(", hint=");
        sb.append(this.hint);
        sb.append("}");
        return sb.toString();
    }

    /**
     * Takes every field positionally with no checks; null is accepted for all object fields, and
     * required-field validation happens only in the builder's build method.
     */
    public AutoPlaceOptions(Point proximity, String language, int limit, Integer historyCount, String bbox,
            String geocodingTypes, String country, List<String> injectedPlaces, int viewMode, int backgroundColor,
            int toolbarColor, int statusbarColor, String hint) {
        this.proximity = proximity;
        this.language = language;
        this.limit = limit;
        this.historyCount = historyCount;
        this.bbox = bbox;
        this.geocodingTypes = geocodingTypes;
        this.country = country;
        this.injectedPlaces = injectedPlaces;
        this.viewMode = viewMode;
        this.backgroundColor = backgroundColor;
        this.toolbarColor = toolbarColor;
        this.statusbarColor = statusbarColor;
        this.hint = hint;
    }

    @Override
    public final int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof PlaceOptions) {
            PlaceOptions other = (PlaceOptions) obj;
            // Object fields use a null-safe check where both null counts as equal; int fields
            // compare with ==, and the && chain stops at the first mismatch.
            return (proximity == null ? other.getProximity() == null : proximity.equals(other.getProximity()))
                    && (language == null ? other.getLanguage() == null : language.equals(other.getLanguage()))
                    && limit == other.getLimit()
                    && (historyCount == null ? other.getHistoryCount() == null
                            : historyCount.equals(other.getHistoryCount()))
                    && (bbox == null ? other.getBbox() == null : bbox.equals(other.getBbox()))
                    && (geocodingTypes == null ? other.getGeocodingTypes() == null
                            : geocodingTypes.equals(other.getGeocodingTypes()))
                    && (country == null ? other.getCountry() == null : country.equals(other.getCountry()))
                    && (injectedPlaces == null ? other.getInjectedPlaces() == null
                            : injectedPlaces.equals(other.getInjectedPlaces()))
                    && viewMode == other.getViewMode()
                    && backgroundColor == other.getBackgroundColor()
                    && toolbarColor == other.getToolbarColor()
                    && statusbarColor == other.getStatusbarColor()
                    && (hint == null ? other.getHint() == null : hint.equals(other.getHint()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step XORs in one field's hash and multiplies by 1000003, letting int overflow wrap;
        // a null field contributes 0.
        int hash = ((proximity == null ? 0 : proximity.hashCode()) ^ 1000003) * 1000003;
        hash = ((hash ^ (language == null ? 0 : language.hashCode())) * 1000003 ^ limit) * 1000003;
        hash = (hash ^ (historyCount == null ? 0 : historyCount.hashCode())) * 1000003;
        hash = (hash ^ (bbox == null ? 0 : bbox.hashCode())) * 1000003;
        hash = (hash ^ (geocodingTypes == null ? 0 : geocodingTypes.hashCode())) * 1000003;
        hash = (hash ^ (country == null ? 0 : country.hashCode())) * 1000003;
        // The five int fields are XORed in as their raw values, each followed by another multiply.
        hash = (((((hash ^ (injectedPlaces == null ? 0 : injectedPlaces.hashCode())) * 1000003 ^ viewMode) * 1000003
                ^ backgroundColor) * 1000003 ^ toolbarColor) * 1000003 ^ statusbarColor) * 1000003;
        // The last field, hint, is XORed in without a trailing multiply.
        return hash ^ (hint != null ? hint.hashCode() : 0);
    }

    @Override
    public final String getBbox() {
        return bbox;
    }

    @Override
    public final String getCountry() {
        return country;
    }

    @Override
    public final String getGeocodingTypes() {
        return geocodingTypes;
    }

    @Override
    public final String getHint() {
        return hint;
    }

    @Override
    public final Integer getHistoryCount() {
        return historyCount;
    }

    @Override
    public final List<String> getInjectedPlaces() {
        return injectedPlaces;
    }

    @Override
    public final String getLanguage() {
        return language;
    }

    @Override
    public final int getLimit() {
        return limit;
    }

    @Override
    public final Point getProximity() {
        return proximity;
    }

    @Override
    public final int getStatusbarColor() {
        return statusbarColor;
    }

    @Override
    public final int getToolbarColor() {
        return toolbarColor;
    }

    @Override
    public final int getViewMode() {
        return viewMode;
    }

    /**
     * Mutable collector for the options; build validates the boxed fields and passes them to the
     * options constructor.
     */
    public static final class AutoPlaceOptionsBuilder extends PlaceOptionsBuilder {
        public Point proximity;
        public String language;
        /**
         * Null until set; build reports it as missing. setDefaultLimit sets it to 10.
         */
        public Integer limit;
        public Integer historyCount;
        public String country;
        public List<String> injectedPlaces;
        /**
         * Overwritten by build with its int argument, so it is always present by the time
         * validation runs.
         */
        public Integer viewMode;
        public Integer backgroundColor;
        /**
         * Has no setter method here; PlaceOptions.defaults assigns this field directly.
         */
        public Integer toolbarColor;
        public Integer statusbarColor;
        public String hint;

        /**
         * Each setter returns the builder itself, so calls can be chained.
         */
        public final PlaceOptionsBuilder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public final PlaceOptionsBuilder setDefaultLimit() {
            limit = 10;
            return this;
        }

        public final PlaceOptionsBuilder statusbarColor(int statusbarColor) {
            this.statusbarColor = statusbarColor;
            return this;
        }
    }
}
