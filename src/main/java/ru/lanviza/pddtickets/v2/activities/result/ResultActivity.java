/*
 * Shows the outcome of a finished test run and reports back to the caller which follow-up the user
 * picked. A caller builds an extras Bundle with one of the static factory methods and passes it to
 * start, which opens this screen for a result. onCreate copies the extras into fields, picks a
 * title, message and image from the scenario and the mistake counts, formats the elapsed time and
 * sends analytics once per fresh creation. The buttons, the Up arrow and the back key each set
 * their own result code and finish, so the launching activity decides what happens next.
 */
package ru.lanviza.pddtickets.v2.activities.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import common.text.TextBuilder;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

import app.core.AppUtils;
import app.core.BaseActivity;
import app.core.ErrorCategory;
import app.core.StatisticKey;

import ru.lanviza.pddtickets.R;

public class ResultActivity extends BaseActivity implements View.OnClickListener {
    public TextView message;
    public TextView time;
    public TextView answers;
    public TextView title;
    public ImageView image;

    public Button buttonAnswers;
    public Button buttonReload;
    public Button buttonNext;

    /**
     * Selects the branch in onCreate: 1, 3 and 5 have their own texts, and any other value,
     * including the default 0, only changes the title.
     */
    public int scenario;
    /**
     * Read as seconds and shown as mm:ss.
     */
    public int duration;
    public int questionsCount;
    public int questionsValid;
    /**
     * Derived rather than read from extras: any question not counted as valid counts as a mistake.
     */
    public int mistakesCount;

    /**
     * Each flag defaults to false when its extra is missing, which is what happens for every flag
     * a factory method leaves out.
     */
    public boolean timeEnded;
    public boolean additionalAdded;
    public boolean hasAdditionalQuestionMistake;
    public boolean hasSameBlockMistakes;
    public boolean showNextButton;

    @Override
    public void onBackPressed() {
        // RESULT_CANCELED tells the caller the user left without choosing an action; the Up arrow
        // sends the same code.
        setResult(Activity.RESULT_CANCELED);

        AppUtils.logEvent(this, "results_exit", null);
        AppUtils.log(this, ErrorCategory.UI, "Выход с экрана результатов", null, 0);

        finish();
    }

    @Override
    public void onClick(View view) {
        // Each button returns a distinct code (next 1001, answers 1002, reload 1003) so the
        // caller's result handler can tell them apart; clicks from other views do nothing.
        switch (view.getId()) {
            case R.id.button_answers:
                setResult(1002);

                AppUtils.logEvent(this, "results_answers", null);
                AppUtils.log(this, ErrorCategory.UI, "Просмотр ответов", null, 0);

                finish();
                break;
            case R.id.button_next:
                setResult(1001);

                AppUtils.logEvent(this, "results_next_ticket", null);
                AppUtils.log(this, ErrorCategory.UI, "Переход к следующему билету", null, 0);

                finish();
                break;
            case R.id.button_reload:
                setResult(1003);

                AppUtils.logEvent(this, "results_restart_scenario", "scenario: " + scenario);
                AppUtils.log(this, ErrorCategory.UI, "Перезапуск сценария", null, 0);

                finish();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        Intent intent = getIntent();
        // Without extras the screen is still built from zeroed fields after the toast, e.g.
        // scenario 0 gives the "no questions left" title, "0 of 0" and "00:00".
        boolean canStartActivity = false;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                scenario = bundle.getInt("scenario", 0);
                duration = bundle.getInt("duration", 0);
                questionsCount = bundle.getInt("questions_count", 0);
                questionsValid = bundle.getInt("questions_valid", 0);
                mistakesCount = questionsCount - questionsValid;

                timeEnded = bundle.getBoolean("time_ended", false);
                additionalAdded = bundle.getBoolean("additional_added", false);
                hasAdditionalQuestionMistake = bundle.getBoolean("has_additional_question_mistake", false);
                hasSameBlockMistakes = bundle.getBoolean("has_same_block_mistakes", false);
                showNextButton = bundle.getBoolean("show_next_btn", false);

                canStartActivity = true;
            }
        }

        if (!canStartActivity) {
            Toast.makeText(this, R.string.cant_show_result, Toast.LENGTH_LONG).show();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was just installed as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        image = findViewById(R.id.image);
        message = findViewById(R.id.message);
        time = findViewById(R.id.time);
        answers = findViewById(R.id.answers);
        title = findViewById(R.id.title);

        buttonAnswers = findViewById(R.id.button_answers);
        buttonReload = findViewById(R.id.button_reload);
        buttonNext = findViewById(R.id.button_next);

        // Next is only offered for scenario 1 when the caller asked for it; every other case hides
        // it with GONE so it takes no space.
        if (scenario == 1 && showNextButton) {
            buttonNext.setVisibility(View.VISIBLE);
        } else {
            buttonNext.setVisibility(View.GONE);
        }

        // Defaults are a failed title, empty message and neutral image; each branch below
        // overwrites only what it needs.
        String title = getString(R.string.exam_fail);
        String msg = "";
        String time = "";
        String answers = "";
        // Exam status reported to analytics; stays "fail" unless the exam was passed
        String examStatus = "fail";
        int imageId = R.drawable.cop_peace;

        if (scenario == 3) {
            // A run with no mistakes is perfect whether or not time ran out, and unlocks both
            // achievements 4 and 5.
            if (mistakesCount == 0) {
                title = getString(R.string.no_mistakes);
                msg = getString(R.string.exam_perfecto);
                imageId = R.drawable.cop_happy;
                AppUtils.unlockAchievement(this, 4);
                AppUtils.unlockAchievement(this, 5);
                examStatus = "perfect";
            } else if (timeEnded) {
                if (additionalAdded) {
                    msg = getString(R.string.exam_additional_timeout);
                    imageId = R.drawable.cop_with_clock;
                } else if (mistakesCount > 2) {
                    msg = getString(R.string.exam_fail_timeout_too_many_unanswered);
                    imageId = R.drawable.cop_with_clock;
                } else if (hasSameBlockMistakes) {
                    msg = getString(R.string.exam_fail_timout_block_mistake);
                    imageId = R.drawable.cop_angry;
                } else {
                    title = getString(R.string.exam_success);
                    msg = getString(R.string.exam_success_with_mistakes);
                    imageId = R.drawable.cop_with_stick;
                    examStatus = "good (time ended)";
                }
            } else {
                // In time, an additional-question mistake fails the exam even when it is the only
                // mistake, and it is checked before the mistake count.
                if (hasAdditionalQuestionMistake) {
                    msg = getString(R.string.exam_fail_additional_mistake);
                    imageId = R.drawable.cop_angry;
                } else if (hasSameBlockMistakes) {
                    msg =  getString(R.string.exam_fail_block_mistake);
                    imageId = R.drawable.cop_angry;
                } else if (mistakesCount > 2) {
                    msg = getString(R.string.exam_fail_too_many_mistakes);
                    imageId = R.drawable.cop_angry;
                } else {
                    title = getString(R.string.exam_success);
                    msg = getString(R.string.exam_success_with_mistakes);
                    // A pass with mistakes unlocks only achievement 4, not 5.
                    AppUtils.unlockAchievement(this, 4);
                    imageId = R.drawable.cop_with_stick;
                    examStatus = "good";
                }
            }
        } else if (scenario == 5) {
            // The title is fixed; the message comes from the first matching check, and the trophy
            // check below runs separately and overrides the image. With time over and 50 of 50
            // valid, the message stays "time is out" but the image becomes the trophy.
            title = getString(R.string.marathon_finished);
            if (timeEnded) {
                msg = getString(R.string.marathon_time_is_out);
                imageId = R.drawable.cop_with_clock;
            } else if (questionsValid != questionsCount) {
                msg = getString(R.string.marathon_mistake);
                imageId = R.drawable.cop_sad;
            }

            if (questionsValid == questionsCount) {
                AppUtils.unlockAchievement(this, 7);
                imageId = R.drawable.cop_trophy;
            }
        } else if (scenario == 1) {
            // Thresholds: 0 mistakes is excellent and unlocks achievement 2, 1 or 2 is not bad, 3
            // or more is bad.
            if (mistakesCount > 2) {
                title = getString(R.string.bad);
                msg = getString(R.string.bad_ticket_message);
                imageId = R.drawable.cop_with_books;
            } else if (mistakesCount > 0) {
                title = getString(R.string.not_bad);
                msg = getString(R.string.not_bad_ticket_message);
                imageId = R.drawable.cop_with_stick;
            } else {
                title = getString(R.string.excellent);
                msg = getString(R.string.excellent_ticket_message);
                AppUtils.unlockAchievement(this, 2);
                imageId = R.drawable.cop_thumbs_up;
            }
        } else {
            // Only the title changes here, so the message stays empty and the image stays the
            // default.
            title = getString(R.string.no_questions_left);
        }

        // Example: 18 valid of 20 gives "18 of 20" with the localized word between the numbers.
        answers = questionsValid + " " + getString(R.string.of) + " " + questionsCount;
        // Example: duration 125 gives 125 / 60f = 2.08, floored to 2, and 125 % 60 = 5, so the
        // text is "02:05"; values under 10 get a leading zero, larger minute counts keep all
        // digits, e.g. 6000 gives "100:00".
        int minutes = (int) Math.floor(duration / 60f);
        int seconds = duration % 60;
        time = (minutes < 10 ? TextBuilder.create("0") : TextBuilder.create("")).append(minutes).toString()
                + ":" + (seconds < 10 ? TextBuilder.create("0").append(seconds).toString() : TextBuilder.create("").append(seconds).toString());

        // The locals shadow the view fields named time, answers and title, so the views are
        // reached through this.
        image.setImageResource(imageId);
        message.setText(msg);
        this.time.setText(time);
        this.answers.setText(answers);
        this.title.setText(title);

        buttonAnswers.setOnClickListener(this);
        buttonReload.setOnClickListener(this);
        buttonNext.setOnClickListener(this);

        // savedInstanceState is non-null when the activity is recreated, e.g. on rotation, so
        // analytics is only sent the first time the result is shown.
        if (savedInstanceState == null) {
            HashMap<StatisticKey, String> map = new HashMap<>();
            map.put(StatisticKey.SCENARIO, Integer.toString(scenario));
            map.put(StatisticKey.QUESTIONS_COUNT, Integer.toString(questionsCount));
            map.put(StatisticKey.RIGHT_ANSWERS_COUNT, Integer.toString(questionsValid));
            AppUtils.trackScreen(this, "Результат", map);
            AppUtils.logSelectContent(this, "Test result", Integer.toString(scenario));

            Bundle params = new Bundle();
            params.putString("scenario", Integer.toString(scenario));
            params.putInt("questions_count", questionsCount);
            params.putInt("right_answers_count", questionsValid);
            // examStatus is never null at this point, so only the scenario test decides whether
            // the status is attached.
            if (scenario == 3 && examStatus != null) {
                params.putString("status", examStatus);
            }
            FirebaseAnalytics.getInstance(this).logEvent("results_shown", params);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.result, menu);
        // Returning true makes the inflated menu, with its share item, visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The Up arrow behaves exactly like the back key.
            case android.R.id.home:
                setResult(Activity.RESULT_CANCELED);

                AppUtils.logEvent(this, "results_exit", null);
                AppUtils.log(this, ErrorCategory.UI, "Выход с экрана результатов", null, 0);

                finish();
                break;
            case R.id.action_share:
                // Sends a plain-text share with the valid and total counts, the app name and a
                // store link carrying this package name and referrer parameters.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                String referrer = TextBuilder.create("https://play.google.com/store/apps/details?id=").append(getPackageName()).append("&referrer=utm_source%3Dappshare%26utm_medium%3Dresult").toString();
                intent.putExtra(Intent.EXTRA_TEXT, TextBuilder.create("Я ответил(а) верно на ").append(questionsValid).append(" из ")
                        .append(questionsCount).append(" вопросов в приложении \"").append(getString(R.string.app_name)).append("\". \n")
                        .append(referrer).toString());
                intent.setType("text/plain");
                startActivity(intent);

                AppUtils.logShare(this, "Test results", null);
                AppUtils.log(this, ErrorCategory.UI, "Нажатие на кнопку расшаривания результатов", null, 0);

                break;
        }

        return false;
    }

    /**
     * Leaves out all exam flags, so onCreate reads them as false and only the counts and
     * showNextButton shape the screen.
     */
    public static Bundle createNextButtonBundle(int scenario, int duration, int questionsCount, int questionsValid, boolean showNextButton) {
        Bundle bundle = new Bundle();

        bundle.putInt("scenario", scenario);
        bundle.putInt("duration", duration);
        bundle.putInt("questions_count", questionsCount);
        bundle.putInt("questions_valid", questionsValid);
        bundle.putBoolean("show_next_btn", showNextButton);

        return bundle;
    }

    /**
     * Note the argument order differs from the order the extras are written; show_next_btn is not
     * set, so the Next button stays hidden.
     */
    public static Bundle createFlagsBundle(int scenario, int duration, int questionsCount, int questionsValid, boolean hasAdditionalQuestionMistake, boolean hasSameBlockMistakes, boolean timeEnded, boolean additionalAdded) {
        Bundle bundle = new Bundle();
        bundle.putInt("scenario", scenario);
        bundle.putInt("duration", duration);
        bundle.putInt("questions_count", questionsCount);
        bundle.putInt("questions_valid", questionsValid);

        bundle.putBoolean("time_ended", timeEnded);
        bundle.putBoolean("additional_added", additionalAdded);
        bundle.putBoolean("has_additional_question_mistake", hasAdditionalQuestionMistake);
        bundle.putBoolean("has_same_block_mistakes", hasSameBlockMistakes);

        return bundle;
    }

    /**
     * time_ended is forced to true while the two mistake flags are omitted, so with scenario 3 and
     * any mistake onCreate takes the timeout branch with hasSameBlockMistakes false.
     */
    public static Bundle createTimeEndedBundle(int scenario, int duration, int questionsCount, int questionsValid, boolean additionalAdded) {
        Bundle bundle = new Bundle();
        bundle.putInt("scenario", scenario);
        bundle.putInt("duration", duration);
        bundle.putInt("questions_count", questionsCount);
        bundle.putInt("questions_valid", questionsValid);

        bundle.putBoolean("time_ended", true);
        bundle.putBoolean("additional_added", additionalAdded);

        return bundle;
    }

    /**
     * The context is cast to Activity, so it must be one; the result codes set above come back to
     * that activity's result callback under request code 0.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, 0);
    }
}
