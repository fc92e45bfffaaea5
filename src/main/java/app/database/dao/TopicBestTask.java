package app.database.dao;

import android.os.AsyncTask;

import app.data.model.Size;

/**
 * Keeps the best score per profile. It inserts when none is stored and replaces only when the new
 * score is strictly higher.
 */
public class TopicBestTask extends AsyncTask<Void, Integer, Boolean> {

    public final QuizDao repository;
    public final int profileId;
    public final int score;

    public TopicBestTask(QuizDao repository, int profileId, int score) {
        super();
        this.repository = repository;
        this.profileId = profileId;
        this.score = score;
    }

    @Override
    public Boolean doInBackground(Void[] voids) {
        Size best = repository.getMarathonBest(profileId);
        if (best == null) {
            Size size = new Size();
            size.profile = profileId;
            size.rightCount = score;
            repository.insertMarathonBest(size);
        } else if (best.rightCount < score) {
            best.rightCount = score;
            repository.insertMarathonBest(best);
        }
        return true;
    }
}
