/*
 * A shared statement that removes every row of pdd_rules_sections; it has no WHERE clause and no
 * placeholders to fill.
 */
package app.database.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

public class PddRulesSectionsDeleteAdapter extends SharedSQLiteStatement {
  public PddRulesSectionsDeleteAdapter(QuizDaoImpl quizDaoImpl, RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM pdd_rules_sections";
  }
}
