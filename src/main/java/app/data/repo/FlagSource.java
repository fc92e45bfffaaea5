package app.data.repo;

import android.arch.lifecycle.LiveData;

/**
 * A null Boolean from resetStats(id) is still published as SUCCESS, not as false.
 */
public class FlagSource extends ResourceSource<Boolean> {

    public final int id;
    public final PddRepository database;

    public FlagSource(PddRepository database, int id) {
        this.database = database;
        this.id = id;
    }

    @Override
    public LiveData<Boolean> loadSource() {
        return database.db.quizDao().resetStats(id);
    }
}
