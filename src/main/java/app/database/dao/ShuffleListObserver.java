package app.database.dao;

import android.support.annotation.Nullable;

import a.a.b.p;
import a.a.b.s;

import app.model.test.Question;

import java.util.List;

public class ShuffleListObserver implements s<List<QuestionData>> {
    public final QuizDao repository;
    public final p<List<Question>> liveData;

    public ShuffleListObserver(QuizDao repo, p<List<Question>> mutableLiveData) {
        this.repository = repo;
        this.liveData = mutableLiveData;
    }

    @Override
    public void onChanged(@Nullable List<QuestionData> data) {
        // A new task per change, since one AsyncTask runs once. Every change therefore yields a
        // new random order.
        ShuffleListTask task = new ShuffleListTask(this, data);
        task.execute();
    }
}
