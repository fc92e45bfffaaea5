package app.database.dao;

import android.os.AsyncTask;

import java.util.Collections;
import java.util.List;

/**
 * Builds items from rows and sorts them with ItemComparator in the background. The result is set
 * on liveData in onPostExecute, on the main thread.
 */
public class ListSortTask extends AsyncTask<Void, Integer, List> {

    public final TopicsChangeObserver repository;
    public final List items;

    public ListSortTask(TopicsChangeObserver repository,
                        List items) {
        super();
        this.repository = repository;
        this.items = items;
    }

    @Override
    public List doInBackground(Void[] voids) {
        List questions =
                repository.repository.buildQuestionsFromRows(items, false);
        Collections.sort(questions, repository.repository.new ItemComparator(null));
        return questions;
    }

    @Override
    public void onPostExecute(List list) {
        super.onPostExecute(list);
        repository.liveData.setValue(list);
    }
}
