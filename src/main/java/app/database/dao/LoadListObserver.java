package app.database.dao;

import android.support.annotation.Nullable;

import a.a.b.p;
import a.a.b.s;

import app.model.test.Question;

import java.util.List;

public class LoadListObserver implements s<List<QuestionData>> {
    public final QuizDao repository;
    public final p<List<Question>> liveData;

    public LoadListObserver(QuizDao repo, p<List<Question>> mutableLiveData) {
        this.repository = repo;
        this.liveData = mutableLiveData;
    }

    @Override
    public void onChanged(@Nullable List<QuestionData> data) {
        // A fresh task per change because an AsyncTask can run only once. A null list is passed on
        // unchanged.
        LoadListTask task = new LoadListTask(this, data);
        task.execute();
    }
}
