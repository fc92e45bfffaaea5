/*
 * Connects the InvalidationTracker to a QuestionStatesQuery. A change in any table given to the
 * constructor makes onInvalidated() call owner.invalidate(), regardless of which tables are in the
 * set.
 */
package app.database.dao;

import android.support.annotation.NonNull;

import android.arch.persistence.room.InvalidationTracker;

import java.util.Set;

public class QuestionStatesObserver extends InvalidationTracker.Observer {

  public final QuestionStatesQuery owner;

  public QuestionStatesObserver(QuestionStatesQuery questionStatesQuery,
      String _firstTable, String... _moreTables) {
    super(_firstTable, _moreTables);
    this.owner = questionStatesQuery;
  }
  @Override
  public void onInvalidated(@NonNull Set<String> tables) {
      owner.invalidate();
  }
}
