/*
 * Registered with Room's InvalidationTracker for the tables named at construction. On any change
 * to them it ignores which tables changed and calls invalidate() on its owning
 * PddRulesArticlesQuery.
 */
package app.database.dao;

import android.support.annotation.NonNull;

import android.arch.persistence.room.InvalidationTracker;

import java.util.Set;

public class PddRulesArticlesObserver extends InvalidationTracker.Observer {

  public final PddRulesArticlesQuery owner;

  public PddRulesArticlesObserver(PddRulesArticlesQuery pddRulesArticlesQuery,
      String _firstTable, String... _moreTables) {
    super(_firstTable, _moreTables);
    this.owner = pddRulesArticlesQuery;
  }
  @Override
  public void onInvalidated(@NonNull Set<String> tables) {
      owner.invalidate();
  }
}
