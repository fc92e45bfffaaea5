package ru.lanviza.pddtickets.v2.database;

import a.a.d.b.f_2;

import android.content.Context;

import app.database.dao.QuizDao;
import app.database.dao.StatsTablesMigration;

/**
 * One shared instance named "pddDatabase", built lazily on the first getInstance call.
 */
public abstract class PddDatabase extends f_2 {

  public abstract QuizDao getDao();

  public static PddDatabase instance;
  public static final Object lock = new Object();

  public static final a.a.d.b.a.a_2 migration = new StatsTablesMigration(1, 2);

  public static PddDatabase getInstance(Context context) {
    // The null check and the build run under one lock, so concurrent first calls build the
    // database only once.
    synchronized (lock) {
      if (instance == null) {
        // The application context is used so the singleton does not keep the caller alive.
        Context appContext = context.getApplicationContext();
        if ("pddDatabase".trim().length() == 0) {
          throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
        }
        f_2.a_2 builder = new f_2.a_2<>(appContext, PddDatabase.class, "pddDatabase");
        builder.a(migration);
        instance = (PddDatabase) builder.a();
      }
      return instance;
    }
  }
}
