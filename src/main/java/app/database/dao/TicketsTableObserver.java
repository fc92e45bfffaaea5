package app.database.dao;

import android.arch.persistence.room.InvalidationTracker;
import android.support.annotation.NonNull;

import java.util.Set;

/** A helper class to allow the raw query-based fetches to be lifecycle aware. */
public class TicketsTableObserver extends InvalidationTracker.Observer {
  public final TicketStatsLiveData owner;

  public TicketsTableObserver(TicketStatsLiveData owner, String tableName,
      String... more) {
    super(tableName, more);
    this.owner = owner;
  }

  /**
   * Any change to a watched table makes the owner stale, whichever tables the set names, so it
   * recomputes.
   */
  @Override public void onInvalidated(@NonNull Set<String> tables) {
    owner.invalidate();
  }
}
