/*
 * Lazily runs a prepared Room query and maps each row to a QuizDao.QuestionEntity, returning the
 * list as the LiveData's value. On the first compute it registers a PddRulesArticlesObserver for
 * the questions, bookmarks and adaptive weight tables, so a change there leads compute to run
 * again against the same query object. That query object is reused for every run and released only
 * in finalize.
 */
package app.database.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class PddRulesArticlesQuery extends ComputableLiveData {
  public final QuizDaoImpl database;
  public final RoomSQLiteQuery query;
  public InvalidationTracker.Observer observer;

  public PddRulesArticlesQuery(QuizDaoImpl database, RoomSQLiteQuery query) {
    this.database = database;
    this.query = query;
  }

  /**
   * Builds the question list from the query and registers the change observer on the first call
   * only.
   */
  @Override public Object compute() {
    // The null check keeps repeated loads from registering a second observer.
    if (observer == null) {
      // Recompute the result whenever one of the queried tables changes.
      observer = new PddRulesArticlesObserver(this, "questions", "questions_bookmarks",
          "questions_adaptive_weight");
      // The tracker holds this observer weakly, so the observer field is what keeps it alive;
      // dropping the field would let the registration vanish.
      database.database.getInvalidationTracker().addWeakObserver(observer);
    }
    // The query runs synchronously on the thread compute is called from; database.database is the
    // Room database held by QuizDaoImpl.
    final Cursor cursor = database.database.query(query);
    try {
      // Column indices are looked up once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the query lacks one of these columns.
      final int questionIdColumnIndex = cursor.getColumnIndexOrThrow("id");
      final int questionNumberColumnIndex = cursor.getColumnIndexOrThrow("number");
      final int ticketNumberColumnIndex = cursor.getColumnIndexOrThrow("ticketNumber");
      final int blockNumberColumnIndex = cursor.getColumnIndexOrThrow("blockNumber");
      final int textColumnIndex = cursor.getColumnIndexOrThrow("text");
      final int commentColumnIndex = cursor.getColumnIndexOrThrow("comment");
      final int imageColumnIndex = cursor.getColumnIndexOrThrow("image");
      final int rightOptionColumnIndex = cursor.getColumnIndexOrThrow("rightOption");
      final int favoriteColumnIndex = cursor.getColumnIndexOrThrow("inFavorites");
      final int streakColumnIndex = cursor.getColumnIndexOrThrow("rightInARow");
      final int adaptiveWeightColumnIndex = cursor.getColumnIndexOrThrow("adaptiveWeight");
      // The list is sized to the row count. An empty cursor gives an empty list, never null.
      List<QuizDao.QuestionEntity> _result = new ArrayList<QuizDao.QuestionEntity>(cursor.getCount());
      while (cursor.moveToNext()) {
        final QuizDao.QuestionEntity _item;
        _item = new QuizDao.QuestionEntity();
        _item.id = cursor.getInt(questionIdColumnIndex);
        _item.number = cursor.getInt(questionNumberColumnIndex);
        _item.ticketNumber = cursor.getInt(ticketNumberColumnIndex);
        _item.blockNumber = cursor.getInt(blockNumberColumnIndex);
        // getString returns null for a NULL column, so text, comment and image may be null.
        _item.text = cursor.getString(textColumnIndex);
        _item.comment = cursor.getString(commentColumnIndex);
        _item.image = cursor.getString(imageColumnIndex);
        _item.rightOption = cursor.getInt(rightOptionColumnIndex);
        _item.inFavorites = cursor.getInt(favoriteColumnIndex);
        _item.rightInARow = cursor.getInt(streakColumnIndex);
        _item.adaptiveWeight = cursor.getFloat(adaptiveWeightColumnIndex);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally frees the cursor also when a column lookup throws.
      cursor.close();
    }
  }

  /**
   * This runs only when the loader is garbage-collected, at no fixed time.
   */
  @Override public void finalize() {
    // Releasing hands the query back to Room's shared pool; after that it must not run again.
    query.release();
  }
}
