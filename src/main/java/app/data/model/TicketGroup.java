/*
 * Plain holder for a titled group of tickets; tickets starts as an empty ArrayList, not null.
 */
package app.data.model;

import java.util.ArrayList;
import java.util.List;

public class TicketGroup {
  public int groupId;
  public int weight;
  public String url;
  public String title;
  public List<Ticket> tickets = new ArrayList<>();

  public int getGroupId() {
    return groupId;
  }

  public String getUrl() {
    return url;
  }
}
