package app.database.dao;

import android.arch.lifecycle.MutableLiveData;
import android.os.AsyncTask;

/**
 * Derives two flags from the question and rules section counts off the main thread and sets them
 * on liveData in onPostExecute.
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
        Integer questionCount = repository.getQuestionCount();
        Integer sectionCount = repository.getRulesSectionCount();
        // Null and 0 both count as unset. hasQuestions is true only for a non-zero question count,
        // and hasRules only for a non-zero section count.
        if (questionCount == null || questionCount == 0) {
            settings.hasQuestions = false;
        } else {
            settings.hasQuestions = true;
        }
        if (sectionCount == null || sectionCount == 0) {
            settings.hasRules = false;
        } else {
            settings.hasRules = true;
        }
        return settings;
    }

    @Override
    public void onPostExecute(QuizDao.Settings settings) {
        super.onPostExecute(settings);
        liveData.setValue(settings);
    }
}
