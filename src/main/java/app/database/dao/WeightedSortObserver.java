package app.database.dao;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.model.test.Question;

import java.util.List;

/**
 * Feeds each new entity list to a WeightedSortTask. questionsCount is how many questions to draw, with 0 for
 * all.
 */
public class WeightedSortObserver implements Observer<List<QuizDao.QuestionEntity>> {
  public final QuizDao repository;
  public final int questionsCount;
  public final MutableLiveData<List<Question>> liveData;

  public WeightedSortObserver(QuizDao repository, int questionsCount,
      MutableLiveData<List<Question>> liveData) {
    this.repository = repository;
    this.questionsCount = questionsCount;
    this.liveData = liveData;
  }

  @Override
  public void onChanged(@Nullable List<QuizDao.QuestionEntity> rows) {
    // Each change starts its own task.
    new WeightedSortTask(this, rows).execute();
  }
}
