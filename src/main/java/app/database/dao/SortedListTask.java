/*
 * Converts the records from SortListObserver into Question objects and sorts them in the
 * background with the repository's ItemComparator. It then posts the sorted list to the observer's
 * liveData on the main thread.
 */
package app.database.dao;

import android.os.AsyncTask;

import app.model.test.Question;

import java.util.Collections;
import java.util.List;

public class SortedListTask extends AsyncTask<Void,Void,List<Question>> {
    public final SortListObserver owner;
    public final List<QuizDao.QuestionRecord> list;

    public SortedListTask(SortListObserver owner, List<QuizDao.QuestionRecord> list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public List<Question> doInBackground(Void... voids) {
        List<Question> questions = owner.repository.buildQuestionsFromEntities(list, false);
        // Sorts in place, so the built list must be modifiable. ItemComparator is an inner class,
        // so it is created through the repository instance.
        Collections.sort(questions, owner.repository.new ItemComparator(null));
        return questions;
    }

    @Override
    public void onPostExecute(List<Question> list) {
        super.onPostExecute(list);
        owner.liveData.setValue(list);
    }
}
