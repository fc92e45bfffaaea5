package app.data.model;

/**
 * Plain holder with public mutable fields; nothing checks that startIndex does not exceed
 * endIndex.
 */
public class RangeFlags {
  public int startIndex;
  public int endIndex;
  public boolean enabled;
}
