package app.database.dao;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.model.test.Question;
import app.network.model.hardquestion.HardQuestionsResponse;

import java.util.List;

/**
 * Starts a new ShuffleTask on every change and carries testMode for the weighting step. Results
 * arrive in liveData.
 */
public class ShuffleObserver implements Observer<List<QuizDao.QuestionRecord>> {
  public final QuizDao repository;
  public final HardQuestionsResponse testMode;
  public final MutableLiveData<List<Question>> liveData;

  public ShuffleObserver(QuizDao repository, HardQuestionsResponse testMode,
      MutableLiveData<List<Question>> liveData) {
    this.repository = repository;
    this.testMode = testMode;
    this.liveData = liveData;
  }

  @Override public void onChanged(@Nullable List<QuizDao.QuestionRecord> tickets) {
    new ShuffleTask(this, tickets).execute();
  }
}
