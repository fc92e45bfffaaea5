package app.data.model;

/**
 * Plain holder; nothing checks that minIndex does not exceed maxIndex.
 */
public class Bounds {
  public int minIndex;
  public int maxIndex;
}
