package app.data.repo;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.os.Handler;
import android.os.Looper;

/** Загружает данные из внутреннего хранилища и передает их потребителю */

public abstract class ResourceSource <Type> {

    public final MediatorLiveData<Resource<Type>> liveData = new MediatorLiveData<>();

    /**
     * Needs the main thread for setValue. Emits LOADING first, then SUCCESS for each source value,
     * and never ERROR.
     */
    public ResourceSource() {
        liveData.setValue(Resource.loading(null));
        // loadSource is posted to run once the subclass constructor has set its fields.
        new Handler(Looper.getMainLooper()).post(() -> liveData.addSource(loadSource(), type -> liveData.setValue(Resource.success(type))));
    }

    /* Load resource from source */
    public abstract LiveData<Type> loadSource();
}
