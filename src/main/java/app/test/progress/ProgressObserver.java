/*
 * Reacts to learned-count updates on the main screen and ignores a null resource or null data
 * whatever its status. Each update restarts the scale animation from 0, may unlock an achievement
 * and may reveal the rating card, and these three steps do not depend on one another.
 */
package app.test.progress;

import android.animation.ObjectAnimator;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.core.AppUtils;
import app.data.repo.Resource;

import ru.lanviza.pddtickets.PddApplication;
import ru.lanviza.pddtickets.v2.activities.main.MainActivity;

/**
 * Animates the main screen's scale to the emitted learned count. It shows the rating card once the
 * count reaches 200 and the rating card is enabled.
 */
public class ProgressObserver implements Observer<Resource<Integer>> {

    public final MainActivity activity;

    public ProgressObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource<Integer> learnedCount) {
        if (learnedCount != null && learnedCount.data != null) {
            if (MainActivity.getScaleView(activity) != null) {
                // ObjectAnimator drives the view's progress setter by reflection. For example,
                // data 300 animates from 0 to 300 over 2000 ms after a 500 ms delay, slowing
                // toward the end.
                ObjectAnimator progressAnimation =
                        ObjectAnimator.ofInt(MainActivity.getScaleView(activity), "progress",
                                0, learnedCount.data);
                progressAnimation.setDuration(2000);
                progressAnimation.setStartDelay(500);
                progressAnimation.setInterpolator(new DecelerateInterpolator());
                progressAnimation.start();
            }
            // Only an exact count of 800 unlocks achievement 6, so a count that passes 800 without
            // equalling it does not.
            if (learnedCount.data == 800) {
                AppUtils.unlockAchievement(activity, 6);
            }

            if (PddApplication.ratingCardEnabled && learnedCount.data >= 200) {
                MainActivity.getRatingCard(activity).setVisibility(View.VISIBLE);
            }
        }
    }
}
