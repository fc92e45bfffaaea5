/*
 * Plain holder of three public ints; nothing checks their values.
 */
package app.data.model;

public class Dimensions {
  public int id;
  public int profile;
  public int status;
}
