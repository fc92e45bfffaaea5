package app.database.dao;

import android.support.annotation.NonNull;

import java.util.Set;

/**
 * Change callback for StatsLiveData. It ignores the changed-table set and always calls owner.b().
 */
public class StatsObserver extends a.a.d.b.e_2.b_2 {
    public final StatsLiveData owner;

    public StatsObserver(StatsLiveData statsLiveData, String str, String... strArr) {
        super(str, strArr);
        this.owner = statsLiveData;
    }

    @Override
    public void a(@NonNull Set<String> set) {
        this.owner.b();
    }
}
