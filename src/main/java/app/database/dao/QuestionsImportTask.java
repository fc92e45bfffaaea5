/*
 * Imports topics and questions from two JSON files in the app's files directory on a background
 * thread, and reports progress through the MutableLiveData passed in. onPreExecute posts a loading
 * state on the main thread. doInBackground replaces the stored topics and questions only when both
 * files exist. onPostExecute turns its boolean into a success Resource or an UNEXPECTED error
 * Resource.
 */
package app.database.dao;

import android.content.Context;
import android.os.AsyncTask;

import android.arch.lifecycle.MutableLiveData;
import app.data.repo.PddRepository;
import app.data.repo.Resource;

import java.io.File;

public class QuestionsImportTask extends AsyncTask<Void, Void, Boolean> {

    public final ContentLoader loader;
    public final MutableLiveData<Resource<Boolean>> resultLiveData;
    public final Context context;

    public QuestionsImportTask(ContentLoader loader, MutableLiveData<Resource<Boolean>> resultLiveData, Context context) {
        this.loader = loader;
        this.resultLiveData = resultLiveData;
        this.context = context;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        boolean success = false;
        try {
            File topic = new File(context.getFilesDir() + File.separator + "tickets/questions" + File.separator + "topics.json");
            File question = new File(context.getFilesDir() + File.separator + "tickets/questions" + File.separator + "questions.json");

            // If either file is missing, nothing is imported and false is returned, which is
            // reported the same way as a thrown exception.
            if (topic.exists() && question.exists()) {
                PddRepository.getInstance(context).deleteAndInsertTopics(loader.loadTopics(context), loader.loadQuestions(context));
                // The files are deleted only after deleteAndInsertTopics returns, so if loading or
                // inserting throws, both stay on disk.
                topic.delete();
                question.delete();
                success = true;
            }

        } catch (Exception e) {
            // any failure is reported as an unsuccessful import
        }
        return success;
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (result)
            resultLiveData.setValue(Resource.success(true));
        else
            resultLiveData.setValue(Resource.error(false, Resource.ErrorType.UNEXPECTED));
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        resultLiveData.setValue(Resource.loading(false));
    }
}
