package app.database.dao;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.model.test.Question;

import java.util.List;

/**
 * Feeds each new entity list to a WeightedSortTask. mode is how many questions to draw, with 0 for
 * all.
 */
public class WeightedSortObserver implements Observer<List<QuizDao.QuestionEntity>> {
  public final QuizDao repository;
  public final int mode;
  public final MutableLiveData<List<Question>> liveData;

  public WeightedSortObserver(QuizDao repository, int mode,
      MutableLiveData<List<Question>> liveData) {
    this.repository = repository;
    this.mode = mode;
    this.liveData = liveData;
  }

  @Override
  public void onChanged(@Nullable List<QuizDao.QuestionEntity> tickets) {
    // Each change starts its own task.
    new WeightedSortTask(this, tickets).execute();
  }
}
