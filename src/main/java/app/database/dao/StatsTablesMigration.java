/*
 * Room migration that creates the updated_questions table, keyed by integer id, and the
 * stats_timestamps table.
 */
package app.database.dao;

import android.support.annotation.NonNull;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.migration.Migration;

public final class StatsTablesMigration extends Migration {
    public StatsTablesMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE updated_questions (id integer primary key not null)");
        // profile as primary key allows at most one timestamp per profile, which the stats
        // subqueries rely on.
        database.execSQL("CREATE TABLE stats_timestamps (profile integer primary key not null,timestamp integer not null)");
    }
}
