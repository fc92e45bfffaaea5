/*
 * Wraps the app key of a version response as a PlatformVersion.
 */
package app.network.model.version;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionData {

    @Expose
    @SerializedName("app")
    public PlatformVersion app;

    public PlatformVersion getApp() {
        return app;
    }
}
