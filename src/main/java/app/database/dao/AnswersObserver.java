package app.database.dao;

import android.support.annotation.NonNull;

import java.util.Set;

/**
 * Change callback for LearnDatesLiveData. It always calls owner.b() regardless of changed tables.
 */
public class AnswersObserver extends a.a.d.b.e_2.b_2 {

    public final LearnDatesLiveData owner;

    public AnswersObserver(LearnDatesLiveData learnDatesLiveData, String str, String... strArr) {
        super(str, strArr);
        this.owner = learnDatesLiveData;
    }

    @Override
    public void a(@NonNull Set<String> set) {
        this.owner.b();
    }
}
