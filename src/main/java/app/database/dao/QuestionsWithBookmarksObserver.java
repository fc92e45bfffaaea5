/*
 * Connects Room's InvalidationTracker to a QuestionsWithBookmarksQuery. When any table passed to
 * the constructor changes, onInvalidated() calls owner.invalidate() without looking at which
 * tables are in the set.
 */
package app.database.dao;

import android.support.annotation.NonNull;

import android.arch.persistence.room.InvalidationTracker;

import java.util.Set;

public class QuestionsWithBookmarksObserver extends InvalidationTracker.Observer {

  public final QuestionsWithBookmarksQuery owner;

  public QuestionsWithBookmarksObserver(QuestionsWithBookmarksQuery questionsWithBookmarksQuery,
      String _firstTable, String... _moreTables) {
    super(_firstTable, _moreTables);
    this.owner = questionsWithBookmarksQuery;
  }

  @Override
  public void onInvalidated(@NonNull Set<String> tables) {
    owner.invalidate();
  }
}
