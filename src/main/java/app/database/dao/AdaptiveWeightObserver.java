package app.database.dao;

import android.support.annotation.NonNull;

import java.util.Set;

/**
 * Change callback for QuestionCountLiveData. It ignores which tables changed and always calls
 * owner.b().
 */
public class AdaptiveWeightObserver extends a.a.d.b.e_2.b_2 {
    public final QuestionCountLiveData owner;

    public AdaptiveWeightObserver(QuestionCountLiveData questionCountLiveData, String str,
                                  String... strArr) {
        super(str, strArr);
        this.owner = questionCountLiveData;
    }

    @Override
    public void a(@NonNull Set<String> set) {
        this.owner.b();
    }
}
