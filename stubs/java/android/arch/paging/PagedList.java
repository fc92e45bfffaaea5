/*
 * Stand-in for android.arch.paging.PagedList (android.arch.paging:common 1.0.x), which no package
 * registry serves here. It pages for real, as the real contiguous list does for an
 * ItemKeyedDataSource: the initial load when it is built, then a load of the page after the last
 * item whenever loadAround (called by PagedListAdapter when it binds a row) comes within the
 * prefetch distance of the end. Results are applied on the notify (main) thread and reported to
 * the registered callbacks. Placeholders are not supported: the list holds the loaded items only.
 */
package android.arch.paging;

import java.lang.ref.WeakReference;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A list that loads its items in pages from a DataSource.
 */
public class PagedList<T> extends AbstractList<T> {

    /**
     * Paging settings.
     */
    public static class Config {
        public final int pageSize;
        public final int prefetchDistance;
        public final boolean enablePlaceholders;
        public final int initialLoadSizeHint;

        Config(int pageSize, int prefetchDistance, boolean enablePlaceholders, int initialLoadSizeHint) {
            this.pageSize = pageSize;
            this.prefetchDistance = prefetchDistance;
            this.enablePlaceholders = enablePlaceholders;
            this.initialLoadSizeHint = initialLoadSizeHint;
        }

        public static final class Builder {
            private int pageSize = -1;
            private int prefetchDistance = -1;
            private int initialLoadSizeHint = -1;
            private boolean enablePlaceholders = true;

            public Builder setPageSize(int pageSize) {
                this.pageSize = pageSize;
                return this;
            }

            public Builder setPrefetchDistance(int prefetchDistance) {
                this.prefetchDistance = prefetchDistance;
                return this;
            }

            public Builder setEnablePlaceholders(boolean enablePlaceholders) {
                this.enablePlaceholders = enablePlaceholders;
                return this;
            }

            public Builder setInitialLoadSizeHint(int initialLoadSizeHint) {
                this.initialLoadSizeHint = initialLoadSizeHint;
                return this;
            }

            public Config build() {
                if (pageSize < 1) {
                    throw new IllegalArgumentException("Page size must be a positive number");
                }
                if (prefetchDistance < 0) {
                    prefetchDistance = pageSize;
                }
                if (initialLoadSizeHint < 0) {
                    initialLoadSizeHint = pageSize * 3;
                }
                return new Config(pageSize, prefetchDistance, enablePlaceholders, initialLoadSizeHint);
            }
        }
    }

    /**
     * Told of changes to the list, on the notify thread.
     */
    public abstract static class Callback {
        public abstract void onChanged(int position, int count);

        public abstract void onInserted(int position, int count);

        public abstract void onRemoved(int position, int count);
    }

    /**
     * Builds a PagedList and starts its initial load (on the calling thread).
     */
    public static final class Builder<Key, Value> {
        private final DataSource<Key, Value> dataSource;
        private final Config config;
        private Executor notifyExecutor;
        private Executor fetchExecutor;
        private Key initialKey;

        public Builder(DataSource<Key, Value> dataSource, Config config) {
            if (dataSource == null) {
                throw new IllegalArgumentException("DataSource may not be null");
            }
            if (config == null) {
                throw new IllegalArgumentException("Config may not be null");
            }
            this.dataSource = dataSource;
            this.config = config;
        }

        public Builder(DataSource<Key, Value> dataSource, int pageSize) {
            this(dataSource, new Config.Builder().setPageSize(pageSize).build());
        }

        public Builder<Key, Value> setNotifyExecutor(Executor notifyExecutor) {
            this.notifyExecutor = notifyExecutor;
            return this;
        }

        public Builder<Key, Value> setFetchExecutor(Executor fetchExecutor) {
            this.fetchExecutor = fetchExecutor;
            return this;
        }

        public Builder<Key, Value> setInitialKey(Key initialKey) {
            this.initialKey = initialKey;
            return this;
        }

        public PagedList<Value> build() {
            if (notifyExecutor == null) {
                throw new IllegalArgumentException("MainThreadExecutor required");
            }
            if (fetchExecutor == null) {
                throw new IllegalArgumentException("BackgroundThreadExecutor required");
            }
            if (!(dataSource instanceof ItemKeyedDataSource)) {
                throw new IllegalArgumentException("Only an ItemKeyedDataSource is supported");
            }
            return new PagedList<>((ItemKeyedDataSource<Key, Value>) dataSource, notifyExecutor, fetchExecutor,
                    config, initialKey);
        }
    }

    private final ItemKeyedDataSource<Object, T> dataSource;
    private final Executor notifyExecutor;
    private final Executor fetchExecutor;
    private final Config config;
    private final List<T> storage = new ArrayList<>();
    private final List<WeakReference<Callback>> callbacks = new ArrayList<>();

    /**
     * True while the list is being built: an initial result given then is applied at once, without
     * notifications.
     */
    private boolean constructing = true;
    private boolean initialLoaded;
    private boolean appendInFlight;
    private boolean endReached;
    private boolean detached;
    private int lastLoad;

    @SuppressWarnings("unchecked")
    <K> PagedList(ItemKeyedDataSource<K, T> dataSource, Executor notifyExecutor, Executor fetchExecutor,
            Config config, K initialKey) {
        this.dataSource = (ItemKeyedDataSource<Object, T>) dataSource;
        this.notifyExecutor = notifyExecutor;
        this.fetchExecutor = fetchExecutor;
        this.config = config;
        if (dataSource.isInvalid()) {
            detached = true;
        } else {
            this.dataSource.loadInitial(
                    new ItemKeyedDataSource.LoadInitialParams<Object>(initialKey, config.initialLoadSizeHint,
                            config.enablePlaceholders),
                    new ItemKeyedDataSource.LoadInitialCallback<T>() {
                        @Override
                        public void onResult(List<T> data, int position, int totalCount) {
                            onResult(data);
                        }

                        @Override
                        public void onResult(List<T> data) {
                            onInitialResult(data);
                        }
                    });
        }
        synchronized (this) {
            constructing = false;
        }
    }

    private void onInitialResult(List<T> data) {
        List<T> page = new ArrayList<>(data);
        synchronized (this) {
            if (constructing) {
                applyInitial(page, false);
                return;
            }
        }
        notifyExecutor.execute(() -> applyInitial(page, true));
    }

    private void applyInitial(List<T> page, boolean notify) {
        if (initialLoaded || detached || dataSource.isInvalid()) {
            return;
        }
        initialLoaded = true;
        storage.addAll(page);
        if (page.isEmpty()) {
            endReached = true;
        }
        if (notify) {
            notifyInserted(0, page.size());
        }
    }

    @Override
    public T get(int index) {
        return storage.get(index);
    }

    @Override
    public int size() {
        return storage.size();
    }

    /**
     * Tells the list that the item at index was accessed; loads the next page when it is near the
     * end. Call on the notify (main) thread.
     */
    public void loadAround(int index) {
        lastLoad = index;
        scheduleAppendIfNeeded();
    }

    private void scheduleAppendIfNeeded() {
        if (!initialLoaded || appendInFlight || endReached || detached || storage.isEmpty()
                || lastLoad + config.prefetchDistance < storage.size()) {
            return;
        }
        if (dataSource.isInvalid()) {
            detach();
            return;
        }
        appendInFlight = true;
        Object key = dataSource.getKey(storage.get(storage.size() - 1));
        fetchExecutor.execute(() -> dataSource.loadAfter(
                new ItemKeyedDataSource.LoadParams<>(key, config.pageSize),
                new ItemKeyedDataSource.LoadCallback<T>() {
                    @Override
                    public void onResult(List<T> data) {
                        List<T> page = new ArrayList<>(data);
                        notifyExecutor.execute(() -> applyAppend(page));
                    }
                }));
    }

    private void applyAppend(List<T> page) {
        appendInFlight = false;
        if (detached || dataSource.isInvalid()) {
            return;
        }
        if (page.isEmpty()) {
            endReached = true;
            return;
        }
        int position = storage.size();
        storage.addAll(page);
        notifyInserted(position, page.size());
        scheduleAppendIfNeeded();
    }

    private void notifyInserted(int position, int count) {
        if (count == 0) {
            return;
        }
        for (Callback callback : liveCallbacks()) {
            callback.onInserted(position, count);
        }
    }

    private List<Callback> liveCallbacks() {
        List<Callback> live = new ArrayList<>();
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            Callback callback = callbacks.get(i).get();
            if (callback == null) {
                callbacks.remove(i);
            } else {
                live.add(0, callback);
            }
        }
        return live;
    }

    /**
     * Registers a callback (kept weakly). If previousSnapshot is given, the items added since it
     * was taken are reported to the callback first.
     */
    public void addWeakCallback(List<T> previousSnapshot, Callback callback) {
        if (previousSnapshot != null && previousSnapshot != this && previousSnapshot.size() < storage.size()) {
            callback.onInserted(previousSnapshot.size(), storage.size() - previousSnapshot.size());
        }
        callbacks.add(new WeakReference<>(callback));
    }

    public void removeWeakCallback(Callback callback) {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            Callback registered = callbacks.get(i).get();
            if (registered == null || registered == callback) {
                callbacks.remove(i);
            }
        }
    }

    /**
     * An unchanging copy of the items loaded so far.
     */
    public List<T> snapshot() {
        return new ArrayList<>(storage);
    }

    public Config getConfig() {
        return config;
    }

    public DataSource<?, T> getDataSource() {
        return dataSource;
    }

    /**
     * True once the list stopped loading because its data source was invalidated.
     */
    public boolean isDetached() {
        return detached;
    }

    public void detach() {
        detached = true;
    }
}
