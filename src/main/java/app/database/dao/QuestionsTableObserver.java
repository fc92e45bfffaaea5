package app.database.dao;

import android.arch.persistence.room.InvalidationTracker;
import android.support.annotation.NonNull;

import java.util.Set;

/** A helper class to allow the raw query-based fetches to be lifecycle aware. */
public class QuestionsTableObserver extends InvalidationTracker.Observer {
  public final TopicStatsLiveData owner;

  public QuestionsTableObserver(TopicStatsLiveData owner, String tableName,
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
