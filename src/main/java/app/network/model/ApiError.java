/*
 * Holds the error object of an API response, read by Gson from the code and message keys.
 */
package app.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiError {

    @Expose
    @SerializedName("code")
    public Integer code;

    @Expose
    @SerializedName("message")
    public String message;

    public Integer getCode() {
        // A missing code becomes 0 and is stored back, so later calls also return 0 rather than
        // null.
        if (code == null) {
            code = 0;
        }
        return code;
    }
}
