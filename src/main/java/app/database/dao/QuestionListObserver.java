/*
 * Connects the InvalidationTracker to a QuestionListQuery. When any table given to the constructor
 * changes, onInvalidated() calls owner.invalidate() whatever the changed set contains.
 */
package app.database.dao;

import android.support.annotation.NonNull;

import android.arch.persistence.room.InvalidationTracker;

import java.util.Set;

public class QuestionListObserver extends InvalidationTracker.Observer {

  public final QuestionListQuery owner;

  public QuestionListObserver(QuestionListQuery questionListQuery,
      String _firstTable, String... _moreTables) {
    super(_firstTable, _moreTables);
    this.owner = questionListQuery;
  }
  @Override
  public void onInvalidated(@NonNull Set<String> tables) {
      owner.invalidate();
  }
}
