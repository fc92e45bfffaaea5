/*
 * Stand-in for android.arch.paging.LivePagedListBuilder (android.arch.paging:runtime 1.0.x), which
 * no package registry serves here. As the real one, it gives a LiveData of PagedLists: the first
 * list is built on the fetch executor when the LiveData becomes active, and each time the current
 * DataSource is invalidated a new DataSource and list are made and posted.
 */
package android.arch.paging;

import android.arch.core.executor.ArchTaskExecutor;
import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;

import java.util.concurrent.Executor;

/**
 * Builds a LiveData of paged lists from a DataSource.Factory.
 */
public final class LivePagedListBuilder<Key, Value> {
    private final DataSource.Factory<Key, Value> dataSourceFactory;
    private final PagedList.Config config;
    private Key initialLoadKey;
    private Executor fetchExecutor = ArchTaskExecutor.getIOThreadExecutor();

    public LivePagedListBuilder(DataSource.Factory<Key, Value> dataSourceFactory, PagedList.Config config) {
        if (config == null) {
            throw new IllegalArgumentException("PagedList.Config must be provided");
        }
        if (dataSourceFactory == null) {
            throw new IllegalArgumentException("DataSource.Factory must be provided");
        }
        this.dataSourceFactory = dataSourceFactory;
        this.config = config;
    }

    public LivePagedListBuilder(DataSource.Factory<Key, Value> dataSourceFactory, int pageSize) {
        this(dataSourceFactory, new PagedList.Config.Builder().setPageSize(pageSize).build());
    }

    public LivePagedListBuilder<Key, Value> setInitialLoadKey(Key key) {
        initialLoadKey = key;
        return this;
    }

    public LivePagedListBuilder<Key, Value> setFetchExecutor(Executor fetchExecutor) {
        this.fetchExecutor = fetchExecutor;
        return this;
    }

    public LiveData<PagedList<Value>> build() {
        final Executor notifyExecutor = ArchTaskExecutor.getMainThreadExecutor();
        return new ComputableLiveData<PagedList<Value>>(fetchExecutor) {
            private PagedList<Value> list;
            private DataSource<Key, Value> dataSource;
            private final DataSource.InvalidatedCallback callback = this::invalidate;

            @Override
            protected PagedList<Value> compute() {
                do {
                    if (dataSource != null) {
                        dataSource.removeInvalidatedCallback(callback);
                    }
                    dataSource = dataSourceFactory.create();
                    dataSource.addInvalidatedCallback(callback);
                    list = new PagedList.Builder<>(dataSource, config)
                            .setNotifyExecutor(notifyExecutor)
                            .setFetchExecutor(fetchExecutor)
                            .setInitialKey(initialLoadKey)
                            .build();
                } while (list.isDetached());
                return list;
            }
        }.getLiveData();
    }
}
