package app.database.dao;

import android.os.AsyncTask;

import app.data.model.Bounds;

/**
 * Writes one Bounds row, with maxIndex set to the ticket number and minIndex to the state, in one
 * transaction.
 */
public class StateSaveTask extends AsyncTask<Void, Integer, Boolean> {

    public final QuizDao repository;
    public final int ticketNumber;
    public final int state;

    public StateSaveTask(QuizDao repository, int ticketNumber, int state) {
        super();
        this.repository = repository;
        this.ticketNumber = ticketNumber;
        this.state = state;
    }

    @Override
    public Boolean doInBackground(Void[] params) {
        final Bounds bounds = new Bounds();
        bounds.maxIndex = ticketNumber;
        bounds.minIndex = state;
        QuizDaoImpl dao = (QuizDaoImpl) repository;
        dao.database.b();
        try {
            // bind and insert through the adapter's shared statement, releasing it on failure
            a.a.d.b.c_2 adapter = dao.boundsInsertionAdapter;
            a.a.d.a.f_2 statement = adapter.a();
            try {
                adapter.a(statement, bounds);
            } catch (Throwable e) {
                adapter.a(statement);
                throw e;
            }
            a.a.d.a.a.g_2 frameworkStatement = (a.a.d.a.a.g_2) statement;
            try {
                frameworkStatement.a();
            } catch (Throwable e) {
                adapter.a(statement);
                throw e;
            }
            // After a successful insert, the flag is reset only when the statement is the
            // adapter's instance c.
            if (frameworkStatement == adapter.c) {
                adapter.a.set(false);
            }
            // Reached only if the insert returns. d() in the finally block runs on every path.
            dao.database.j();
        } finally {
            dao.database.d();
        }
        return true;
    }
}
