package app.database.dao;

import android.support.annotation.NonNull;

import a.a.d.b.e_2.b_2;

import java.util.Set;

/**
 * Holds the owning live data so each callback goes to the instance that registered it.
 */
public class AchievementsTableObserver extends b_2 {
    public final AchievementsLiveData owner;

    public AchievementsTableObserver(AchievementsLiveData owner, String firstTable, String... moreTables) {
        super(firstTable, moreTables);
        this.owner = owner;
    }

    @Override
    public void a(@NonNull Set<String> tables) {
        owner.b();
    }
}
