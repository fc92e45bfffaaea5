package app.data.model;

/**
 * Plain holder of three public ints; no validation, so any value, including negatives, is kept.
 */
public class Dimensions {
  public int width;
  public int height;
  public int depth;
}
