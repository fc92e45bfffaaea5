/*
 * Gson model of version numbers per platform, with ios and android keys.
 */
package app.network.model.version;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlatformVersion {

    @Expose
    @SerializedName("ios")
    public Integer ios;

    @Expose
    @SerializedName("android")
    public Integer android;

    public Integer getAndroid() {
        if (android == null) {
            // A missing value becomes 0 and is stored back; ios has no getter and no default.
            android = 0;
        }
        return android;
    }
}
