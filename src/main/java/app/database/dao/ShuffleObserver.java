/*
 * Connects a LiveData of question records to background shuffling: each onChanged hands the rows
 * to a new ShuffleTask, which reads repository, hardQuestions and liveData back through this
 * observer.
 */
package app.database.dao;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.model.test.Question;
import app.network.model.hardquestion.HardQuestionsResponse;

import java.util.List;

/**
 * Starts a new ShuffleTask on every change and carries hardQuestions for the rates step. Results
 * arrive in liveData.
 */
public class ShuffleObserver implements Observer<List<QuizDao.QuestionRecord>> {
  public final QuizDao repository;
  public final HardQuestionsResponse hardQuestions;
  public final MutableLiveData<List<Question>> liveData;

  public ShuffleObserver(QuizDao repository, HardQuestionsResponse hardQuestions,
      MutableLiveData<List<Question>> liveData) {
    this.repository = repository;
    this.hardQuestions = hardQuestions;
    this.liveData = liveData;
  }

  @Override public void onChanged(@Nullable List<QuizDao.QuestionRecord> rows) {
    // An AsyncTask can run only once, so every change needs its own task.
    new ShuffleTask(this, rows).execute();
  }
}
