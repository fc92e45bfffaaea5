package app.data.model;

/**
 * Plain holder with public mutable fields, one achievements row; nothing checks achievementId or
 * profile.
 */
public class RangeFlags {
  public int achievementId;
  public int profile;
  public boolean active;
}
