/*
 * Runs the test's countdown and writes its state into TestViewModel. Each tick stores the
 * remaining time, rebuilds the mm:ss label in the shared timerState and pushes that object through
 * timerValue. When time runs out, scenarios 5 and 3 go straight to a time-ended result bundle.
 * Every other scenario is judged by its wrong blocks and is either finished or sent back through
 * applyWrongBlocks.
 */
package app.test.timer;

import app.core.AppUtils;

import android.content.Context;
import android.os.CountDownTimer;

import ru.lanviza.pddtickets.v2.activities.result.ResultActivity;
import ru.lanviza.pddtickets.v2.activities.test.TestViewModel;

public class TestCountDownTimer extends CountDownTimer {

    public final TestViewModel viewModel;
    public final Context context;

    public TestCountDownTimer(TestViewModel viewModel, long millisInFuture, long countDownInterval, Context context) {
        super(millisInFuture, countDownInterval);
        this.viewModel = viewModel;
        this.context = context;
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        viewModel.timeLimitMs = millisUntilFinished;
        viewModel.timerState.secondsLeft = (int) (millisUntilFinished / 1000L) ;
        // Worked example for 125000 ms: minutes are floor(2.08), which is 2, giving "02"; seconds
        // are floor(125) % 60, which is 5, giving "05"; the label is "02:05". Minutes are not
        // capped, so 3600000 ms shows "60:00".
        String minutes = (Math.floor(millisUntilFinished / 60000.0F) < 10 ? "0" : "") + (int) Math.floor(millisUntilFinished / 60000.0F);
        String seconds = (Math.floor(millisUntilFinished / 1000.0F) % 60.0 < 10 ? "0" : "") + (int) (Math.floor(millisUntilFinished / 1000.0F) % 60.0);
        viewModel.timerState.label = minutes + ":" + seconds;
        // The same timerState object is set on every tick, and LiveData notifies observers on each
        // setValue even when the object is unchanged.
        viewModel.timerValue.setValue(viewModel.timerState);
    }

    /**
     * Callback fired when the time is up.
     */
    @Override
    public void onFinish() {
        if (viewModel.scenario != 5 && viewModel.scenario != 3) {
            // If findWrongBlocks returns null, the test finishes with the first flag set. More
            // than two wrong blocks finish with all flags false. Otherwise isPairEqual decides.
            if (viewModel.findWrongBlocks(viewModel.questions, true) == null) {
                // Each branch calls findWrongBlocks again, so it must give the same result on
                // repeated calls. If no branch matches, for example with two or fewer wrong blocks
                // that are not pair-equal and not all questions answered, onFinish does nothing.
                viewModel.finishTest(context, viewModel.questions.size(), viewModel.countCorrect(viewModel.questions), true, false, false);
            } else if (viewModel.findWrongBlocks(viewModel.questions, true).size() > 2) {
                viewModel.finishTest(context, viewModel.questions.size(), viewModel.countCorrect(viewModel.questions), false, false, false);
            } else if (viewModel.isPairEqual(viewModel.findWrongBlocks(viewModel.questions, true))) {
                viewModel.finishTest(context, viewModel.questions.size(), viewModel.countCorrect(viewModel.questions), false, true, false);
            } else if (viewModel.allAnswered(viewModel.questions)) {
                // No wrong blocks, or additional questions added, finish the test. Otherwise the wrong
                // blocks are passed back through applyWrongBlocks.
                if (viewModel.findWrongBlocks(viewModel.questions, true).size() == 0 || viewModel.additionalAdded) {
                    viewModel.finishTest(context, viewModel.questions.size(), viewModel.countCorrect(viewModel.questions), false, false, false);
                } else {
                    viewModel.applyWrongBlocks(viewModel.findWrongBlocks(viewModel.questions, true));
                }
            }
        } else {
            // The totals are read before the timer is cancelled and before the elapsed time is
            // updated.
            int total = viewModel.questions.size();
            int successCount = viewModel.countCorrect(viewModel.questions);
            viewModel.timer.cancel();
            // Adds the seconds since the last resume. For example, resumeTime 1000 and current
            // time 1600 add 600.
            viewModel.elapsedSeconds += AppUtils.currentTimeSeconds() - viewModel.resumeTime ;
            viewModel.resultData.setValue(ResultActivity.createTimeEndedBundle(viewModel.scenario, viewModel.elapsedSeconds, total, successCount, viewModel.additionalAdded));
        }
    }
}
