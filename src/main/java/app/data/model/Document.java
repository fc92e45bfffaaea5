package app.data.model;

/**
 * Plain holder; name and slug may be null, and the getters return them unchanged.
 */
public class Document {
  public int id;
  public int weight;
  public String name;
  public String slug;

  public String getName() {
    return name;
  }

  public String getSlug() {
    return slug;
  }
}
