/*
 * Gson model whose version JSON object maps to ExamInfo and whose error object maps to ApiError;
 * getError is exposed through ResponseWrapper.
 */
package app.exam.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.data.repo.ResponseWrapper;

import app.network.model.ApiError;

public class ConfigResponse implements ResponseWrapper {
    @Expose
    @SerializedName("version")
    public ExamInfo version;
    @Expose
    @SerializedName("error")
    public ApiError error;

    @Override
    public ApiError getError() {
        return error;
    }

    public ExamInfo getVersion() {
        return version;
    }
}
