/*
 * A Parcelable abstract contract for place-search options, with an entry point, defaults, that
 * returns a builder already holding every required value except viewMode. Callers may add to the
 * builder's countries and places lists, then call build(viewMode). build merges those lists into
 * the builder, rejects any unset required property with an IllegalStateException, and returns the
 * concrete options object.
 */
package app.places;

import android.os.Parcelable;
import android.text.TextUtils;

import com.google.auto.value.AutoValue;
import com.mapbox.geojson.Point;

import java.util.ArrayList;
import java.util.List;

@AutoValue
public abstract class PlaceOptions implements Parcelable {

    public abstract Point getProximity();

    public abstract String getLanguage();

    public abstract int getLimit();

    public abstract Integer getHistoryCount();

    public abstract String getCountry();

    public abstract String getBbox();

    public abstract int getBackgroundColor();

    public abstract int getToolbarColor();

    public abstract int getStatusbarColor();

    public abstract String getGeocodingTypes();

    public abstract String getHint();

    public abstract List<String> getInjectedPlaces();

    public abstract int getViewMode();

    public static PlaceOptionsBuilder defaults(){
        // Sets limit and all three colours; viewMode is the only required value left, and build
        // supplies it.
        AutoPlaceOptions.AutoPlaceOptionsBuilder autoPlaceOptionsBuilder = new AutoPlaceOptions.AutoPlaceOptionsBuilder();
        autoPlaceOptionsBuilder.backgroundColor(0);
        autoPlaceOptionsBuilder.toolbarColor = -1;
        autoPlaceOptionsBuilder.statusbarColor(-16777216);
        autoPlaceOptionsBuilder.setDefaultLimit();
        return autoPlaceOptionsBuilder;
    }


    @AutoValue.Builder
    public abstract static class PlaceOptionsBuilder {
        public ArrayList countries = new ArrayList<>();
        public ArrayList places = new ArrayList<>();

        /**
         * Works only on an AutoPlaceOptionsBuilder, because it casts this; any other subclass
         * fails with ClassCastException.
         */
        public final PlaceOptions build(int viewMode) {
            // Joins the country codes with commas, so ["de","at"] becomes "de,at". An empty list
            // leaves any country already set on the builder untouched.
            if (!countries.isEmpty()) {
                String country = TextUtils.join(",", countries.toArray());
                ((AutoPlaceOptions.AutoPlaceOptionsBuilder) this).country = country;
            }
            AutoPlaceOptions.AutoPlaceOptionsBuilder builder = (AutoPlaceOptions.AutoPlaceOptionsBuilder) this;
            builder.injectedPlaces = this.places;
            Integer mode = builder.viewMode = viewMode;
            // Collects the names of unset fields, each with a leading space; for example, unset
            // limit and toolbarColor give "Missing required properties: limit toolbarColor".
            String missing;
            if (builder.limit == null) {
                missing = " limit";
            } else {
                missing = "";
            }
            if (mode == null) {
                missing = missing + " viewMode";
            }
            if (builder.backgroundColor == null) {
                missing = missing + " backgroundColor";
            }
            if (builder.toolbarColor == null) {
                missing = missing + " toolbarColor";
            }
            if (builder.statusbarColor == null) {
                missing = missing + " statusbarColor";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // bbox and geocodingTypes are always passed as null.
            return new ParcelablePlaceOptions(builder.proximity, builder.language, builder.limit,
                    builder.historyCount, null, null, builder.country, builder.injectedPlaces, builder.viewMode,
                    builder.backgroundColor, builder.toolbarColor, builder.statusbarColor, builder.hint);
        }
    }


}
