/*
 * Gson model holding deviceId and clientType. Both fields are public and exposed, and any field
 * left unset stays null.
 */
package app.auth.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginRequest {
    @SerializedName("deviceId")
    @Expose
    public String deviceId;
    @SerializedName("clientType")
    @Expose
    public Integer clientType;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setClientType(Integer clientType) {
        this.clientType = clientType;
    }
}
