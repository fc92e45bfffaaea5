package app.data.model;

/**
 * Plain holder; added is not derived from profile and questionId and is never checked against them.
 */
public class IndexPair {
  public int profile;
  public int questionId;
  public int added;

  public int getQuestionId() {
    return questionId;
  }

  public int getProfile() {
    return profile;
  }
}
