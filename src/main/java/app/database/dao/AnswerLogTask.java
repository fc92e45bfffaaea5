package app.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.os.AsyncTask;

/**
 * Binds profileId, widened to long, and questionId into the shared streak-reset statement, then runs it
 * in a transaction.
 */
public class AnswerLogTask extends AsyncTask<Void, Integer, Boolean> {

    public final QuizDao repository;
    public final int profileId;
    public final int questionId;

    public AnswerLogTask(QuizDao repository, int profileId, int questionId) {
        super();
        this.repository = repository;
        this.profileId = profileId;
        this.questionId = questionId;
    }

    @Override
    public Boolean doInBackground(Void[] voids) {
        QuizDaoImpl dao = (QuizDaoImpl) repository;
        SupportSQLiteStatement statement = dao.__preparedStmtOfResetRightInARow.acquire();
        // The statement is obtained before the transaction starts, so each failure path ends the
        // transaction and also hands the statement back.
        dao.database.beginTransaction();
        // on failure end the transaction and release the shared statement
        try {
            statement.bindLong(1, profileId);
            statement.bindLong(2, questionId);
        } catch (Throwable e) {
            dao.database.endTransaction();
            dao.__preparedStmtOfResetRightInARow.release(statement);
            throw e;
        }
        try {
            statement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            dao.database.endTransaction();
            dao.__preparedStmtOfResetRightInARow.release(statement);
            throw e;
        }
        // On success, endTransaction() follows setTransactionSuccessful(). The flag is then reset only when the statement is
        // released.
        dao.database.endTransaction();
        dao.__preparedStmtOfResetRightInARow.release(statement);
        return true;
    }
}
