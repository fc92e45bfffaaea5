package app.database.dao;

import android.os.AsyncTask;

import android.arch.lifecycle.MutableLiveData;
import android.arch.persistence.db.SupportSQLiteStatement;

/**
 * Clears the stored progress of one profile with four separate deletes, then reports true.
 */
public class ResetStatesTask extends AsyncTask<Void,Void,Boolean> {
    public final QuizDao repository;
    public final MutableLiveData<Boolean> liveData;
    public final int profileId;

    public ResetStatesTask(QuizDao repository, int profileId, MutableLiveData<Boolean> liveData) {
        this.repository = repository;
        this.profileId = profileId;
        this.liveData = liveData;
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        QuizDaoImpl dao = (QuizDaoImpl) repository;

        // every delete runs in its own transaction and releases its statement afterwards
        SupportSQLiteStatement statesStatement = dao.__preparedStmtOfDeleteQuestionsStates.acquire();
        dao.database.beginTransaction();
        try {
            // Index 1 is the only placeholder bound, and every statement takes profileId there.
            statesStatement.bindLong(1, profileId);
            statesStatement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            // Handed back in finally, so this also happens when execution fails.
            dao.__preparedStmtOfDeleteQuestionsStates.release(statesStatement);
        }

        // Order is states, adaptive weight, exam stats, marathon best. If one delete throws, the
        // later ones never run while the earlier ones are already done.
        SupportSQLiteStatement adaptiveWeightStatement = dao.__preparedStmtOfDeleteQuestionsWeight.acquire();
        dao.database.beginTransaction();
        try {
            adaptiveWeightStatement.bindLong(1, profileId);
            adaptiveWeightStatement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            dao.__preparedStmtOfDeleteQuestionsWeight.release(adaptiveWeightStatement);
        }

        SupportSQLiteStatement examStatsStatement = dao.__preparedStmtOfDeleteExamStats.acquire();
        dao.database.beginTransaction();
        try {
            examStatsStatement.bindLong(1, profileId);
            examStatsStatement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            dao.__preparedStmtOfDeleteExamStats.release(examStatsStatement);
        }

        SupportSQLiteStatement marathonBestStatement = dao.__preparedStmtOfDeleteMarathonBest.acquire();
        dao.database.beginTransaction();
        try {
            marathonBestStatement.bindLong(1, profileId);
            marathonBestStatement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            dao.__preparedStmtOfDeleteMarathonBest.release(marathonBestStatement);
        }

        return true;
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // Always publishes true, whatever value was passed in.
        liveData.setValue(true);
    }
}
