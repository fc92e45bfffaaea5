/*
 * Builds Question objects from the records on a worker thread, applies the hard-question rates and
 * shuffles them, then posts the list to the observer's liveData.
 */
package app.database.dao;

import android.os.AsyncTask;

import app.model.test.Question;

import java.util.Collections;
import java.util.List;

public class ShuffleTask extends AsyncTask<Void, Void, List<Question>> {
  public final ShuffleObserver observer;
  public final List<QuizDao.QuestionRecord> rows;

  public ShuffleTask(ShuffleObserver observer, List<QuizDao.QuestionRecord> rows) {
    this.observer = observer;
    this.rows = rows;
  }

  /**
   * Runs on a background thread, so the repository work stays off the UI thread.
   */
  @Override public List<Question> doInBackground(Void... aVoid) {
    List<Question> questions = observer.repository.buildQuestionsFromEntities(rows, false);

    // The shuffle runs after the rates are applied, so the returned order is random.
    observer.repository.applyWrongAnswersRates(questions, observer.hardQuestions);

    // Java системной функцией shuffle:
    Collections.shuffle(questions);

    return questions;
  }

  /**
   * onPostExecute runs on the main thread, which setValue on a MutableLiveData requires.
   */
  @Override public void onPostExecute(List<Question> questions) {
    super.onPostExecute(questions);

    observer.liveData.setValue(questions);
  }
}
