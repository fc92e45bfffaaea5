/*
 * Holds paging numbers for a comments response; it has no getters, so callers read the public
 * fields.
 */
package app.network.model.comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pager {

    @Expose
    @SerializedName("limit")
    public Integer limit;

    @Expose
    @SerializedName("skip")
    public Integer skip;

    @Expose
    @SerializedName("total")
    public Integer total;
}
