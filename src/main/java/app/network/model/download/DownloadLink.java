/*
 * Gson model of a download link response: an optional ApiError, the url, an expiry value and a
 * size.
 */
package app.network.model.download;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.data.repo.ResponseWrapper;
import app.network.model.ApiError;

public class DownloadLink implements ResponseWrapper {

    @Expose
    @SerializedName("error")
    public ApiError error;

    @Expose
    @SerializedName("url")
    public String url;

    @Expose
    @SerializedName("expires")
    public Long expires;

    @Expose
    @SerializedName("size")
    public Long size;

    @Override
    public ApiError getError() {
        return error;
    }

    /**
     * Null when the response carries an error and no url key.
     */
    public String getUrl() {
        return url;
    }
}
