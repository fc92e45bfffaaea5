/*
 * Writes one Answer row on a background thread, through the insertion adapter of the DAO
 * implementation.
 */
package app.database.dao;

import android.os.AsyncTask;

import app.data.model.Answer;

/**
 * Inserts a single Answer. setTransactionSuccessful() runs only when the insert returns, and endTransaction() always runs afterwards.
 */
public class AnswerInsertTask extends AsyncTask<Void, Integer, Boolean> {

    public final QuizDao repository;
    public final Answer answer;

    public AnswerInsertTask(QuizDao repository, Answer answer) {
        super();
        this.repository = repository;
        this.answer = answer;
    }

    @Override
    public Boolean doInBackground(Void[] voids) {
        // The repository must really be a QuizDaoImpl, because the adapter and database fields
        // exist only there. Any other QuizDao fails here with ClassCastException.
        QuizDaoImpl dao = (QuizDaoImpl) repository;
        dao.database.beginTransaction();
        try {
            dao.__insertionAdapterOfAnswer.insert(answer);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
        // A failed insert throws out of doInBackground, so the task never returns false.
        return true;
    }
}
