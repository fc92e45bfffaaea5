package app.data.repo;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;

/** Загружает данные из внутреннего хранилища и передает их потребителю */

public abstract class ResourceSource <Type> {

    public final MediatorLiveData<Resource<Type>> result = new MediatorLiveData<>();

    /**
     * Needs the main thread for setValue. Emits LOADING first, then SUCCESS for each source value,
     * and never ERROR.
     */
    public ResourceSource() {
        result.setValue(Resource.loading(null));
        // loadSource runs here, before any subclass constructor body.
        result.addSource(loadSource(), type -> result.setValue(Resource.success(type)));
    }

    /* Load resource from source */
    public abstract LiveData<Type> loadSource();
}
