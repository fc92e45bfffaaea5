package ru.lanviza.pddtickets.v2.database;

import a.a.d.b.e_2;
import a.a.d.b.g_2;

import android.content.Context;

import app.database.dao.PddDatabaseSchemaDelegate;
import app.database.dao.QuizDao;
import app.database.dao.QuizDaoImpl;

public class PddDatabase_Impl extends PddDatabase {
  public volatile QuizDao _quizDao;

  @Override
  public a.a.d.a.c_2 a(a.a.d.b.a_2 configuration) {
    // The 2 passed to the schema delegate equals the second argument of the migration registered
    // in PddDatabase.
    final g_2 _openCallback = new g_2(configuration, new PddDatabaseSchemaDelegate(this, 2), "60ea50b6eefe4a5658a54a193d6d3138", "ec19f1cb4c217bb4883f45ec7fde8bbe");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // The context is checked before the SQLite configuration is built from it.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final a.a.d.a.c_2.b_2 _sqliteConfig = new a.a.d.a.c_2.b_2(_context, _name, _openCallback);
    return ((a.a.d.a.a.e_2) configuration.a).a(_sqliteConfig);
  }

  @Override
  public e_2 c() {
    return new e_2(this, "answers","options","questions","topics","questions_topics","questions_states","questions_bookmarks","questions_adaptive_weight","marathon_best","achievements","exam_stats","pdd_rules_sections","pdd_rules_articles","stats_timestamps","updated_questions");
  }

  /**
   * Double-checked locking. _quizDao is volatile, so a thread that reads it as non-null also sees
   * a fully built QuizDaoImpl.
   */
  @Override
  public QuizDao getDao() {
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
