package app.database.dao;

import android.os.AsyncTask;

import app.data.model.RangeFlags;

/**
 * Stores an active RangeFlags row. profile holds the profile id and achievementId holds the
 * achievement id.
 */
public class AnswerMarkTask extends AsyncTask<Void, Integer, Boolean> {

    public final QuizDao repository;
    public final int profileId;
    public final int achievementId;

    public AnswerMarkTask(QuizDao repository, int profileId, int achievementId) {
        super();
        this.repository = repository;
        this.profileId = profileId;
        this.achievementId = achievementId;
    }

    @Override
    public Boolean doInBackground(Void[] voids) {
        final RangeFlags rangeFlags = new RangeFlags();
        rangeFlags.profile = profileId;
        rangeFlags.achievementId = achievementId;
        rangeFlags.active = true;
        QuizDaoImpl dao = (QuizDaoImpl) repository;
        // setTransactionSuccessful() runs only after the insert returns, and endTransaction() always ends the transaction.
        dao.database.beginTransaction();
        try {
            dao.__insertionAdapterOfAchievement.insert(rangeFlags);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
        return true;
    }
}
