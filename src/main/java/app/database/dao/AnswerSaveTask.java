package app.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.os.AsyncTask;

import app.data.model.IndexPair;

/**
 * Records one answer for a ticket/question pair in one transaction. A correct answer inserts a
 * pair with total 1. Otherwise the shared statement runs with the pair's two indices.
 */
public class AnswerSaveTask extends AsyncTask<Void, Integer, Boolean> {

    public final QuizDao repository;
    public final int ticketNumber;
    public final int questionNumber;
    public final boolean correct;

    public AnswerSaveTask(QuizDao repository, int ticketNumber, int questionNumber,
                          boolean correct) {
        super();
        this.repository = repository;
        this.ticketNumber = ticketNumber;
        this.questionNumber = questionNumber;
        this.correct = correct;
    }

    @Override
    public Boolean doInBackground(Void[] voids) {
        IndexPair indexPair = new IndexPair();
        indexPair.second = ticketNumber;
        indexPair.first = questionNumber;
        indexPair.total = 1;
        if (correct) {
            QuizDaoImpl dao = (QuizDaoImpl) repository;
            // j() is reached only if the write completes. d() in the finally block runs on every
            // path.
            dao.database.beginTransaction();
            try {
                dao.__insertionAdapterOfQuestionBookmark.insert(indexPair);
                dao.database.setTransactionSuccessful();
            } finally {
                dao.database.endTransaction();
            }
        } else {
            QuizDaoImpl dao = (QuizDaoImpl) repository;
            dao.database.beginTransaction();
            try {
                // run the shared statement for this pair, releasing it on failure
                SharedSQLiteStatement sharedStatement = dao.__deletionAdapterOfQuestionBookmark;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                try {
                    // Only the first and second indices are bound here, so total plays no part in
                    // this branch.
                    statement.bindLong(1, indexPair.getFirst());
                    statement.bindLong(2, indexPair.getSecond());
                } catch (Throwable e) {
                    sharedStatement.release(statement);
                    throw e;
                }
                try {
                    statement.executeUpdateDelete();
                } catch (Throwable e) {
                    sharedStatement.release(statement);
                    throw e;
                }
                // After a successful run, the statement is released.
                sharedStatement.release(statement);
                dao.database.setTransactionSuccessful();
            } finally {
                dao.database.endTransaction();
            }
        }
        // Always true. A failure surfaces as an exception, never as false.
        return true;
    }
}
