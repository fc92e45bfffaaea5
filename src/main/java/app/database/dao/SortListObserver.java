package app.database.dao;

import android.support.annotation.Nullable;

import a.a.b.p;
import a.a.b.s;

import app.model.test.Question;

import java.util.List;

public class SortListObserver implements s<List<QuestionData>> {
    public final QuizDao repository;
    public final p<List<Question>> liveData;

    public SortListObserver(QuizDao repo, p<List<Question>> mutableLiveData) {
        this.repository = repo;
        this.liveData = mutableLiveData;
    }

    @Override
    public void onChanged(@Nullable List<QuestionData> data) {
        // Each change runs a fresh task because an AsyncTask executes once. A null list is handed
        // over as is.
        SortedListTask task = new SortedListTask(this, data);
        task.execute();
    }
}
