/*
 * Backs a LiveData for one prepared RoomSQLiteQuery. ComputableLiveData calls compute() on a
 * background executor, and the first call registers a BookmarkedQuestionListObserver with the
 * database's invalidation tracker. When that observer fires it calls invalidate(), which schedules
 * another compute() while the LiveData has active observers.
 */
package app.database.dao;

import android.database.Cursor;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import app.database.dao.QuizDao.QuestionRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads question rows into a fresh list on every run of compute(); its observer follows questions and
 * questions_bookmarks.
 */
public class BookmarkedQuestionListQuery extends ComputableLiveData<List<QuestionRecord>> {
  /**
   * Only the DAO's database field is used, both to run the query and to reach the invalidation
   * tracker.
   */
  public final QuizDaoImpl dao;

  public final RoomSQLiteQuery query;

  /**
   * Stays null until the first compute(). The strong reference held here keeps the weakly
   * registered observer alive for as long as this object lives.
   */
  public InvalidationTracker.Observer observer;

  public BookmarkedQuestionListQuery(QuizDaoImpl bookmarkDaoImpl, RoomSQLiteQuery query) {
    this.dao = bookmarkDaoImpl;
    this.query = query;
  }

  @Override
  public List<QuestionRecord> compute() {
    // The null check means the observer is registered once, however many times compute() runs.
    if (observer == null) {
      observer = new BookmarkedQuestionListObserver(this, "questions", "questions_bookmarks");
      dao.database.getInvalidationTracker().addWeakObserver(observer);
    }
    // Every call runs the same query again, so a table change is reflected in the next list that
    // is built.
    Cursor _cursor = dao.database.query(query);
    try {
      // The column indexes are resolved once, before the loop. If a column is missing,
      // getColumnIndexOrThrow throws, and the finally block still closes the cursor.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfTicketNumber = _cursor.getColumnIndexOrThrow("ticketNumber");
      final int _cursorIndexOfBlockNumber = _cursor.getColumnIndexOrThrow("blockNumber");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfRightOption = _cursor.getColumnIndexOrThrow("rightOption");
      final int _cursorIndexOfInFavorites = _cursor.getColumnIndexOrThrow("inFavorites");
      // The list is sized from getCount(). With no rows the loop never runs and an empty list is
      // returned, not null.
      final List<QuestionRecord> _result = new ArrayList<QuestionRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuestionRecord _item;
        _item = new QuestionRecord();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.number = _cursor.getInt(_cursorIndexOfNumber);
        _item.ticketNumber = _cursor.getInt(_cursorIndexOfTicketNumber);
        _item.blockNumber = _cursor.getInt(_cursorIndexOfBlockNumber);
        _item.text = _cursor.getString(_cursorIndexOfText);
        _item.comment = _cursor.getString(_cursorIndexOfComment);
        _item.image = _cursor.getString(_cursorIndexOfImage);
        _item.rightOption = _cursor.getInt(_cursorIndexOfRightOption);
        _item.inFavorites = _cursor.getInt(_cursorIndexOfInFavorites);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public void finalize() {
    // The RoomSQLiteQuery is handed back through release() only when the garbage collector
    // finalizes this object.
    query.release();
  }
}
