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
     * Told of pages added to the list, on the notify thread.
     */
    abstract static class Callback {
        /**
         * Only insertions are reported, since this list only grows; the real PagedList.Callback
         * also has onChanged and onRemoved.
         */
        abstract void onInserted(int position, int count);
    }

    private final ItemKeyedDataSource<Object, T> dataSource;
    private final Executor notifyExecutor;
    private final Executor fetchExecutor;
    private final int prefetchDistance;
    private final List<T> storage = new ArrayList<>();
    private final List<WeakReference<Callback>> callbacks = new ArrayList<>();

    private boolean initialLoaded;
    private boolean appendInFlight;
    private boolean endReached;
    private boolean detached;
    private int lastLoad;

    /**
     * Starts the initial load on the calling thread.
     */
    @SuppressWarnings("unchecked")
    <K> PagedList(ItemKeyedDataSource<K, T> dataSource, Executor notifyExecutor, Executor fetchExecutor,
            int prefetchDistance) {
        this.dataSource = (ItemKeyedDataSource<Object, T>) dataSource;
        this.notifyExecutor = notifyExecutor;
        this.fetchExecutor = fetchExecutor;
        this.prefetchDistance = prefetchDistance;
        if (dataSource.isInvalid()) {
            detached = true;
        } else {
            this.dataSource.loadInitial(new ItemKeyedDataSource.LoadInitialParams<>(),
                    new ItemKeyedDataSource.LoadInitialCallback<T>() {
                        @Override
                        public void onResult(List<T> data) {
                            List<T> page = new ArrayList<>(data);
                            notifyExecutor.execute(() -> applyInitial(page));
                        }
                    });
        }
    }

    private void applyInitial(List<T> page) {
        if (initialLoaded || detached || dataSource.isInvalid()) {
            return;
        }
        initialLoaded = true;
        storage.addAll(page);
        if (page.isEmpty()) {
            endReached = true;
        }
        notifyInserted(0, page.size());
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
    void loadAround(int index) {
        lastLoad = index;
        scheduleAppendIfNeeded();
    }

    /**
     * Only appends are scheduled and loadBefore is never called, whereas the real contiguous list
     * also loads before the first item when an access comes within the prefetch distance of the
     * start.
     */
    private void scheduleAppendIfNeeded() {
        if (!initialLoaded || appendInFlight || endReached || detached || storage.isEmpty()
                || lastLoad + prefetchDistance < storage.size()) {
            return;
        }
        if (dataSource.isInvalid()) {
            detached = true;
            return;
        }
        appendInFlight = true;
        Object key = dataSource.getKey(storage.get(storage.size() - 1));
        fetchExecutor.execute(() -> dataSource.loadAfter(
                new ItemKeyedDataSource.LoadParams<>(key),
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
    void addWeakCallback(List<T> previousSnapshot, Callback callback) {
        if (previousSnapshot != null && previousSnapshot.size() < storage.size()) {
            callback.onInserted(previousSnapshot.size(), storage.size() - previousSnapshot.size());
        }
        callbacks.add(new WeakReference<>(callback));
    }

    void removeWeakCallback(Callback callback) {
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
    List<T> snapshot() {
        return new ArrayList<>(storage);
    }

    /**
     * True once the list stopped loading because its data source was invalidated.
     */
    boolean isDetached() {
        return detached;
    }
}
