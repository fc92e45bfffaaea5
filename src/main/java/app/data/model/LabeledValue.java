package app.data.model;

/**
 * One answer option: its id, questionId the question it belongs to, and label its
 * text, which may be null.
 */
public class LabeledValue {
  public int id;
  public int questionId;
  public String label;
}
