package app.data.model;

/**
 * Fields are public, so the accessors are optional paths. profile and questionId have setters only.
 * rightInARow, rightCount and attemptsCount have getters only.
 */
public class DownloadProgress {
  public int profile;
  public int questionId;

  public void setProfile(int profile) {
    this.profile = profile;
  }

  public void setQuestionId(int questionId) {
    this.questionId = questionId;
  }

  public int getRightInARow() {
    return rightInARow;
  }

  public void setUpdated(long updated) {
    this.updated = updated;
  }

  public int getRightCount() {
    return rightCount;
  }

  public int rightInARow;
  public int rightCount;
  public int attemptsCount;

  public void setScenario(int scenario) {
    this.scenario = scenario;
  }

  public long updated;
  public int scenario;

  public int getAttemptsCount() {
    return attemptsCount;
  }
}
