/*
 * Connects the InvalidationTracker to a TopicQuestionsQuery. A change in any table given to the
 * constructor makes onInvalidated() call owner.invalidate(), whatever the changed set holds.
 */
package app.database.dao;

import android.support.annotation.NonNull;

import android.arch.persistence.room.InvalidationTracker;

import java.util.Set;

public class TopicQuestionsObserver extends InvalidationTracker.Observer {

  public final TopicQuestionsQuery owner;

  public TopicQuestionsObserver(TopicQuestionsQuery topicQuestionsQuery,
      String _firstTable, String... _moreTables) {
    super(_firstTable, _moreTables);
    this.owner = topicQuestionsQuery;
  }
  @Override
  public void onInvalidated(@NonNull Set<String> tables) {
      owner.invalidate();
  }
}
