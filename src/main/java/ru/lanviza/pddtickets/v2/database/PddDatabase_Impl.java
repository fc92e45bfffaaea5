package ru.lanviza.pddtickets.v2.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import android.content.Context;

import app.database.dao.PddDatabaseSchemaDelegate;
import app.database.dao.QuizDao;
import app.database.dao.QuizDaoImpl;

public class PddDatabase_Impl extends PddDatabase {
  public volatile QuizDao _quizDao;

  /** Every table of the schema: the invalidation tracker watches them all, clearAllTables empties them. */
  public static final String[] TABLES = {"answers","options","questions","topics","questions_topics","questions_states","questions_bookmarks","questions_adaptive_weight","marathon_best","achievements","exam_stats","pdd_rules_sections","pdd_rules_articles","stats_timestamps","updated_questions"};

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 passed to the schema delegate equals the second argument of the migration registered
    // in PddDatabase.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new PddDatabaseSchemaDelegate(this, 2), "60ea50b6eefe4a5658a54a193d6d3138", "ec19f1cb4c217bb4883f45ec7fde8bbe");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // The context is checked before the SQLite configuration is built from it.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, TABLES);
  }

  /**
   * Empties every table in one transaction, then checkpoints the log and, outside a transaction,
   * compacts the file.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      for (String table : TABLES) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Called by the schema delegate whenever the database is opened, so that queries run and the
   * invalidation tracker reports table changes to the LiveData queries.
   */
  public void onOpen(SupportSQLiteDatabase db) {
    mDatabase = db;
    internalInitInvalidationTracker(db);
  }

  /**
   * Double-checked locking. _quizDao is volatile, so a thread that reads it as non-null also sees
   * a fully built QuizDaoImpl.
   */
  @Override
  public QuizDao quizDao() {
    if (_quizDao != null) {
      return _quizDao;
    } else {
      synchronized(this) {
        if(_quizDao == null) {
          _quizDao = new QuizDaoImpl(this);
        }
        return _quizDao;
      }
    }
  }
}
