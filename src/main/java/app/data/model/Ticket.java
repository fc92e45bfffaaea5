/*
 * Plain holder for one ticket; url, title and html stay null until assigned.
 */
package app.data.model;

public class Ticket {
  public int number;
  public int sectionId;
  public String url;
  public String getUrl() {
    return url;
  }

  public int id;
  public String title;
  public String html;

  public void setHtml(String html) {
    this.html = html;
  }
}
