/*
 * Backs a LiveData list of QuestionRecord rows for one prepared RoomSQLiteQuery. The list is
 * rebuilt when questions, questions_bookmarks or questions_states change. ComputableLiveData runs
 * compute() in the background; the first run registers a QuestionStatesObserver, and that
 * observer's invalidate() call schedules another run while the LiveData is active.
 */
package app.database.dao;

import android.database.Cursor;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import app.database.dao.QuizDao.QuestionRecord;

import java.util.ArrayList;
import java.util.List;

public class QuestionStatesQuery extends ComputableLiveData<List<QuestionRecord>> {
  public final QuizDaoImpl dao;
  public final RoomSQLiteQuery query;
  /**
   * Null until the first compute(). This strong reference keeps the weakly added observer from
   * being collected.
   */
  public InvalidationTracker.Observer observer;

  public QuestionStatesQuery(QuizDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public List<QuestionRecord> compute() {
    if (observer == null) {
      // Unlike the other list queries, this one also watches questions_states, so a write to that
      // table alone triggers a reload as well.
      observer = new QuestionStatesObserver(this, "questions", "questions_bookmarks", "questions_states");
      dao.database.getInvalidationTracker().addWeakObserver(observer);
    }
    Cursor cursor = dao.database.query(query);
    try {
      final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNumber = cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfTicketNumber = cursor.getColumnIndexOrThrow("ticketNumber");
      final int _cursorIndexOfBlockNumber = cursor.getColumnIndexOrThrow("blockNumber");
      final int _cursorIndexOfText = cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfComment = cursor.getColumnIndexOrThrow("comment");
      final int _cursorIndexOfImage = cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfRightOption = cursor.getColumnIndexOrThrow("rightOption");
      final int _cursorIndexOfInFavorites = cursor.getColumnIndexOrThrow("inFavorites");
      // Sized from getCount(). An empty cursor skips the loop and yields an empty list, never
      // null. The cursor is closed in finally even if a column lookup throws.
      final List<QuestionRecord> _result = new ArrayList<QuestionRecord>(cursor.getCount());
      while(cursor.moveToNext()) {
        final QuestionRecord _item;
        _item = new QuestionRecord();
        _item.id = cursor.getInt(_cursorIndexOfId);
        _item.number = cursor.getInt(_cursorIndexOfNumber);
        _item.ticketNumber = cursor.getInt(_cursorIndexOfTicketNumber);
        _item.blockNumber = cursor.getInt(_cursorIndexOfBlockNumber);
        _item.text = cursor.getString(_cursorIndexOfText);
        _item.comment = cursor.getString(_cursorIndexOfComment);
        _item.image = cursor.getString(_cursorIndexOfImage);
        _item.rightOption = cursor.getInt(_cursorIndexOfRightOption);
        _item.inFavorites = cursor.getInt(_cursorIndexOfInFavorites);
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
    }
  }

  @Override
  public void finalize() {
    // The query is released only when the garbage collector finalizes this object.
    query.release();
  }
}
