/*
 * Copies a successful response body to a file on a background thread in 4096-byte chunks and maps
 * the outcome onto the repository's downloadStatus. Percentages published from the copy loop reach
 * onProgressUpdate on the main thread. onPostExecute then sets success at 100 or an IO_EXCEPTION
 * error. The directory and file name come from the DownloadCallback that created the task.
 */
package app.data.download;

import android.os.AsyncTask;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import retrofit2.Response;

import app.data.repo.Resource;
import app.data.repo.Resource.ErrorType;

/**
 * Writes the response body to callback.destinationPath/destinationName in the background and reports percent
 * complete.
 */
public class FileDownloadTask extends AsyncTask<Void, Integer, Boolean> {
  public final Response<ResponseBody> response;
  public final DownloadCallback callback;

  public FileDownloadTask(final DownloadCallback callback, final Response<ResponseBody> response) {
    this.callback = callback;
    this.response = response;
  }

  @Override
  protected Boolean doInBackground(Void... voids) {
    InputStream input = null;
    FileOutputStream output = null;
    try {
      final File dir = new File(callback.destinationPath);
      // Missing directories are created before the file is opened. If creation fails, opening the
      // stream throws and the task returns false.
      if (!dir.exists()) dir.mkdirs();
      final File file = new File(callback.destinationPath + File.separator + callback.destinationName);
      input = this.response.body().source().inputStream();
      output = new FileOutputStream(file);
      final byte[] bytes = new byte[4096];
      int count;
      long total = 0;
      long current = System.nanoTime();
      // contentLength is -1 when the server sends no length. In that case the check below never
      // publishes progress, and only the final success is reported.
      long contentLength = this.response.body().contentLength();
      while ((count = input.read(bytes)) != -1) {
        output.write(bytes, 0, count);
        total += count;
        // report progress at most every half second
        if (contentLength > 0 && current + 5 * 100000000L < System.nanoTime()) {
          current = System.nanoTime();
          // Example: 2048 of 8192 bytes written gives round(25.0) = 25.
          publishProgress((int) Math.round(total * 100d / contentLength));
        }
      }
      output.flush();
      input.close();
      output.close();
      return true;
    } catch (IOException e) {
      return false;
    } finally {
      try {
        if (input != null) input.close();
        if (output != null) output.close();
      } catch (IOException ignored) {
      }
    }
  }

  @Override
  protected void onProgressUpdate(Integer... progress) {
    super.onProgressUpdate(progress);
    // Runs on the main thread, where LiveData.setValue is allowed.
    callback.repository.downloadStatus.setValue(Resource.loading(progress[0]));
  }

  @Override
  protected void onPostExecute(Boolean success) {
    super.onPostExecute(success);
    if (success)
      callback.repository.downloadStatus.setValue(Resource.success(100));
    else callback.repository.downloadStatus.setValue(Resource.error(0, ErrorType.IO_EXCEPTION));
  }
}
