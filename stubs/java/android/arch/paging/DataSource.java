/*
 * Stand-in for android.arch.paging.DataSource (android.arch.paging:common 1.0.x), which no package
 * registry serves here. Same public shape and behaviour: a source of pages that can be invalidated,
 * after which a Factory makes a new one.
 */
package android.arch.paging;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base class of the data sources that load the pages of a PagedList.
 */
public abstract class DataSource<Key, Value> {

    /**
     * Makes data sources; a new one is made each time the last one is invalidated.
     */
    public abstract static class Factory<Key, Value> {
        public abstract DataSource<Key, Value> create();
    }

    /**
     * Told once when the source is invalidated.
     */
    interface InvalidatedCallback {
        void onInvalidated();
    }

    private final AtomicBoolean invalid = new AtomicBoolean(false);
    private final CopyOnWriteArrayList<InvalidatedCallback> onInvalidatedCallbacks = new CopyOnWriteArrayList<>();

    DataSource() {
    }

    /**
     * Callbacks only accumulate: unlike the real DataSource, this stub has no
     * removeInvalidatedCallback, so a registered callback stays for the life of the source.
     */
    void addInvalidatedCallback(InvalidatedCallback onInvalidatedCallback) {
        onInvalidatedCallbacks.add(onInvalidatedCallback);
    }

    /**
     * Marks the source invalid (its data is stale): its lists stop loading and the callbacks are
     * told, so that a new source and list are made. Only the first call has an effect.
     */
    public void invalidate() {
        if (invalid.compareAndSet(false, true)) {
            for (InvalidatedCallback callback : onInvalidatedCallbacks) {
                callback.onInvalidated();
            }
        }
    }

    boolean isInvalid() {
        return invalid.get();
    }
}
