package app.database.dao;

import android.os.AsyncTask;

import app.data.model.RangeFlags;

/**
 * Stores an enabled RangeFlags row. endIndex holds the question number and startIndex holds the
 * ticket number.
 */
public class AnswerMarkTask extends AsyncTask<Void, Integer, Boolean> {

    public final QuizDao repository;
    public final int questionNumber;
    public final int ticketNumber;

    public AnswerMarkTask(QuizDao repository, int questionNumber, int ticketNumber) {
        super();
        this.repository = repository;
        this.questionNumber = questionNumber;
        this.ticketNumber = ticketNumber;
    }

    @Override
    public Boolean doInBackground(Void[] voids) {
        final RangeFlags rangeFlags = new RangeFlags();
        rangeFlags.endIndex = questionNumber;
        rangeFlags.startIndex = ticketNumber;
        rangeFlags.enabled = true;
        QuizDaoImpl dao = (QuizDaoImpl) repository;
        // j() runs only after the insert returns, and d() always ends the transaction.
        dao.database.beginTransaction();
        try {
            dao.__insertionAdapterOfTopicStat.insert(rangeFlags);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
        return true;
    }
}
