/*
 * Builds question objects from entity rows off the main thread and sorts them with the
 * repository's QuestionComparator. It then publishes the sorted list to the MediatorLiveData of
 * the owning StatsChangeListener.
 */
package app.database.dao;

import android.os.AsyncTask;

import java.util.Collections;
import java.util.List;

public class QuestionSortTask extends AsyncTask<Void, Integer, List> {

    public final StatsChangeListener owner;
    public final List questions;

    public QuestionSortTask(StatsChangeListener owner,
                            List questions) {
        super();
        this.owner = owner;
        this.questions = questions;
    }

    @Override
    public List doInBackground(Void[] voids) {
        // Shadows the questions field. The field is the input and this local holds the built list
        // that gets sorted and returned.
        List questions =
                owner.repository.buildQuestionsFromEntities(this.questions, false);
        Collections.sort(questions, owner.repository.new QuestionComparator(null));
        return questions;
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(List list) {
        super.onPostExecute(list);
        // Runs on the main thread, as LiveData.setValue requires.
        owner.liveData.setValue(list);
    }
}
