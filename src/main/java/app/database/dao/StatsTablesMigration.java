package app.database.dao;

import android.support.annotation.NonNull;

import a.a.d.b.a.a_2;

/**
 * profile is the primary key of stats_timestamps, so each profile has at most one reset timestamp.
 * The QuizDaoImpl subqueries read that single row.
 */
public final class StatsTablesMigration extends a_2 {
    public StatsTablesMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void a(@NonNull a.a.d.a.b_2 database) {
        ((a.a.d.a.a.b_2) database).b.execSQL("CREATE TABLE updated_questions (id integer primary key not null)");
        ((a.a.d.a.a.b_2) database).b.execSQL("CREATE TABLE stats_timestamps (profile integer primary key not null,timestamp integer not null)");
    }
}
