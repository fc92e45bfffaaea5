package app.database.dao;

import android.content.Context;
import android.os.AsyncTask;

import android.arch.lifecycle.MutableLiveData;
import app.data.repo.PddRepository;
import app.data.repo.Resource;

import java.io.File;

/**
 * Replaces rules from rules.json. Nothing happens unless the file exists. The file is deleted only
 * after replaceRules returns, so a thrown exception keeps it and reports failure.
 */
public class RulesImportTask extends AsyncTask<Void, Void, Boolean> {

    public final ContentLoader loader;
    public final MutableLiveData<Resource<Boolean>> resultLiveData;
    public final Context context;

    public RulesImportTask(ContentLoader loader, MutableLiveData<Resource<Boolean>> resultLiveData, Context context) {
        this.loader = loader;
        this.resultLiveData = resultLiveData;
        this.context = context;
    }

    @Override
    public Boolean doInBackground(Void... params) {

        boolean success = false;
        try {
            // For example, <filesDir>/pdd/rules/rules.json.
            File rules = new File(context.getFilesDir() + File.separator + "pdd/rules" + File.separator + "rules.json");

            if (rules.exists()) {
                PddRepository.getInstance(context).replaceRules(loader.loadRules(context));
                rules.delete();
                success = true;
            }

        } catch (Exception e) {
            // any failure is reported as an unsuccessful import
        }
        return success;
    }

    /**
     * AsyncTask runs this on the UI thread. A missing file and an exception both end as an
     * UNEXPECTED error.
     */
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
