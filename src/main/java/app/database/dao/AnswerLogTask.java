package app.database.dao;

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
        a.a.d.a.f_2 statement = dao.answerLogStatement.a();
        // The statement is obtained before the transaction starts, so each failure path ends the
        // transaction and also hands the statement back.
        dao.database.b();
        // on failure end the transaction and release the shared statement
        try {
            statement.a(1, (long) timestamp);
            statement.a(2, count);
        } catch (Throwable e) {
            dao.database.d();
            dao.answerLogStatement.a(statement);
            throw e;
        }
        a.a.d.a.a.g_2 frameworkStatement = (a.a.d.a.a.g_2) statement;
        try {
            frameworkStatement.b();
            dao.database.j();
        } catch (Throwable e) {
            dao.database.d();
            dao.answerLogStatement.a(statement);
            throw e;
        }
        // On success, d() follows j(). The flag is then reset only when the statement is
        // sharedStatement.c.
        dao.database.d();
        a.a.d.b.i_2 sharedStatement = dao.answerLogStatement;
        if (statement == sharedStatement.c) {
            sharedStatement.a.set(false);
        }
        return true;
    }
}
