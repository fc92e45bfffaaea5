package app.database.dao;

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
            dao.database.b();
            try {
                dao.indexPairInsertionAdapter.a(indexPair);
                dao.database.j();
            } finally {
                dao.database.d();
            }
        } else {
            QuizDaoImpl dao = (QuizDaoImpl) repository;
            dao.database.b();
            try {
                // run the shared statement for this pair, releasing it on failure
                a.a.d.b.i_2 sharedStatement = dao.indexPairStatement;
                a.a.d.a.f_2 statement = sharedStatement.a();
                try {
                    // Only the first and second indices are bound here, so total plays no part in
                    // this branch.
                    statement.a(1, indexPair.getFirst());
                    statement.a(2, indexPair.getSecond());
                } catch (Throwable e) {
                    sharedStatement.a(statement);
                    throw e;
                }
                a.a.d.a.a.g_2 frameworkStatement = (a.a.d.a.a.g_2) statement;
                try {
                    frameworkStatement.b();
                } catch (Throwable e) {
                    sharedStatement.a(statement);
                    throw e;
                }
                // After a successful run, the flag is reset only when the statement is the same
                // instance as sharedStatement.c.
                if (statement == sharedStatement.c) {
                    sharedStatement.a.set(false);
                }
                dao.database.j();
            } finally {
                dao.database.d();
            }
        }
        // Always true. A failure surfaces as an exception, never as false.
        return true;
    }
}
