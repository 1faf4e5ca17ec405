/*
 * ViewModel that acts as the Retrofit callback for a places request and exposes the outcome
 * through result. A successful response posts its body, while an unsuccessful one or a failure
 * posts null, so observers must treat null as no result. ViewModelFactory builds it from the
 * application and a PlaceOptions value.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.api.ApiClient;

import app.api.model.PlacesResponse;

import app.places.PlaceOptions;

import timber.log.Timber;

public final class ApiViewModel extends AndroidViewModel implements Callback<PlacesResponse> {

    /**
     * postValue is used because Retrofit callbacks may run off the main thread. If several values
     * are posted before the main thread runs, observers see only the last one.
     */
    public final MutableLiveData<PlacesResponse> result;
    public ApiClient.ApiDataSource dataSource;
    public PlaceOptions repository;

    public ApiViewModel(Application application, PlaceOptions repository) {
        super(application);
        this.repository = repository;
        this.result = new MutableLiveData<>();
    }

    @Override
    public void onResponse(Call<PlacesResponse> call, Response<PlacesResponse> response) {
        // Publishes the body only when the response is successful. Otherwise observers get null,
        // just as they do on failure.
        this.result.postValue(response.isSuccessful() ? response.body() : null);
    }

    @Override
    public void onFailure(Call<PlacesResponse> call, Throwable t) {
        // Report the failure to each registered logger
        for (Timber.Tree tree : Timber.forest()) {
            tree.e(t);
        }
        // Posted after logging so observers waiting on result still get an update.
        this.result.postValue(null);
    }

    public static final class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        public final Application application;
        public final PlaceOptions repository;

        public ViewModelFactory(Application application, PlaceOptions repository) {
            this.application = application;
            this.repository = repository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // modelClass is not checked and an ApiViewModel is always returned, so asking for any
            // other class fails with ClassCastException at the caller.
            return (T) new ApiViewModel(application, repository);
        }
    }
}
