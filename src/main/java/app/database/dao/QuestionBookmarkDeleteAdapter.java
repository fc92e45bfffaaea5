/*
 * Deletes the questions_bookmarks row that matches an IndexPair. EntityDeletionOrUpdateAdapter
 * runs the DELETE for each item after bind() fills its two placeholders.
 */
package app.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;
import app.data.model.IndexPair;

public class QuestionBookmarkDeleteAdapter extends EntityDeletionOrUpdateAdapter<IndexPair> {
  public QuestionBookmarkDeleteAdapter(QuizDaoImpl dao, RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `questions_bookmarks` WHERE `profile` = ? AND `question_id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, IndexPair value) {
    // For example, a pair with profile 1 and question id 42 removes only the row where profile is
    // 1 and question_id is 42.
    stmt.bindLong(1, value.getProfile());
    stmt.bindLong(2, value.getQuestionId());
  }
}
