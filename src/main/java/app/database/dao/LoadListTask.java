/*
 * Converts the records handed over by LoadListObserver into Question objects in doInBackground, so
 * the conversion stays off the UI thread. It then delivers them on the main thread by setting the
 * observer's liveData.
 */
package app.database.dao;

import android.os.AsyncTask;

import app.model.test.Question;

import java.util.List;

public class LoadListTask extends AsyncTask<Void,Void,List<Question>> {
    public final LoadListObserver owner;
    public final List<QuizDao.QuestionRecord> list;

    public LoadListTask(LoadListObserver owner, List<QuizDao.QuestionRecord> list) {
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
        owner.liveData.setValue(list);
    }
}
