/*
 * Writes one Answer into the answers table, binding its fields to the twelve placeholders in the
 * same order as the column list; a row that conflicts with an existing one replaces it instead of
 * failing.
 */
package app.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import app.data.model.Answer;

public class AnswerInserter extends EntityInsertionAdapter {
  public AnswerInserter(QuizDaoImpl __db, RoomDatabase database) {
    super(database);
  }

  @Override public String createQuery() {
    // nullif(?, 0) makes an id of 0 go in as NULL, so a new answer is not stored under id 0, while
    // a nonzero id that matches an existing row replaces that row.
    return "INSERT OR REPLACE INTO `answers`(`id`,`server_id`,`attempt_started_at`,`answered_at`,`answered_at_string`,`timezone`,`profile`,`question_id`,`scenario`,`option`,`is_right`,`synced`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override public void bind(SupportSQLiteStatement stmt, Object entity) {
    Answer value = (Answer) entity;
    stmt.bindLong(1, value.id);
    stmt.bindLong(2, value.serverId);
    stmt.bindLong(3, value.sessionStart);
    stmt.bindLong(4, value.answerTime);
    // Answered-at text and timezone may be null, so each is bound as SQL NULL instead of being
    // passed to bindString.
    if (value.getAnsweredAtString() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getAnsweredAtString());
    }
    if (value.getTimezone() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getTimezone());
    }
    stmt.bindLong(7, value.profile);
    stmt.bindLong(8, value.questionId);
    stmt.bindLong(9, value.getScenario());
    stmt.bindLong(10, value.answerIndex);
    stmt.bindLong(11, value.correct);
    stmt.bindLong(12, value.syncStatus);
  }
}
