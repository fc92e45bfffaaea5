package app.data.model;

/**
 * Plain holder of two public ints; nothing keeps rightCount or profile positive.
 */
public class Size {
  public int rightCount;
  public int profile;
}
