package app.database.dao;

import android.os.AsyncTask;

import app.data.model.Bounds;

/**
 * Writes one Bounds row, the stats_timestamps row of the profile with the given timestamp, in
 * one transaction.
 */
public class StateSaveTask extends AsyncTask<Void, Integer, Boolean> {

    public final QuizDao repository;
    public final int profileId;
    public final int timestamp;

    public StateSaveTask(QuizDao repository, int profileId, int timestamp) {
        super();
        this.repository = repository;
        this.profileId = profileId;
        this.timestamp = timestamp;
    }

    @Override
    public Boolean doInBackground(Void[] params) {
        final Bounds bounds = new Bounds();
        bounds.profile = profileId;
        bounds.timestamp = timestamp;
        QuizDaoImpl dao = (QuizDaoImpl) repository;
        dao.database.beginTransaction();
        try {
            // bind and insert through the adapter's shared statement, releasing it on failure
            dao.__insertionAdapterOfStatsTimestamp.insert(bounds);
            // Reached only if the insert returns. endTransaction() in the finally block runs on every path.
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
        return true;
    }
}
