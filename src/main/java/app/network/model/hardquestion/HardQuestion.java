/*
 * Gson model of a question marked hard, with its id and the wrong-answer rate kept as a string.
 */
package app.network.model.hardquestion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HardQuestion {

    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("wrongAnswersRate")
    public String wrongAnswersRate;

    public Integer getId() {
        return id;
    }

    // Falls back to 0 when the rate is missing or not a number.
    public float getWrongAnswersRate() {
        float rate = 0;
        try {
            // For example "12.5" gives 12.5f; null throws NullPointerException and "abc" throws
            // NumberFormatException, and both are caught below.
            rate = Float.parseFloat(wrongAnswersRate);
        } catch (Exception e) {
            // The failure is only printed; the caller still gets 0.
            e.printStackTrace();
        }
        return rate;
    }
}
