/*
 * Loads bookmarked question records by running a prepared Room query and copying each cursor row
 * into a QuestionRecord. It reloads whenever the questions or questions_bookmarks tables change:
 * BookmarksTableObserver's onInvalidated calls invalidate(), which makes ComputableLiveData run
 * compute() again off the main thread.
 */
package app.database.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class BookmarksLiveData extends ComputableLiveData<List<QuizDao.QuestionRecord>> {
  public final QuizDaoImpl databaseHolder;
  public final RoomSQLiteQuery query;
  /**
   * Kept as a strong reference because the tracker holds the observer only weakly, and without
   * this field it could be collected and updates would stop.
   */
  public InvalidationTracker.Observer tableObserver;

  public BookmarksLiveData(QuizDaoImpl databaseHolder, RoomSQLiteQuery query) {
    this.databaseHolder = databaseHolder;
    this.query = query;
  }

  @Override public List<QuizDao.QuestionRecord> compute() {
    // The table observer is registered lazily on the first compute and only once.
    if (tableObserver == null) {
      tableObserver = new BookmarksTableObserver(this, "questions", "questions_bookmarks");
      databaseHolder.database.getInvalidationTracker().addWeakObserver(tableObserver);
    }
    Cursor cursor = databaseHolder.database.query(query);
    // getColumnIndexOrThrow throws IllegalArgumentException if the query lacks a column, and the
    // finally block still closes the cursor.
    try {
      int idIndex = cursor.getColumnIndexOrThrow("id");
      int numberIndex = cursor.getColumnIndexOrThrow("number");
      int ticketNumberIndex = cursor.getColumnIndexOrThrow("ticketNumber");
      int blockNumberIndex = cursor.getColumnIndexOrThrow("blockNumber");
      int textIndex = cursor.getColumnIndexOrThrow("text");
      int commentIndex = cursor.getColumnIndexOrThrow("comment");
      int imageIndex = cursor.getColumnIndexOrThrow("image");
      int rightOptionIndex = cursor.getColumnIndexOrThrow("rightOption");
      int inFavoritesIndex = cursor.getColumnIndexOrThrow("inFavorites");

      List<QuizDao.QuestionRecord> items = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        final QuizDao.QuestionRecord item = new QuizDao.QuestionRecord();
        item.id = cursor.getInt(idIndex);
        item.number = cursor.getInt(numberIndex);
        item.ticketNumber = cursor.getInt(ticketNumberIndex);
        item.blockNumber = cursor.getInt(blockNumberIndex);
        item.text = cursor.getString(textIndex);
        item.comment = cursor.getString(commentIndex);
        item.image = cursor.getString(imageIndex);
        item.rightOption = cursor.getInt(rightOptionIndex);
        item.inFavorites = cursor.getInt(inFavoritesIndex);

        items.add(item);
      }
      return items;
    } finally {
      cursor.close();
    }
  }

  /**
   * Returns the pooled query object to Room when this LiveData is garbage collected.
   */
  @Override public void finalize() {
    query.release();
  }
}
