/*
 * Plain data holder with public fields; the three getters return their fields unchanged and add no
 * checks.
 */
package app.data.model;

/**
 * One row of the answers table. id 0 lets the database assign the id; sessionStart (column
 * attempt_started_at) and answerTime (answered_at) are unix seconds, answeredAtString is the
 * answered_at_string column, profile the profile, answerIndex the chosen option, correct is 1
 * for a right answer and 0 otherwise, and syncStatus the synced flag.
 */
public class Answer {
    public int id;
    public int serverId;
    public int sessionStart;
    public int answerTime;
    public String answeredAtString;
    public String timezone;
    public int profile;
    public int questionId;
    public int scenario;
    public int answerIndex;
    /**
     * correct is an int flag rather than a boolean, so code reading it must compare with 1.
     */
    public int correct;
    public int syncStatus;
    public String sessionKey;

    /**
     * The value of the answered_at_string column.
     */
    public String getAnsweredAtString() {
        return answeredAtString;
    }

    public String getTimezone() {
        return timezone;
    }

    public int getScenario() {
        return scenario;
    }
}
