package app.database.dao;

import android.support.annotation.NonNull;

import java.util.Set;

/**
 * Change callback for MarathonBestLiveData. It always calls owner.b() whatever tables changed.
 */
public class MarathonObserver extends a.a.d.b.e_2.b_2 {
    public final MarathonBestLiveData owner;

    public MarathonObserver(MarathonBestLiveData marathonBestLiveData, String str, String... strArr) {
        super(str, strArr);
        this.owner = marathonBestLiveData;
    }

    @Override
    public void a(@NonNull Set<String> set) {
        this.owner.b();
    }
}
