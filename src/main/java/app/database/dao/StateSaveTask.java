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
        dao.database.beginTransaction();
        try {
            // bind and insert through the adapter's shared statement, releasing it on failure
            dao.__insertionAdapterOfStatsTimestampRecord.insert(bounds);
            // Reached only if the insert returns. d() in the finally block runs on every path.
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
        return true;
    }
}
