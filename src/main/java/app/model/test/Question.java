/*
 * Mutable per-question record holding the answer state, the answer text, an image, ratio and score
 * values, a draw order and three flags; getDrawOrder is the only accessor.
 */
package app.model.test;

import app.data.model.QuestionImage;

public class Question {

    public int answerState;
    public String answerText;
    public QuestionImage image;
    public float ratio;
    public float score;
    public int drawOrder;
    public boolean bookmarked;
    public boolean additional;
    public boolean hintShown;

    public int getDrawOrder() {
        return drawOrder;
    }
}
