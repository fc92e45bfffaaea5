/*
 * Plain holder linking an id to a questionId and a topicId.
 */
package app.data.model;

public class Triple {
  public int id;
  public int questionId;
  public int topicId;
}
