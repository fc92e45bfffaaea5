/*
 * Gson model filled from the JSON keys token and error. getError exposes the error through
 * ResponseWrapper, and getToken returns the token as it was read.
 */
package app.auth.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.data.repo.ResponseWrapper;

import app.network.model.ApiError;

public class LoginResponse implements ResponseWrapper {
    @SerializedName("token")
    @Expose
    public String token;
    @SerializedName("error")
    @Expose
    public ApiError error;

    @Override
    public ApiError getError() {
        return error;
    }

    public String getToken() {
        return token;
    }
}
