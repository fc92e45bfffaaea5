/*
 * Runs ArchiveExtractor.extract on an AsyncTask background thread for a file path. It reports
 * through the extractor's resultLiveData: first loading, then either success(true) or an
 * ARCHIVE_EXTRACTION_PROBLEM error.
 */
package app.device.archive;

import android.os.AsyncTask;

import app.data.repo.Resource;

import static app.data.repo.Resource.ErrorType.ARCHIVE_EXTRACTION_PROBLEM;

public class ArchiveExtractTask extends AsyncTask<Void,Void,Boolean> {
    public final String archivePath;
    public final String targetDir;
    public final ArchiveExtractor extractor;

    public ArchiveExtractTask(ArchiveExtractor extractor, String archivePath, String targetDir) {
        this.extractor = extractor;
        this.archivePath = archivePath;
        this.targetDir = targetDir;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // AsyncTask calls this on the main thread, so setValue is allowed here, before
        // doInBackground starts.
        extractor.resultLiveData.setValue(Resource.loading(false));
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        return extractor.extract(archivePath,targetDir);
    }

    @Override
    public void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // extract returns a primitive boolean, so success is never null and unboxing it cannot
        // throw.
        if (success) {
            extractor.resultLiveData.setValue(Resource.success(true));
        } else {
            extractor.resultLiveData.setValue(Resource.error(false, ARCHIVE_EXTRACTION_PROBLEM));
        }
    }

}
