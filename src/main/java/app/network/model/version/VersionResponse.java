/*
 * Gson model of a version response holding an optional ApiError and the VersionData, exposed
 * through the ResponseWrapper contract via getError.
 */
package app.network.model.version;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.data.repo.ResponseWrapper;
import app.network.model.ApiError;

public class VersionResponse implements ResponseWrapper {

    @Expose
    @SerializedName("error")
    public ApiError error;

    @Expose
    @SerializedName("version")
    public VersionData version;

    @Override
    public ApiError getError() {
        return error;
    }

    public VersionData getVersion() {
        // Null when the version key is absent.
        return version;
    }
}
