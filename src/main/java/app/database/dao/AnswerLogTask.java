package app.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.os.AsyncTask;

/**
 * Binds timestamp, widened to long, and count into the shared answer-log statement, then runs it
 * in a transaction.
 */
public class AnswerLogTask extends AsyncTask<Void, Integer, Boolean> {

    public final QuizDao repository;
    public final int timestamp;
    public final int count;

    public AnswerLogTask(QuizDao repository, int timestamp, int count) {
        super();
        this.repository = repository;
        this.timestamp = timestamp;
        this.count = count;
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
            statement.bindLong(1, (long) timestamp);
            statement.bindLong(2, count);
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
        // On success, d() follows j(). The flag is then reset only when the statement is
        // released.
        dao.database.endTransaction();
        dao.__preparedStmtOfResetRightInARow.release(statement);
        return true;
    }
}
