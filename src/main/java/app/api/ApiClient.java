/*
 * ApiDataSource builds one Retrofit GeocodingService over a fresh OkHttpClient. For each query
 * string it turns the search's PlaceOptions into a Call, which is always built with autocomplete
 * set to true. Each ApiClient wraps one such Call, and enqueueCall sends it asynchronously to the
 * caller's Callback.
 */
package app.api;

import com.mapbox.geojson.Point;

import java.util.Locale;

import app.api.model.PlacesResponse;
import app.places.PlaceOptions;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * One forward-geocoding request of the place search, sent with Retrofit to the map API.
 */
public final class ApiClient {
    public static final String BASE_URL = "https://api.mapbox.com";

    public interface GeocodingService {
        /**
         * The query fills the path as {query}.json; the other arguments become URL query
         * parameters, and Retrofit leaves out any that are null.
         */
        @GET("/geocoding/v5/mapbox.places/{query}.json")
        Call<PlacesResponse> getCall(@Path("query") String query, @Query("access_token") String accessToken,
                @Query("proximity") String proximity, @Query("country") String country,
                @Query("language") String language, @Query("limit") Integer limit,
                @Query("autocomplete") Boolean autocomplete);
    }

    /**
     * A Retrofit Call runs only once, so enqueueCall works a single time per ApiClient; call query
     * again for a new request.
     */
    public final Call<PlacesResponse> call;

    public ApiClient(Call<PlacesResponse> call) {
        this.call = call;
    }

    /** Sends the request; the answer or failure comes back on the main thread. */
    public final void enqueueCall(final Callback<PlacesResponse> callback) {
        call.enqueue(callback);
    }

    /**
     * The request's fixed part, taken from the search's options: access token, proximity, countries,
     * language and limit.
     */
    public static final class ApiDataSource {
        public final String accessToken;
        public final PlaceOptions options;
        public final GeocodingService service;

        public ApiDataSource(String accessToken, PlaceOptions options) {
            this.accessToken = accessToken;
            this.options = options;
            // The client and service are built once per data source and reused by every query.
            this.service = new Retrofit.Builder().baseUrl(BASE_URL).client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create()).build().create(GeocodingService.class);
        }

        public final ApiClient query(String query) {
            Point proximity = options.getProximity();
            // Locale.US keeps a dot as the decimal mark, and longitude comes first: longitude 13.4
            // and latitude 52.52 give "13.400000,52.520000".
            String near = proximity == null ? null
                    : String.format(Locale.US, "%f,%f", proximity.longitude(), proximity.latitude());
            return new ApiClient(service.getCall(query, accessToken, near, options.getCountry(),
                    options.getLanguage(), options.getLimit(), true));
        }
    }
}
