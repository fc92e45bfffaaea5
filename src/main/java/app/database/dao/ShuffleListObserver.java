/*
 * Starts a ShuffleListTask for each new list of question records. The task builds the questions
 * off the main thread, puts them in random order and sets them on the MediatorLiveData held here.
 */
package app.database.dao;

import android.support.annotation.Nullable;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import app.model.test.Question;

import java.util.List;

public class ShuffleListObserver implements Observer<List<QuizDao.QuestionRecord>> {
    public final QuizDao repository;
    public final MediatorLiveData<List<Question>> liveData;

    public ShuffleListObserver(QuizDao repo, MediatorLiveData<List<Question>> mutableLiveData) {
        this.repository = repo;
        this.liveData = mutableLiveData;
    }

    @Override
    public void onChanged(@Nullable List<QuizDao.QuestionRecord> data) {
        ShuffleListTask task = new ShuffleListTask(this, data);
        task.execute();
    }
}
