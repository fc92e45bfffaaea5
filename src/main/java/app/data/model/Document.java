package app.data.model;

/**
 * Plain holder; url and fileName may be null, and the getters return them unchanged.
 */
public class Document {
  public int documentId;
  public int revision;
  public String url;
  public String fileName;

  public String getUrl() {
    return url;
  }

  public String getFileName() {
    return fileName;
  }
}
