/*
 * Wraps the rules array as a list of Section objects.
 */
package app.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RulesResponse {

    @Expose
    @SerializedName("rules")
    public List<Section> rules;

    public List<Section> getRules() {
        return rules;
    }
}
