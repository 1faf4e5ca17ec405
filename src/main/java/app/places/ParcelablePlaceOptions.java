/*
 * Lets the place options travel as an Intent extra. writeToParcel writes every field in a fixed
 * order, and CREATOR reads them back in exactly that order. A change to either sequence must be
 * mirrored in the other, or values land in the wrong fields.
 */
package app.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.mapbox.geojson.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * The place options as an Intent extra: AutoPlaceOptions written to and read from a Parcel.
 */
public final class ParcelablePlaceOptions extends AutoPlaceOptions {

    public ParcelablePlaceOptions(Point proximity, String language, int limit, Integer historyCount, String bbox,
            String geocodingTypes, String country, List<String> injectedPlaces, int viewMode, int backgroundColor,
            int toolbarColor, int statusbarColor, String hint) {
        super(proximity, language, limit, historyCount, bbox, geocodingTypes, country, injectedPlaces, viewMode,
                backgroundColor, toolbarColor, statusbarColor, hint);
    }

    public static final Parcelable.Creator<ParcelablePlaceOptions> CREATOR = new Parcelable.Creator<ParcelablePlaceOptions>() {
        @Override
        public ParcelablePlaceOptions createFromParcel(Parcel in) {
            // The proximity point travels as its GeoJSON text, and null stays null.
            String proximity = in.readString();
            String language = in.readString();
            int limit = in.readInt();
            // readValue, paired with writeValue, keeps a null history count distinct from zero,
            // which a plain int could not.
            Integer historyCount = (Integer) in.readValue(Integer.class.getClassLoader());
            String bbox = in.readString();
            String geocodingTypes = in.readString();
            String country = in.readString();
            // readStringList fills an existing list, so an empty one is made first.
            ArrayList<String> injectedPlaces = new ArrayList<>();
            in.readStringList(injectedPlaces);
            // The last five values are read inline; Java evaluates arguments left to right, so
            // they come off the parcel as viewMode, the three colours, then hint, matching the
            // write order.
            return new ParcelablePlaceOptions(proximity == null ? null : Point.fromJson(proximity), language, limit,
                    historyCount, bbox, geocodingTypes, country, injectedPlaces, in.readInt(), in.readInt(),
                    in.readInt(), in.readInt(), in.readString());
        }

        @Override
        public ParcelablePlaceOptions[] newArray(int size) {
            return new ParcelablePlaceOptions[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The point is written as its JSON text, which createFromParcel parses back with
        // Point.fromJson.
        out.writeString(proximity == null ? null : proximity.toJson());
        out.writeString(language);
        out.writeInt(limit);
        out.writeValue(historyCount);
        out.writeString(bbox);
        out.writeString(geocodingTypes);
        out.writeString(country);
        out.writeStringList(injectedPlaces);
        out.writeInt(viewMode);
        out.writeInt(backgroundColor);
        out.writeInt(toolbarColor);
        out.writeInt(statusbarColor);
        out.writeString(hint);
    }
}
