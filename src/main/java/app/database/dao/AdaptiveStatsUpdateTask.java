package app.database.dao;

import android.os.AsyncTask;

import app.data.model.DownloadProgress;

/**
 * Updates per-question counters for a ticket, block and question. Every call adds one to
 * lastIndex. A correct answer also adds one to firstIndex and lastPage.
 */
public class AdaptiveStatsUpdateTask extends AsyncTask<Void, Integer, Boolean> {

    public final QuizDao repository;
    public final int ticketNumber;
    public final int blockNumber;
    public final int questionNumber;
    public final boolean correct;

    public AdaptiveStatsUpdateTask(QuizDao repository, int ticketNumber,
                                   int blockNumber, int questionNumber, boolean correct) {
        super();
        this.repository = repository;
        this.ticketNumber = ticketNumber;
        this.blockNumber = blockNumber;
        this.questionNumber = questionNumber;
        this.correct = correct;
    }

    @Override
    public Boolean doInBackground(Void[] voids) {
        DownloadProgress downloadProgress =
                repository.getBlockTicket(ticketNumber, blockNumber, questionNumber);
        // When no row is stored, a new one starts with all three counters at zero and the current
        // time in bytesRead.
        if (downloadProgress == null) {
            downloadProgress = new DownloadProgress();
            downloadProgress.setPage(ticketNumber);
            downloadProgress.setTotalPages(blockNumber);
            downloadProgress.setRetries(questionNumber);
            downloadProgress.setBytesRead(System.currentTimeMillis());
            downloadProgress.lastIndex = 0;
            downloadProgress.firstIndex = 0;
            downloadProgress.lastPage = 0;
        }
        if (correct) {
            downloadProgress.firstIndex = downloadProgress.getFirstIndex() + 1;
            downloadProgress.lastPage = downloadProgress.getLastPage() + 1;
        }
        // Example: a new row answered correctly ends at firstIndex 1, lastPage 1, lastIndex 1.
        // Answered wrongly, it ends at 0, 0, 1.
        downloadProgress.lastIndex = downloadProgress.getLastIndex() + 1;
        QuizDaoImpl dao = (QuizDaoImpl) repository;
        dao.database.beginTransaction();
        try {
            dao.__insertionAdapterOfQuestionState.insert(downloadProgress);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
        return true;
    }
}
