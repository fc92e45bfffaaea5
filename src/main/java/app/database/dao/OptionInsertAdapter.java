/*
 * Writes a LabeledValue into the options table. The id and questionId go in as integers, the label
 * goes into the `text` column, and a row that conflicts on a unique key is replaced.
 */
package app.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import app.data.model.LabeledValue;

public class OptionInsertAdapter extends EntityInsertionAdapter {
  public OptionInsertAdapter(QuizDaoImpl quizDaoImpl, RoomDatabase database) {
    super(database);
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object _item) {
    final LabeledValue item = (LabeledValue) _item;
    stmt.bindLong(1, item.id);
    stmt.bindLong(2, item.questionId);
    // A null label becomes SQL NULL through bindNull, so bindString only receives a non-null
    // label.
    if (item.label == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, item.label);
    }
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `options`(`id`,`question_id`,`text`) VALUES (?,?,?)";
  }
}
