package app.database.dao;

import android.os.AsyncTask;

import a.a.b.r;
import a.a.d.a.a.g_2;
import a.a.d.a.f_2;

/**
 * Clears the stored progress for one question with four separate deletes, then reports true.
 */
public class ResetStatesTask extends AsyncTask<Void,Void,Boolean> {
    public final QuizDao repository;
    public final r<Boolean> liveData;
    public final int questionId;

    public ResetStatesTask(QuizDao repository, int questionId, r<Boolean> liveData) {
        this.repository = repository;
        this.questionId = questionId;
        this.liveData = liveData;
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        QuizDaoImpl dao = (QuizDaoImpl) repository;

        // every delete runs in its own transaction and releases its statement afterwards
        f_2 statesStatement = dao.deleteStatesStatement.a();
        dao.database.b();
        try {
            // Index 1 is the only placeholder bound, and every statement takes questionId there.
            statesStatement.a(1, questionId);
            ((g_2) statesStatement).b();
            dao.database.j();
        } finally {
            dao.database.d();
            // Handed back in finally, so this also happens when execution fails.
            dao.deleteStatesStatement.a(statesStatement);
        }

        // Order is states, adaptive weight, exam stats, shuffle stats. If one delete throws, the
        // later ones never run while the earlier ones are already done.
        f_2 adaptiveWeightStatement = dao.deleteAdaptiveWeightStatement.a();
        dao.database.b();
        try {
            adaptiveWeightStatement.a(1, questionId);
            ((g_2) adaptiveWeightStatement).b();
            dao.database.j();
        } finally {
            dao.database.d();
            dao.deleteAdaptiveWeightStatement.a(adaptiveWeightStatement);
        }

        f_2 examStatsStatement = dao.deleteExamStatsStatement.a();
        dao.database.b();
        try {
            examStatsStatement.a(1, questionId);
            ((g_2) examStatsStatement).b();
            dao.database.j();
        } finally {
            dao.database.d();
            dao.deleteExamStatsStatement.a(examStatsStatement);
        }

        f_2 shuffleStatsStatement = dao.deleteShuffleStatsStatement.a();
        dao.database.b();
        try {
            shuffleStatsStatement.a(1, questionId);
            ((g_2) shuffleStatsStatement).b();
            dao.database.j();
        } finally {
            dao.database.d();
            dao.deleteShuffleStatsStatement.a(shuffleStatsStatement);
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
