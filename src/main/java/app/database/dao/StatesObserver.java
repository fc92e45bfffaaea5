package app.database.dao;

import android.support.annotation.NonNull;

import java.util.Set;

/**
 * Change callback for StatesLiveData. It ignores the changed-table set and always calls owner.b().
 */
public class StatesObserver extends a.a.d.b.e_2.b_2 {
    public final StatesLiveData owner;

    public StatesObserver(StatesLiveData statesLiveData, String str, String... strArr) {
        super(str, strArr);
        this.owner = statesLiveData;
    }

    @Override
    public void a(@NonNull Set<String> set) {
        this.owner.b();
    }
}
