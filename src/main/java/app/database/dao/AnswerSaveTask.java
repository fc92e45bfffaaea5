package app.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.os.AsyncTask;

import app.data.model.IndexPair;

/**
 * Records one bookmark for a question/profile pair in one transaction. An added bookmark inserts
 * a pair with added 1. Otherwise the shared statement runs with the pair's profile and question.
 */
public class AnswerSaveTask extends AsyncTask<Void, Integer, Boolean> {

    public final QuizDao repository;
    public final int questionId;
    public final int profileId;
    public final boolean added;

    public AnswerSaveTask(QuizDao repository, int questionId, int profileId,
                          boolean added) {
        super();
        this.repository = repository;
        this.questionId = questionId;
        this.profileId = profileId;
        this.added = added;
    }

    @Override
    public Boolean doInBackground(Void[] voids) {
        IndexPair indexPair = new IndexPair();
        indexPair.questionId = questionId;
        indexPair.profile = profileId;
        indexPair.added = 1;
        if (added) {
            QuizDaoImpl dao = (QuizDaoImpl) repository;
            // setTransactionSuccessful() is reached only if the write completes. endTransaction() in the finally block runs on every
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
                    // Only the profile and question are bound here, so added plays no part in
                    // this branch.
                    statement.bindLong(1, indexPair.getProfile());
                    statement.bindLong(2, indexPair.getQuestionId());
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
