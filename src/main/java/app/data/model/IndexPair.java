package app.data.model;

/**
 * Plain holder; total is not derived from first and second and is never checked against them.
 */
public class IndexPair {
  public int first;
  public int second;
  public int total;

  public int getSecond() {
    return second;
  }

  public int getFirst() {
    return first;
  }
}
