/*
 * Starts a file download and exposes its state through one shared LiveData. It sets loading at 0
 * first, then DownloadCallback and FileDownloadTask set the later values. Every call reports into
 * the same downloadStatus object.
 */
package app.data.download;

import android.arch.lifecycle.MutableLiveData;

import android.support.annotation.NonNull;

import app.data.repo.ApiClientFactory;
import app.data.repo.Resource;

public class DownloadRepository {

    public MutableLiveData<Resource<Integer>> downloadStatus = new MutableLiveData<>();

    public MutableLiveData<Resource<Integer>> download(@NonNull String url,
                                       @NonNull String destinationPath,
                                       @NonNull String destinationName) {
        // Set before the request is queued, so observers see loading before any callback result.
        downloadStatus.setValue(Resource.loading(0));
        ApiClientFactory.createApi().download(url)
                .enqueue(new DownloadCallback(this, destinationPath, destinationName));
        return downloadStatus;
    }
}
