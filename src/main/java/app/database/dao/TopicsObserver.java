package app.database.dao;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import java.util.List;

public class TopicsObserver implements Observer<List<QuizDao.Profile>> {
  public final QuizDao repository;
  public final MutableLiveData<List<QuizDao.Profile>> liveData;

  public TopicsObserver(QuizDao repository, MutableLiveData<List<QuizDao.Profile>> liveData) {
    this.repository = repository;
    this.liveData = liveData;
  }

  @Override public void onChanged(@Nullable List<QuizDao.Profile> topics) {
    // Each change starts a new LoadAllListTask, and the list, possibly null, is passed on
    // unchanged.
    new LoadAllListTask(this, topics).execute();
  }
}
