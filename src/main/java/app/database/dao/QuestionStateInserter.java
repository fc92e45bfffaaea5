/*
 * Writes a DownloadProgress as the questions_states row for its profile and question, carrying
 * update time, attempt and right counts, the current right-in-a-row streak and the scenario.
 */
package app.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import app.data.model.DownloadProgress;

public class QuestionStateInserter extends EntityInsertionAdapter {
  public QuestionStateInserter(QuizDaoImpl __db, RoomDatabase database) {
    super(database);
  }

  @Override public String createQuery() {
    // With INSERT OR REPLACE, saving progress that conflicts with an earlier row replaces it, so
    // the stored counts are exactly what the entity holds and are not added to the old ones.
    return "INSERT OR REPLACE INTO `questions_states`(`profile`,`question_id`,`updated`,`attempts_count`,`right_count`,`right_in_a_row`,`scenario`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override public void bind(SupportSQLiteStatement stmt, Object entity) {
    DownloadProgress value = (DownloadProgress) entity;
    stmt.bindLong(1, value.profile);
    stmt.bindLong(2, value.questionId);
    stmt.bindLong(3, value.updated);
    stmt.bindLong(4, value.getAttemptsCount());
    stmt.bindLong(5, value.getRightCount());
    stmt.bindLong(6, value.getRightInARow());
    stmt.bindLong(7, value.scenario);
  }
}
