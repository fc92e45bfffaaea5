/*
 * Saves a Ticket as a row of pdd_rules_articles, taking its id, section id, number, title, url and
 * html; an article that conflicts with an existing row replaces it.
 */
package app.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import app.data.model.Ticket;

public class PddArticleInserter extends EntityInsertionAdapter {
  public PddArticleInserter(QuizDaoImpl __db, RoomDatabase database) {
    super(database);
  }

  @Override public String createQuery() {
    return "INSERT OR REPLACE INTO `pdd_rules_articles`(`id`,`section_id`,`number`,`title`,`url`,`html`) VALUES (?,?,?,?,?,?)";
  }

  @Override public void bind(SupportSQLiteStatement stmt, Object entity) {
    Ticket value = (Ticket) entity;
    stmt.bindLong(1, value.id);
    stmt.bindLong(2, value.sectionId);
    stmt.bindLong(3, value.number);
    // Title, url and html are the only values checked for null here; each goes in as SQL NULL when
    // absent rather than being passed to bindString.
    if (value.title == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.title);
    }
    if (value.getUrl() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getUrl());
    }
    if (value.html == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.html);
    }
  }
}
