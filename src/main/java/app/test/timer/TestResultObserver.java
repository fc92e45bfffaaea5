/*
 * Opens ResultActivity with the emitted Bundle only while the shared TestViewModel is not
 * finished, and then marks it finished so that later emissions do nothing. A null bundle is passed
 * on as it is.
 */
package app.test.timer;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;

import ru.lanviza.pddtickets.v2.activities.result.ResultActivity;
import ru.lanviza.pddtickets.v2.activities.test.TestActivity;

public class TestResultObserver implements Observer<Bundle> {

    public final TestActivity activity;

    public TestResultObserver(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Bundle bundle) {
        if (!TestActivity.getViewModel(activity).isFinished()) {
            ResultActivity.start(activity, bundle);
            TestActivity.getViewModel(activity).setFinished(true);
        }
    }
}
