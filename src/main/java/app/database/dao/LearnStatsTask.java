package app.database.dao;

import android.os.AsyncTask;

import app.data.model.Dimensions;

/**
 * Saves a Dimensions row with height set to the ticket number and depth to the count, inside one
 * transaction. Always returns true.
 */
public class LearnStatsTask extends AsyncTask<Void, Integer, Boolean> {

    public final QuizDao repository;
    public final int ticketNumber;
    public final int count;

    public LearnStatsTask(QuizDao repository, int ticketNumber, int count) {
        super();
        this.repository = repository;
        this.ticketNumber = ticketNumber;
        this.count = count;
    }

    @Override
    public Boolean doInBackground(Void[] voids) {
        Dimensions dimensions = new Dimensions();
        dimensions.height = ticketNumber;
        dimensions.depth = count;
        QuizDaoImpl dao = (QuizDaoImpl) repository;
        dao.database.beginTransaction();
        try {
            dao.__insertionAdapterOfStatsTimestamp.insert(dimensions);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
        return true;
    }
}
