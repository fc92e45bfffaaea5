/*
 * Connects Room's InvalidationTracker to a BookmarkedQuestionListQuery. When any table passed to
 * the constructor changes, the tracker calls onInvalidated(); the observer ignores which tables
 * are in the set and calls owner.invalidate().
 */
package app.database.dao;

import android.support.annotation.NonNull;

import android.arch.persistence.room.InvalidationTracker;

import java.util.Set;

public class BookmarkedQuestionListObserver extends InvalidationTracker.Observer {

  public final BookmarkedQuestionListQuery owner;

  public BookmarkedQuestionListObserver(BookmarkedQuestionListQuery bookmarkedQuestionListQuery,
      String _firstTable, String... _moreTables) {
    super(_firstTable, _moreTables);
    this.owner = bookmarkedQuestionListQuery;
  }

  @Override
  public void onInvalidated(@NonNull Set<String> tables) {
    owner.invalidate();
  }
}
