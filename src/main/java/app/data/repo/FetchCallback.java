/*
 * Retrofit callback that turns one finished call into a Resource on the owning NetworkResource's
 * liveData. A response is always published together with its body: as an error when the resource's
 * error mapper returns an ErrorType, otherwise as success. A failed call publishes failureData's
 * value instead, with the error type chosen by the kind of exception.
 */
package app.data.repo;

import android.arch.lifecycle.LiveData;

import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FetchCallback implements Callback {

    public final NetworkResource resource;
    /**
     * Read only inside onFailure, so the value it holds when the call fails is what gets
     * published, not its value at construction.
     */
    public final LiveData failureData;

    public FetchCallback(NetworkResource resource, LiveData failureData) {
        this.resource = resource;
        this.failureData = failureData;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Without a mapper, every response, whatever its HTTP status, is published as success.
        if (resource.createErrorMapper() != null) {
            Resource.ErrorType errorType = resource.createErrorMapper().parseError(response);
            // An error result still carries response.body(), so an observer can receive data and
            // an error type together.
            if (errorType != null) {
                resource.shouldFetch();
                resource.liveData.setValue(Resource.error(response.body(), errorType));
            } else {
                resource.shouldFetch();
                resource.liveData.setValue(Resource.success(response.body()));
            }
        } else {
            resource.shouldFetch();
           resource.liveData.setValue(Resource.success(response.body()));
        }
    }

    /**
     * A JsonSyntaxException maps to UNEXPECTED and any other failure to CONNECTION_PROBLEM. Both
     * carry the current value of the failureData passed in at construction.
     */
    @Override
    public void onFailure(Call call, Throwable throwable) {
        call.cancel();
        if (throwable instanceof JsonSyntaxException) {
            resource.liveData.setValue(Resource.error(failureData.getValue(), Resource.ErrorType.UNEXPECTED));
        } else {
            resource.liveData.setValue(Resource.error(failureData.getValue(), Resource.ErrorType.CONNECTION_PROBLEM));
        }
    }
}
