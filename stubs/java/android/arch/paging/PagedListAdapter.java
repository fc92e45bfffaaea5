/*
 * Stand-in for android.arch.paging.PagedListAdapter (android.arch.paging:runtime 1.0.x), which no
 * package registry serves here. As the real one, it shows a PagedList in a RecyclerView: a new list
 * is compared with the shown one through the DiffUtil.ItemCallback (here on the main thread),
 * pages that the list loads later are reported as insertions, and getItem tells the list which row
 * is bound so that it loads the next page near the end.
 */
package android.arch.paging;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a PagedList.
 */
public abstract class PagedListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final DiffUtil.ItemCallback<T> diffCallback;
    private PagedList<T> currentList;

    private final PagedList.Callback pagedListCallback = new PagedList.Callback() {
        @Override
        void onInserted(int position, int count) {
            notifyItemRangeInserted(position, count);
        }
    };

    protected PagedListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        this.diffCallback = diffCallback;
    }

    /**
     * Shows a new list (null shows none). Call on the main thread.
     */
    public void submitList(PagedList<T> pagedList) {
        if (pagedList == currentList) {
            return;
        }
        PagedList<T> previous = currentList;
        if (pagedList == null) {
            int removedCount = previous.size();
            previous.removeWeakCallback(pagedListCallback);
            currentList = null;
            notifyItemRangeRemoved(0, removedCount);
            return;
        }
        if (previous == null) {
            currentList = pagedList;
            pagedList.addWeakCallback(null, pagedListCallback);
            notifyItemRangeInserted(0, pagedList.size());
            return;
        }
        previous.removeWeakCallback(pagedListCallback);
        final List<T> oldItems = previous.snapshot();
        final List<T> newItems = pagedList.snapshot();
        // The diff runs synchronously on the calling thread here; the real adapter's
        // AsyncPagedListDiffer computes it on a background executor and drops the result if
        // another list was submitted meanwhile.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return diffCallback.areItemsTheSame(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return diffCallback.areContentsTheSame(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
            }
        });
        currentList = pagedList;
        pagedList.addWeakCallback(newItems, pagedListCallback);
        result.dispatchUpdatesTo(this);
    }

    /**
     * The item at a position; also tells the list that this row is shown, so it loads the next
     * page when the row is near the end.
     */
    protected T getItem(int position) {
        currentList.loadAround(position);
        return currentList.get(position);
    }

    @Override
    public int getItemCount() {
        return currentList != null ? currentList.size() : 0;
    }
}
