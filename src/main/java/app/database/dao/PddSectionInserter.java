/*
 * Saves a TicketGroup as a pdd_rules_sections row whose id comes from getGroupId, along with
 * weight, title and url; a conflicting row is replaced.
 */
package app.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import app.data.model.TicketGroup;

public class PddSectionInserter extends EntityInsertionAdapter {
  public PddSectionInserter(QuizDaoImpl __db, RoomDatabase database) {
    super(database);
  }

  @Override public String createQuery() {
    return "INSERT OR REPLACE INTO `pdd_rules_sections`(`id`,`weight`,`title`,`url`) VALUES (?,?,?,?)";
  }

  @Override public void bind(SupportSQLiteStatement stmt, Object entity) {
    TicketGroup value = (TicketGroup) entity;
    stmt.bindLong(1, value.getGroupId());
    stmt.bindLong(2, value.weight);
    // Title and url can be null and are then bound as SQL NULL; id and weight are always bound as
    // numbers.
    if (value.title == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.title);
    }
    if (value.getUrl() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getUrl());
    }
  }
}
