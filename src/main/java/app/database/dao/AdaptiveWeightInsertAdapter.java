/*
 * Saves an AdaptiveWeight as a row of questions_adaptive_weight by binding its four fields to the
 * placeholders of an INSERT OR REPLACE, which Room runs once for each item.
 */
package app.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import app.data.model.AdaptiveWeight;

public class AdaptiveWeightInsertAdapter extends EntityInsertionAdapter {
  public AdaptiveWeightInsertAdapter(QuizDaoImpl quizDaoImpl, RoomDatabase database) {
    super(database);
  }

  @Override
  public void bind(SupportSQLiteStatement stmt,
      Object _item) {
    final AdaptiveWeight item = (AdaptiveWeight) _item;
    // Positions 1 to 4 follow the column order written in createQuery().
    stmt.bindLong(1, item.profile);
    stmt.bindLong(2, item.questionId);
    // The weight is bound as a double, so a value such as 0.75 keeps its fraction; the other three
    // fields are bound as whole numbers.
    stmt.bindDouble(3, item.weight);
    stmt.bindLong(4, item.rightInARow);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `questions_adaptive_weight`(`profile`,`question_id`,`weight`,`right_in_a_row`) VALUES (?,?,?,?)";
  }
}
