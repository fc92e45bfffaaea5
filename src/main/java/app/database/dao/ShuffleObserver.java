package app.database.dao;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.model.test.Question;
import app.network.model.hardquestion.HardQuestionsResponse;

import java.util.List;

/**
 * Starts a new ShuffleTask on every change and carries weights for the weighting step. Results
 * arrive in liveData.
 */
public class ShuffleObserver implements Observer<List<QuizDao.QuestionRecord>> {
  public final QuizDao repository;
  public final HardQuestionsResponse weights;
  public final MutableLiveData<List<Question>> liveData;

  public ShuffleObserver(QuizDao repository, HardQuestionsResponse weights,
      MutableLiveData<List<Question>> liveData) {
    this.repository = repository;
    this.weights = weights;
    this.liveData = liveData;
  }

  @Override public void onChanged(@Nullable List<QuizDao.QuestionRecord> rows) {
    new ShuffleTask(this, rows).execute();
  }
}
