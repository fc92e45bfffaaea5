/*
 * Stores a bookmark as a question id, profile and added value in questions_bookmarks; inserting a
 * row that conflicts with an existing one replaces it, which refreshes its added value.
 */
package app.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import app.data.model.IndexPair;

public class BookmarkInserter extends EntityInsertionAdapter {
  public BookmarkInserter(QuizDaoImpl __db, RoomDatabase database) {
    super(database);
  }

  @Override public String createQuery() {
    return "INSERT OR REPLACE INTO `questions_bookmarks`(`question_id`,`profile`,`added`) VALUES (?,?,?)";
  }

  @Override public void bind(SupportSQLiteStatement stmt, Object entity) {
    IndexPair value = (IndexPair) entity;
    // Placeholder order must match the column list: question, then profile, then added.
    stmt.bindLong(1, value.getQuestionId());
    stmt.bindLong(2, value.getProfile());
    stmt.bindLong(3, value.added);
  }
}
