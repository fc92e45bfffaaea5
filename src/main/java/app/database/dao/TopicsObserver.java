/*
 * Forwards each change of a question-record list to a new LoadAllListTask, built from this
 * observer and the rows, so the task can reach the public repository and liveData fields through
 * it.
 */
package app.database.dao;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.model.test.Question;

import java.util.List;

public class TopicsObserver implements Observer<List<QuizDao.QuestionRecord>> {
  public final QuizDao repository;
  public final MutableLiveData<List<Question>> liveData;

  public TopicsObserver(QuizDao repository, MutableLiveData<List<Question>> liveData) {
    this.repository = repository;
    this.liveData = liveData;
  }

  @Override public void onChanged(@Nullable List<QuizDao.QuestionRecord> rows) {
    new LoadAllListTask(this, rows).execute();
  }
}
