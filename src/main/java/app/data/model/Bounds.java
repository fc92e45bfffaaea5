package app.data.model;

/**
 * One stats_timestamps row; nothing checks timestamp or profile.
 */
public class Bounds {
  public int timestamp;
  public int profile;
}
