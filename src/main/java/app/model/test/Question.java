package app.model.test;

import app.data.model.QuestionImage;

/**
 * Plain data for one question. Adapters read the public fields directly.
 */
public class Question {

    public int number;
    public String text;
    public QuestionImage image;
    public float ratio;
    public float score;
    public int result;
    public boolean bookmarked;
    public boolean hidden;
    public boolean flagged;

    public int getResult() {
        return result;
    }
}
