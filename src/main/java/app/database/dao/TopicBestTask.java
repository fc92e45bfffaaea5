package app.database.dao;

import android.os.AsyncTask;

import app.data.model.Size;

/**
 * Keeps the best score per ticket. It inserts when none is stored and replaces only when the new
 * score is strictly higher.
 */
public class TopicBestTask extends AsyncTask<Void, Integer, Boolean> {

    public final QuizDao repository;
    public final int ticketNumber;
    public final int score;

    public TopicBestTask(QuizDao repository, int ticketNumber, int score) {
        super();
        this.repository = repository;
        this.ticketNumber = ticketNumber;
        this.score = score;
    }

    @Override
    public Boolean doInBackground(Void[] voids) {
        Size queryStateById = repository.getStateById(ticketNumber);
        if (queryStateById == null) {
            Size size = new Size();
            size.profile = ticketNumber;
            size.rightCount = score;
            repository.insertQuestionState(size);
        } else if (queryStateById.rightCount < score) {
            queryStateById.rightCount = score;
            repository.insertQuestionState(queryStateById);
        }
        return true;
    }
}
