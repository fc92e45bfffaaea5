package app.database.dao;

import android.arch.lifecycle.MutableLiveData;
import android.os.AsyncTask;

/**
 * Derives two flags from profile ids off the main thread and sets them on liveData in
 * onPostExecute.
 */
public class StatsFlagsTask extends AsyncTask<Void, Integer, QuizDao.Settings> {

    public final QuizDao repository;
    public final MutableLiveData liveData;

    public StatsFlagsTask(QuizDao repository, MutableLiveData liveData) {
        super();
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public QuizDao.Settings doInBackground(Void[] voids) {
        QuizDao.Settings settings = new QuizDao.Settings();
        Integer currentProfileId = repository.getCurrentProfileId();
        Integer maxProfileId = repository.getMaxProfileId();
        // Null and 0 both count as unset. isLearning is true only for a non-zero current profile
        // id, and isCompleted only for a non-zero max id.
        if (currentProfileId == null || currentProfileId == 0) {
            settings.isLearning = false;
        } else {
            settings.isLearning = true;
        }
        if (maxProfileId == null || maxProfileId == 0) {
            settings.isCompleted = false;
        } else {
            settings.isCompleted = true;
        }
        return settings;
    }

    @Override
    public void onPostExecute(QuizDao.Settings settings) {
        super.onPostExecute(settings);
        liveData.setValue(settings);
    }
}
