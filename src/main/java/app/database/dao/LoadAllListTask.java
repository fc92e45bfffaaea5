/*
 * Builds Question objects on a background thread from a list of QuizDao.QuestionRecord, using the
 * owning TopicsObserver's repository. It then stores the result in that observer's liveData.
 */
package app.database.dao;

import android.os.AsyncTask;

import app.model.test.Question;

import java.util.List;

public class LoadAllListTask extends AsyncTask<Void,Void,List<Question>> {
    public final TopicsObserver owner;
    public final List<QuizDao.QuestionRecord> list;

    public LoadAllListTask(TopicsObserver owner, List<QuizDao.QuestionRecord> list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public List<Question> doInBackground(Void... voids) {
        return owner.repository.buildQuestionsFromEntities(list, false);
    }

    @Override
    public void onPostExecute(List<Question> list) {
        super.onPostExecute(list);
        // setValue is allowed here because onPostExecute runs on the main thread.
        owner.liveData.setValue(list);
    }
}
