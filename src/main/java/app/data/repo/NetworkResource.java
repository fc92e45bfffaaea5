package app.data.repo;

import android.arch.lifecycle.LiveData;

public abstract class NetworkResource<RequestType> {

    /**
     * Starts as loading with no data. FetchCallback later replaces it with success or error.
     */
    public final a.a.b.p<Resource<RequestType>> liveData = new a.a.b.p<>();

    public NetworkResource() {
        liveData.setValue(Resource.<RequestType>loading(null));
        // выполнение запроса
        fetchFrom(new a.a.b.r());
    }

    public abstract l.b_2<RequestType> createCall();

    public abstract ErrorParser createErrorMapper();

    /**
     * Выполнение запроса к серверу.
     * @param configResponseLiveData данные, отдаваемые при сбое запроса
     */
    public final void fetchFrom(LiveData<RequestType> configResponseLiveData) {
        final a.a.b.r<RequestType> result = new a.a.b.r<>();
        createCall().a(new FetchCallback(this, configResponseLiveData));

    }

    public boolean shouldFetch() {
        return false;
    }
}
