package app.data.model;

/**
 * Plain data holder; every field is public, so the getter and setter are optional paths.
 */
public class Ticket {
  public int pageCount;
  public int questionCount;
  public String subtitle;
  public String getSubtitle() {
    return subtitle;
  }

  public int ticketId;
  public String title;
  public String note;

  public void setNote(String note) {
    this.note = note;
  }
}
