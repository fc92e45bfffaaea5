/*
 * Writes a Document into the topics table. The id and weight come from fields, while the name and
 * slug come from getters. Each getter is called twice per item: once for the null check and once
 * to bind the value.
 */
package app.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import app.data.model.Document;

public class TopicInsertAdapter extends EntityInsertionAdapter {
  public TopicInsertAdapter(QuizDaoImpl quizDaoImpl, RoomDatabase database) {
    super(database);
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object _item) {
    final Document item = (Document) _item;
    stmt.bindLong(1, item.id);
    stmt.bindLong(2, item.weight);
    // A null name or slug takes the one-argument call, so the two-argument form only ever gets
    // non-null strings.
    if (item.getName() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, item.getName());
    }
    if (item.getSlug() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, item.getSlug());
    }
  }

  @Override
  public String createQuery() {
    // OR REPLACE means a row that clashes on a unique key is deleted and replaced by this one,
    // rather than the insert failing.
    return "INSERT OR REPLACE INTO `topics`(`id`,`weight`,`name`,`slug`) VALUES (?,?,?,?)";
  }
}
