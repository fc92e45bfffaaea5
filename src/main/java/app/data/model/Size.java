package app.data.model;

/**
 * Plain holder of two public ints; nothing keeps columns or rows positive.
 */
public class Size {
  public int columns;
  public int rows;
}
