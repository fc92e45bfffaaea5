package app.database.dao;

import android.os.AsyncTask;

import app.data.model.AdaptiveWeight;

public class UpdateWeightTask extends AsyncTask<Void,Void,Boolean> {
    public final QuizDao repository;
    public final int profileId;
    public final int questionId;
    public final boolean increment;

    public UpdateWeightTask(QuizDao repository, int profileId, int questionId, boolean increment) {
        this.repository = repository;
        this.profileId = profileId;
        this.questionId = questionId;
        this.increment = increment;
    }

    @Override
    public Boolean doInBackground(Void... input) {
        // With no stored row, a fresh one starts at a streak of 0, so a first right answer makes
        // it 1.
        AdaptiveWeight weight = repository.getAdaptiveWeight(profileId, questionId);

        if (weight == null) {
            weight = new AdaptiveWeight();
            weight.setProfile(profileId);
            weight.setQuestionId(questionId);
            weight.rightInARow = 0;
        }

        // Streak 0 gives weight 1, streak 2 gives 1/9 (about 0.111), and streak 4 or more gives
        // 1/81 (about 0.0123). A wrong answer brings it back to 1.
        if (increment) {
            weight.rightInARow++;
        } else {
            weight.rightInARow = 0;
        }

        // each right answer in a row divides the weight by 3, at most four times
        weight.setWeight((float) (1/Math.pow(3, weight.rightInARow > 4 ? 4 : weight.rightInARow)));

        // Throws ClassCastException for any QuizDao that is not a QuizDaoImpl.
        QuizDaoImpl dao = (QuizDaoImpl) repository;
        dao.database.beginTransaction();
        try {
            dao.__insertionAdapterOfQuestionWeight.insert(weight);
            dao.database.setTransactionSuccessful();
        } finally {
            // Sits in finally, so it runs even when the insert throws. setTransactionSuccessful() is reached only after
            // the insert returns.
            dao.database.endTransaction();
        }

        return true;
    }
}
