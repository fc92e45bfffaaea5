/*
 * Keeps the activity it was built with and forwards each posted count to it. A posted null is
 * ignored, so only a real count opens the dialog.
 */
package app.quiz.core.main.screen.test;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import ru.lanviza.pddtickets.v2.activities.test.TestActivity;

/**
 * Shows the exam's additional questions dialog with the count the view model posts.
 */
public class TestAnsweredObserver implements Observer<Integer> {

    public final TestActivity activity;

    public TestAnsweredObserver(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Integer count) {
        // LiveData may deliver null, and unboxing it for the int call would throw.
        if (count != null) {
            activity.showAdditionalQuestionsDialog(count);
        }
    }
}
