/*
 * Gson model of the hard-questions response: an optional ApiError and a list of HardQuestion
 * entries, with a setter to replace the list.
 */
package app.network.model.hardquestion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.data.repo.ResponseWrapper;
import app.network.model.ApiError;

public class HardQuestionsResponse implements ResponseWrapper {

    @Expose
    @SerializedName("error")
    public ApiError error;

    @Expose
    @SerializedName("hardQuestions")
    public List<HardQuestion> hardQuestions = new ArrayList<>();

    public void setHardQuestions(List<HardQuestion> hardQuestions) {
        // Stores the given reference as is, so passing null makes getHardQuestions return null.
        this.hardQuestions = hardQuestions;
    }

    public List<HardQuestion> getHardQuestions() {
        return hardQuestions;
    }

    @Override
    public ApiError getError() {
        return error;
    }
}
