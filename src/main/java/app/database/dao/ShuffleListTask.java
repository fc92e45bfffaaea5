/*
 * Builds Question objects from the records handed over by ShuffleListObserver and shuffles them on
 * the background thread. It then publishes the result through the observer's liveData on the main
 * thread.
 */
package app.database.dao;

import android.os.AsyncTask;

import app.model.test.Question;

import java.util.Collections;
import java.util.List;

public class ShuffleListTask extends AsyncTask<Void,Void,List<Question>> {
    public final ShuffleListObserver owner;
    public final List<QuizDao.QuestionRecord> list;

    public ShuffleListTask(ShuffleListObserver owner, List<QuizDao.QuestionRecord> list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public List<Question> doInBackground(Void... voids) {
        List<Question> questions = owner.repository.buildQuestionsFromEntities(list, false);
        // Shuffles in place, so the list returned by buildQuestionsFromEntities must be
        // modifiable.
        Collections.shuffle(questions);
        return questions;
    }

    @Override
    public void onPostExecute(List<Question> list) {
        super.onPostExecute(list);
        owner.liveData.setValue(list);
    }
}
