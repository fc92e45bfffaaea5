/*
 * Turns the rows of a query into a list of RangeFlags objects that recomputes when the
 * achievements table changes. On its first run, compute() registers an AchievementsTableObserver
 * with the database's invalidation tracker. That observer calls invalidate() back on this object,
 * and the base class then runs compute() again. The same query object serves every compute() and
 * is released only in finalize().
 */
package app.database.dao;

import android.database.Cursor;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;

import app.data.model.RangeFlags;

import java.util.ArrayList;
import java.util.List;

public class AchievementsLiveData extends ComputableLiveData<List<RangeFlags>> {
    public final QuizDaoImpl database;
    public final RoomSQLiteQuery query;
    /**
     * Stays null until the first compute(). The tracker holds the observer only weakly, so this
     * field is what keeps it alive.
     */
    public InvalidationTracker.Observer observer;

    public AchievementsLiveData(QuizDaoImpl database, RoomSQLiteQuery query) {
        super();
        this.database = database;
        this.query = query;
    }

    @Override
    public List<RangeFlags> compute() {
        // Created and registered only on the first compute() call, and only for the achievements table.
        if (observer == null) {
            observer = new AchievementsTableObserver(this, "achievements");
            database.database.getInvalidationTracker().addWeakObserver(observer);
        }

        final Cursor cursor = database.database.query(query);
        try {
            // ach_id fills achievementId, profile fills profile and active fills active. A missing
            // column throws before reading.
            final int achIdIndex = cursor.getColumnIndexOrThrow("ach_id");
            final int profileIndex = cursor.getColumnIndexOrThrow("profile");
            final int activeIndex = cursor.getColumnIndexOrThrow("active");

            // The list is sized from the row count, and an empty result gives an empty list, never
            // null.
            final List<RangeFlags> data = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final RangeFlags item = new RangeFlags();

                item.achievementId = cursor.getInt(achIdIndex);
                item.profile = cursor.getInt(profileIndex);
                // Any non-zero value reads as true, so 1 and 2 both give active = true and only 0
                // gives false.
                item.active = cursor.getInt(activeIndex) != 0;
                data.add(item);
            }

            return data;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void finalize() {
        query.release();
    }
}
