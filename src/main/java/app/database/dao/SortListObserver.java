/*
 * Starts a SortedListTask for every new list of question records. That task converts and sorts the
 * questions off the main thread and sets them on the MediatorLiveData kept here.
 */
package app.database.dao;

import android.support.annotation.Nullable;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import app.model.test.Question;

import java.util.List;

public class SortListObserver implements Observer<List<QuizDao.QuestionRecord>> {
    public final QuizDao repository;
    public final MediatorLiveData<List<Question>> liveData;

    public SortListObserver(QuizDao repo, MediatorLiveData<List<Question>> mutableLiveData) {
        this.repository = repo;
        this.liveData = mutableLiveData;
    }

    @Override
    public void onChanged(@Nullable List<QuizDao.QuestionRecord> data) {
        SortedListTask task = new SortedListTask(this, data);
        task.execute();
    }
}
