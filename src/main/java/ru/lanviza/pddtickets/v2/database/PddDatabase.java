/*
 * Gives the app one shared Room database named pddDatabase, built on first request under a lock
 * and upgraded from schema 1 to 2 by the stats-table migration.
 */
package ru.lanviza.pddtickets.v2.database;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;

import android.content.Context;

import app.database.dao.QuizDao;
import app.database.dao.StatsTablesMigration;

public abstract class PddDatabase extends RoomDatabase {

  public abstract QuizDao quizDao();

  public static PddDatabase instance;
  public static final Object lock = new Object();

  public static final Migration migration = new StatsTablesMigration(1, 2);

  public static PddDatabase getInstance(Context context) {
    synchronized (lock) {
      if (instance == null) {
        // The application context keeps the singleton from holding an activity. Every later caller
        // gets the same instance, whatever context it passes.
        Context appContext = context.getApplicationContext();
        RoomDatabase.Builder<PddDatabase> builder = Room.databaseBuilder(appContext, PddDatabase.class, "pddDatabase");
        builder.addMigrations(migration);
        instance = builder.build();
      }
      return instance;
    }
  }
}
