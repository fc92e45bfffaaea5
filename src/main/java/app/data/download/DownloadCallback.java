/*
 * Receives the result of a download request queued by DownloadRepository and turns it into updates
 * of that repository's downloadStatus. A successful HTTP response is handed to a FileDownloadTask,
 * which writes the file and reports progress. An HTTP error code or a transport failure sets an
 * error Resource at once. The destination fields are passed along unchanged for the task to read.
 */
package app.data.download;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.data.repo.Resource;
import app.data.repo.Resource.ErrorType;

/**
 * destinationPath is the directory the file is written to; DownloadRepository passes its
 * destinationPath here.
 */
public class DownloadCallback implements Callback<ResponseBody> {

  public final DownloadRepository repository;
  public final String destinationPath;
  public final String destinationName;

  public DownloadCallback(final DownloadRepository repository,
                   final String destinationPath, final String destinationName) {
    this.repository = repository;
    this.destinationPath = destinationPath;
    this.destinationName = destinationName;
  }

  @Override
  public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
    if (response.isSuccessful()) {
      // The body is handed on unread, because the task writes it to disk off the main thread.
      new FileDownloadTask(this, response).execute();
    } else {
      switch (response.code()) {
        case 400:
          repository.downloadStatus.setValue(Resource.error(0, ErrorType.BAD_REQUEST));
          break;
        case 401:
          repository.downloadStatus.setValue(Resource.error(0, ErrorType.AUTH_REQUIRED));
          break;
        case 403:
          repository.downloadStatus.setValue(Resource.error(0, ErrorType.ACCESS_DENIED));
          break;
        case 404:
          repository.downloadStatus.setValue(Resource.error(0, ErrorType.FILE_NOT_FOUND));
          break;
        // Any other non-success code, such as 500 or 429, is reported as a server error.
        default:
          repository.downloadStatus.setValue(Resource.error(0, ErrorType.SERVER_ERROR));
          break;
      }
    }
  }

  @Override
  public void onFailure(Call<ResponseBody> call, Throwable t) {
    // Called when no HTTP response arrives at all, for example on a timeout or a lost connection.
    repository.downloadStatus.setValue(Resource.error(0, ErrorType.CONNECTION_PROBLEM));
  }
}
