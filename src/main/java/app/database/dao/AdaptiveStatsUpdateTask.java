package app.database.dao;

import android.os.AsyncTask;

import app.data.model.DownloadProgress;

/**
 * Updates per-question counters for a profile, question and scenario. Every call adds one to
 * attemptsCount. A correct answer also adds one to rightCount and rightInARow.
 */
public class AdaptiveStatsUpdateTask extends AsyncTask<Void, Integer, Boolean> {

    public final QuizDao repository;
    public final int profileId;
    public final int questionId;
    public final int scenario;
    public final boolean correct;

    public AdaptiveStatsUpdateTask(QuizDao repository, int profileId,
                                   int questionId, int scenario, boolean correct) {
        super();
        this.repository = repository;
        this.profileId = profileId;
        this.questionId = questionId;
        this.scenario = scenario;
        this.correct = correct;
    }

    @Override
    public Boolean doInBackground(Void[] voids) {
        DownloadProgress state =
                repository.getQuestionState(profileId, questionId, scenario);
        // When no row is stored, a new one starts with all three counters at zero and the current
        // time in updated.
        if (state == null) {
            state = new DownloadProgress();
            state.setProfile(profileId);
            state.setQuestionId(questionId);
            state.setScenario(scenario);
            state.setUpdated(System.currentTimeMillis());
            state.attemptsCount = 0;
            state.rightCount = 0;
            state.rightInARow = 0;
        }
        if (correct) {
            state.rightCount = state.getRightCount() + 1;
            state.rightInARow = state.getRightInARow() + 1;
        }
        // Example: a new row answered correctly ends at rightCount 1, rightInARow 1, attemptsCount 1.
        // Answered wrongly, it ends at 0, 0, 1.
        state.attemptsCount = state.getAttemptsCount() + 1;
        QuizDaoImpl dao = (QuizDaoImpl) repository;
        dao.database.beginTransaction();
        try {
            dao.__insertionAdapterOfQuestionState.insert(state);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
        return true;
    }
}
