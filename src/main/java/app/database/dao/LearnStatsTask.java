/*
 * Records one exam result row on a background thread, using the exam-stat insertion adapter of the
 * DAO implementation.
 */
package app.database.dao;

import android.os.AsyncTask;

import app.data.model.Dimensions;

/**
 * Saves a Dimensions row, an exam_stats row with the profile id and the status, inside one
 * transaction. Always returns true.
 */
public class LearnStatsTask extends AsyncTask<Void, Integer, Boolean> {

    public final QuizDao repository;
    public final int profileId;
    public final int status;

    public LearnStatsTask(QuizDao repository, int profileId, int status) {
        super();
        this.repository = repository;
        this.profileId = profileId;
        this.status = status;
    }

    @Override
    public Boolean doInBackground(Void[] voids) {
        Dimensions dimensions = new Dimensions();
        dimensions.profile = profileId;
        dimensions.status = status;
        // Works only when the repository is a QuizDaoImpl. Any other implementation throws
        // ClassCastException.
        QuizDaoImpl dao = (QuizDaoImpl) repository;
        // setTransactionSuccessful is reached only if insert returns. If it is skipped,
        // endTransaction in the finally block rolls the write back.
        dao.database.beginTransaction();
        try {
            dao.__insertionAdapterOfExamStat.insert(dimensions);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
        return true;
    }
}
