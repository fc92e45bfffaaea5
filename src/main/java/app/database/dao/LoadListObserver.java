/*
 * Reacts to each new list of question records by starting a LoadListTask. That task converts the
 * records off the main thread and writes the questions into the MediatorLiveData held here.
 */
package app.database.dao;

import android.support.annotation.Nullable;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import app.model.test.Question;

import java.util.List;

public class LoadListObserver implements Observer<List<QuizDao.QuestionRecord>> {
    public final QuizDao repository;
    public final MediatorLiveData<List<Question>> liveData;

    public LoadListObserver(QuizDao repo, MediatorLiveData<List<Question>> mutableLiveData) {
        this.repository = repo;
        this.liveData = mutableLiveData;
    }

    @Override
    public void onChanged(@Nullable List<QuizDao.QuestionRecord> data) {
        // A fresh task is created per change because an AsyncTask can run only once. A null list
        // is passed on as is.
        LoadListTask task = new LoadListTask(this, data);
        task.execute();
    }
}
