package app.data.model;

/**
 * Plain holder of three public ints with no checks.
 */
public class Triple {
  public int x;
  public int y;
  public int z;
}
