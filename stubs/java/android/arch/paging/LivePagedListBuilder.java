/*
 * Stand-in for android.arch.paging.LivePagedListBuilder (android.arch.paging:runtime 1.0.x), which
 * no package registry serves here. As the real one, it gives a LiveData of PagedLists: the first
 * list is built on the IO executor when the LiveData becomes active, and each time the current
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
    private final int pageSize;

    public LivePagedListBuilder(DataSource.Factory<Key, Value> dataSourceFactory, int pageSize) {
        this.dataSourceFactory = dataSourceFactory;
        this.pageSize = pageSize;
    }

    public LiveData<PagedList<Value>> build() {
        final Executor notifyExecutor = ArchTaskExecutor.getMainThreadExecutor();
        final Executor fetchExecutor = ArchTaskExecutor.getIOThreadExecutor();
        return new ComputableLiveData<PagedList<Value>>(fetchExecutor) {
            private final DataSource.InvalidatedCallback callback = this::invalidate;

            @Override
            protected PagedList<Value> compute() {
                PagedList<Value> list;
                do {
                    DataSource<Key, Value> dataSource = dataSourceFactory.create();
                    // Older sources keep the callback, whereas the real builder removes it from
                    // the previous source; and pageSize here sets only the prefetch distance,
                    // never a requested load size.
                    dataSource.addInvalidatedCallback(callback);
                    // The real library's default prefetch distance is the page size.
                    list = new PagedList<>((ItemKeyedDataSource<Key, Value>) dataSource, notifyExecutor,
                            fetchExecutor, pageSize);
                } while (list.isDetached());
                return list;
            }
        }.getLiveData();
    }
}
