/*
 * Stand-in for android.arch.paging.ItemKeyedDataSource (android.arch.paging:common 1.0.x), which no
 * package registry serves here. Same public shape for the members the app uses: an initial load,
 * then each later page is loaded after the key of the last item loaded so far. (Loading before the
 * first item is declared for the app's data source to implement, but this stand-in never asks for it.)
 */
package android.arch.paging;

import java.util.List;

/**
 * A data source whose item N+1 is loaded with the key of item N.
 */
public abstract class ItemKeyedDataSource<Key, Value> extends DataSource<Key, Value> {

    /**
     * Parameters of the initial load (none that the app reads: it loads from the start).
     */
    public static class LoadInitialParams<Key> {
        /**
         * Empty here, unlike the real class, which carries requestedInitialKey, requestedLoadSize
         * and placeholdersEnabled.
         */
        LoadInitialParams() {
        }
    }

    /**
     * Parameters of a later load: the key of the last item loaded.
     */
    public static class LoadParams<Key> {
        /**
         * The real LoadParams also has requestedLoadSize; here no page size reaches the data
         * source.
         */
        public final Key key;

        LoadParams(Key key) {
            this.key = key;
        }
    }

    /**
     * Takes the result of a later load. An empty list means there is nothing more.
     */
    public abstract static class LoadCallback<Value> {
        public abstract void onResult(List<Value> data);
    }

    /**
     * Takes the result of the initial load.
     */
    public abstract static class LoadInitialCallback<Value> extends LoadCallback<Value> {
    }

    /**
     * Loads the first page; the callback may be called later, from any thread.
     */
    public abstract void loadInitial(LoadInitialParams<Key> params, LoadInitialCallback<Value> callback);

    /**
     * Loads the page after params.key; the callback may be called later, from any thread.
     */
    public abstract void loadAfter(LoadParams<Key> params, LoadCallback<Value> callback);

    /**
     * Loads the page before params.key.
     */
    public abstract void loadBefore(LoadParams<Key> params, LoadCallback<Value> callback);

    /**
     * The key of an item, from which the page after it is loaded.
     */
    public abstract Key getKey(Value item);
}
