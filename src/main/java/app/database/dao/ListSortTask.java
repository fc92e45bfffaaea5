/*
 * Builds question objects from raw rows off the main thread and sorts them with the repository's
 * ItemComparator. It then publishes the sorted list to the owner's MediatorLiveData.
 */
package app.database.dao;

import android.os.AsyncTask;

import java.util.Collections;
import java.util.List;

public class ListSortTask extends AsyncTask<Void, Integer, List> {

    public final TopicsChangeObserver owner;
    public final List items;

    public ListSortTask(TopicsChangeObserver owner,
                        List items) {
        super();
        this.owner = owner;
        this.items = items;
    }

    @Override
    public List doInBackground(Void[] voids) {
        List questions =
                owner.repository.buildQuestionsFromRows(items, false);
        Collections.sort(questions, owner.repository.new ItemComparator(null));
        return questions;
    }

    @Override
    public void onPostExecute(List list) {
        super.onPostExecute(list);
        // onPostExecute runs on the main thread, which LiveData.setValue requires.
        owner.liveData.setValue(list);
    }
}
