package app.data.model;

/**
 * Plain holder; nothing checks that minValue does not exceed maxValue, and label may be null.
 */
public class LabeledValue {
  public int minValue;
  public int maxValue;
  public String label;
}
