/*
 * Plain data holder with public fields; setters cover profile, question and weight, while
 * rightInARow is only assigned directly.
 */
package app.data.model;

/**
 * One row of questions_adaptive_weight: the weight of a question for a profile and its current
 * streak of right answers.
 */
public class AdaptiveWeight {
    public int profile;
    public int questionId;
    public float weight;
    public int rightInARow;

    /**
     * Sets the profile.
     */
    public void setProfile(int profile) {
        this.profile = profile;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}
