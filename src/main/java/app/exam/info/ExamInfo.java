/*
 * Gson model of the rules and questions version numbers. Both getters turn a missing value into 0
 * and store it back, so later direct reads of the field also see 0.
 */
package app.exam.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExamInfo {
    @Expose
    @SerializedName("rules")
    public Integer rules;

    @Expose
    @SerializedName("questions")
    public Integer questions;

    public Integer getQuestionsVersion() {
        if (questions == null) {
            this.questions = 0;
        }
        return questions;
    }
    /**
     * Same null-to-0 rule as getQuestionsVersion.
     */
    public Integer getRulesVersion() {
        if (rules == null) {
            this.rules = 0;
        }
        return rules;
    }
}
