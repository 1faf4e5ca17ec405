package app.api;

import com.mapbox.geojson.Point;

import java.io.IOException;
import java.util.Locale;

import app.api.model.PlacesResponse;
import app.places.PlaceOptions;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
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
        @GET("/geocoding/v5/mapbox.places/{query}.json")
        Call<PlacesResponse> getCall(@Path("query") String query, @Query("access_token") String accessToken,
                @Query("proximity") String proximity, @Query("country") String country,
                @Query("language") String language, @Query("limit") Integer limit,
                @Query("autocomplete") Boolean autocomplete);
    }

    public final Call<PlacesResponse> call;

    public ApiClient(Call<PlacesResponse> call) {
        this.call = call;
    }

    /** Sends the request; the answer or failure comes back on the main thread. */
    public final void enqueueCall(final ba.Callback<PlacesResponse> callback) {
        final CallAdapter adapted = new CallAdapter(call);
        call.enqueue(new Callback<PlacesResponse>() {
            @Override
            public void onResponse(Call<PlacesResponse> c, Response<PlacesResponse> response) {
                callback.onResponse(adapted, new ba.Response<>(new o8.d0_2(response.raw()), response.body()));
            }

            @Override
            public void onFailure(Call<PlacesResponse> c, Throwable t) {
                callback.onFailure(adapted, t);
            }
        });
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
            this.service = new Retrofit.Builder().baseUrl(BASE_URL).client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create()).build().create(GeocodingService.class);
        }

        public final ApiClient query(String query) {
            Point proximity = options.getProximity();
            String near = proximity == null ? null
                    : String.format(Locale.US, "%f,%f", proximity.longitude(), proximity.latitude());
            return new ApiClient(service.getCall(query, accessToken, near, options.getCountry(),
                    options.getLanguage(), options.getLimit(), true));
        }
    }

    /** The Retrofit call under the interface the callback takes. */
    public static final class CallAdapter implements ba.Call<PlacesResponse> {
        public final Call<PlacesResponse> call;

        public CallAdapter(Call<PlacesResponse> call) {
            this.call = call;
        }

        @Override
        public Response<PlacesResponse> execute() throws IOException {
            return call.execute();
        }

        @Override
        public void enqueue(Callback<PlacesResponse> callback) {
            call.enqueue(callback);
        }

        @Override
        public boolean isExecuted() {
            return call.isExecuted();
        }

        @Override
        public void cancel() {
            call.cancel();
        }

        @Override
        public boolean isCanceled() {
            return call.isCanceled();
        }

        @Override
        public CallAdapter clone() {
            return new CallAdapter(call.clone());
        }

        @Override
        public Request request() {
            return call.request();
        }

        @Override
        public Timeout timeout() {
            return call.timeout();
        }
    }
}
