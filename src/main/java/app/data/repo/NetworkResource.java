package app.data.repo;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.os.Handler;
import android.os.Looper;

public abstract class NetworkResource<ResultType> {

    /**
     * Starts as loading with no data. FetchCallback later replaces it with success or error.
     */
    public final MediatorLiveData<Resource<ResultType>> liveData = new MediatorLiveData<>();
    /** The same LiveData, under the name RemoteRepository reads. */
    public final MediatorLiveData<Resource<ResultType>> result = liveData;

    public NetworkResource() {
        liveData.setValue(Resource.<ResultType>loading(null));
        // выполнение запроса
        // (posted, so that it starts once the subclass constructor has set the request fields)
        new Handler(Looper.getMainLooper()).post(() -> fetchFrom(new MutableLiveData<>()));
    }

    public abstract retrofit2.Call<ResultType> createCall();

    public abstract ErrorParser createErrorMapper();

    /**
     * Выполнение запроса к серверу.
     * @param failureData данные, отдаваемые при сбое запроса
     */
    public final void fetchFrom(LiveData<ResultType> failureData) {
        createCall().enqueue(new FetchCallback(this, failureData));

    }

    public boolean shouldFetch() {
        return false;
    }
}
