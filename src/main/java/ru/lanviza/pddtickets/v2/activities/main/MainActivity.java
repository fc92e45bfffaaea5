/*
 * Main screen of the quiz app. onCreate binds the views and asks MainViewModel for four LiveData
 * streams, whose observers fill the knowledge-level bars, the mistakes button label and the
 * marathon record label. onCreate also builds Firebase Remote Config defaults from an XML
 * resource, and it starts the ticket update check service when there is no saved state. onResume
 * refreshes purchases, fetches remote config and sets the two companion-app buttons to "open" or
 * "install" depending on whether their packages are installed. View clicks go through one onClick
 * switch, and the options menu either toggles the theme, restarting the activity, or opens the
 * info screen.
 */
package ru.lanviza.pddtickets.v2.activities.main;

import a.a.b.B;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

import app.core.AppPreferences;
import app.core.AppUtils;
import app.core.BaseActivity;
import app.core.ErrorCategory;
import app.data.repo.Resource;
import app.test.progress.ProgressObserver;
import app.billing.purchase.BillingManager;

import ru.lanviza.pddtickets.PddApplication;
import ru.lanviza.pddtickets.R;
import ru.lanviza.pddtickets.TicketsUpdateCheckService;
import ru.lanviza.pddtickets.v2.activities.donate.DonateActivity;
import ru.lanviza.pddtickets.v2.activities.donateexpress.DonateExpressActivity;
import ru.lanviza.pddtickets.v2.activities.info.InfoActivity;
import ru.lanviza.pddtickets.v2.activities.rules.RulesActivity;
import ru.lanviza.pddtickets.v2.activities.stats.StatsActivity;
import ru.lanviza.pddtickets.v2.activities.test.TestActivity;
import ru.lanviza.pddtickets.v2.activities.trainingmodes.TrainingModesActivity;
import ru.lanviza.pddtickets.views.ScaleView;

/**
 * The activity is the click listener of every view wired in onCreate, so a new clickable view
 * needs both a setOnClickListener call there and a matching case in onClick.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    // views
    public ScaleView scaleView;


    public Button roadSignsButton, ticketsCdButton;
    public TextView paramValue1, paramValue2, paramValue3, marathonRecordLabel;
    public Button statsButton1, statsButton2;
    public ProgressBar progressBar1, progressBar2, progressBar3;
    public RelativeLayout adaptiveMenuItem, bookmarkedMenuItem, marathonMenuItem, hardestMenuItem;
    public CardView ratingCard;
    public Button ratingButton1, ratingButton2;

    public BillingManager appRater;

    public MainViewModel viewModel;

    /**
     * Reads the field directly, so it returns null if called before onCreate has assigned the
     * view.
     */
    public static ScaleView getScaleView(MainActivity activity) {
        return activity.scaleView;
    }

    /**
     * Exposes the rating card to other code; this class itself only ever hides the card and never
     * sets it visible.
     */
    public static CardView getRatingCard(MainActivity activity) {
        return activity.ratingCard;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("");

        scaleView = findViewById(R.id.circle_progress_bar);

        progressBar1 = findViewById(R.id.progres_bar_1);
        progressBar2 = findViewById(R.id.progres_bar_2);
        progressBar3 = findViewById(R.id.progres_bar_3);

        paramValue1 = findViewById(R.id.stats_param_value_1);
        paramValue2 = findViewById(R.id.stats_param_value_2);
        paramValue3 = findViewById(R.id.stats_param_value_3);

        statsButton1 = findViewById(R.id.stats_btn_1);
        statsButton2 = findViewById(R.id.stats_btn_2);

        adaptiveMenuItem = findViewById(R.id.menu_item_adaptive);
        bookmarkedMenuItem = findViewById(R.id.menu_item_bookmarked);
        marathonMenuItem = findViewById(R.id.menu_item_marathon);
        hardestMenuItem = findViewById(R.id.menu_item_hardest);

        RelativeLayout rules = findViewById(R.id.menu_item_pdd);
        roadSignsButton = findViewById(R.id.btnRoadSigns);
        ticketsCdButton = findViewById(R.id.btnTicketsCD);

        marathonRecordLabel = findViewById(R.id.marathon_record_label);

        ratingCard = findViewById(R.id.rating_card);
        ratingButton1 = findViewById(R.id.rating_btn_1);
        ratingButton2 = findViewById(R.id.rating_btn_2);

        // init views
        marathonRecordLabel.setVisibility(View.GONE);
        // The marathon label is shown later by the marathon observer only when there is a positive
        // record; the rating card stays hidden unless other code changes it.
        ratingCard.setVisibility(View.GONE);

        // Set listeners
        adaptiveMenuItem.setOnClickListener(this);
        bookmarkedMenuItem.setOnClickListener(this);
        marathonMenuItem.setOnClickListener(this);
        hardestMenuItem.setOnClickListener(this);
        statsButton1.setOnClickListener(this);
        statsButton2.setOnClickListener(this);
        rules.setOnClickListener(this);
        roadSignsButton.setOnClickListener(this);
        ticketsCdButton.setOnClickListener(this);
        ratingButton1.setOnClickListener(this);
        ratingButton2.setOnClickListener(this);
        findViewById(R.id.btn_questions).setOnClickListener(this);
        findViewById(R.id.btn_exam).setOnClickListener(this);

        // ViewModelProviders returns the same MainViewModel across configuration changes, and
        // loadData only creates streams that are still null, so a rotation reuses the existing
        // queries instead of starting new ones.
        viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        viewModel.loadData(this);

        // The learned count is handled entirely by ProgressObserver, which is given the activity
        // itself.
        viewModel.getLearnedCount().observe(this, new ProgressObserver(this));

        // A resource whose data is null changes nothing, so the bars and numbers keep their
        // previous values.
        viewModel.getKnowledgeLevels().observe(this, levelsResource -> {
            if (levelsResource.data != null) {
                paramValue1.setText(Integer.toString(levelsResource.data.common));
                // All three bars share a fixed maximum of 800, the same total passed to
                // startExpress in onClick; a level of 400 fills half of its bar.
                progressBar1.setMax(800);
                progressBar1.setProgress(levelsResource.data.common);

                paramValue2.setText(Integer.toString(levelsResource.data.good));
                progressBar2.setMax(800);
                progressBar2.setProgress(levelsResource.data.good);

                paramValue3.setText(Integer.toString(levelsResource.data.excellent));
                progressBar3.setMax(800);
                progressBar3.setProgress(levelsResource.data.excellent);
            }
        });

        // getMistakesCount returns the view model's mistakesCount, which comes from loadMistakeCount. That
        // count is what is appended to the mistakes button label.
        viewModel.getMistakesCount().observe(this, data -> {
            if (data.data != null) {
                statsButton1.setText(getString(R.string.my_mistakes) + " (" + data.data + ")");
            }
        });

        // A positive rightCount shows the label, for example the record text followed by " 37" for
        // 37. A zero count hides the label. Null data hides it only when the status is SUCCESS, so
        // a resource with no data and any other status leaves the label as it was.
        viewModel.getMarathonRecord().observe(this, data -> {
            if (data.data != null) {
                if (data.data.rightCount > 0) {
                    marathonRecordLabel.setVisibility(View.VISIBLE);
                    marathonRecordLabel.setText(getString(R.string.marathon_record) + " " + data.data.rightCount);
                } else {
                    marathonRecordLabel.setVisibility(View.GONE);
                }
            } else if (data.data == null && data.status == Resource.Status.SUCCESS) {
                marathonRecordLabel.setVisibility(View.GONE);
            }
        });


        // Only the activity is passed in, with the other three arguments null; onResume calls
        // refreshPurchases on this instance on every resume.
        appRater = new BillingManager(this, null,null, null);

        // Read key/value entries from the defaults XML resource
        Map<String, Object> defaults = new HashMap<>();
        try {
            XmlResourceParser parser = getResources().getXml(R.xml.remote_config_defaults);
            int eventType = parser.getEventType();
            String tagName = null;
            String key = null;
            String value = null;
            // Walks the pull-parser events. A start tag records the current tag name, and text
            // found under a key or value tag is kept. The end of an entry tag stores the pair only
            // when both parts were seen, then resets them, so an entry missing either part is
            // dropped and a repeated key keeps its last value. Every end tag clears tagName, so
            // whitespace between tags is never taken as a key or value.
            for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                if (eventType == XmlPullParser.START_TAG) {
                    tagName = parser.getName();
                } else if (eventType == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null && value != null) {
                        // Values are stored as the raw strings read from the XML, not converted to
                        // numbers or booleans.
                        defaults.put(key, value);
                        key = null;
                        value = null;
                    }
                    tagName = null;
                } else if (eventType == XmlPullParser.TEXT) {
                    if ("key".equals(tagName)) {
                        key = parser.getText();
                    } else if ("value".equals(tagName)) {
                        value = parser.getText();
                    }
                }
            }
            parser.close();
            // Any parsing exception skips applying, and the partly filled map is discarded.
            FirebaseRemoteConfig.getInstance().setDefaults(defaults);
        } catch (Exception e) {
            Log.e("FirebaseRemoteConfig", "Caught exception while parsing XML resource. Skipping setDefaults.", e);
        }

        // The background update check runs once per launch of the main screen.
        if (savedInstanceState == null) {
            // savedInstanceState is non-null when the activity is recreated with saved state, for
            // example after rotation, so the service is not started again in that case.
            startService(new Intent(this, TicketsUpdateCheckService.class));
        }
    }

    /**
     * Создание основного меню
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // Until the theme button has been tapped once, its icon is swapped for an animated
        // drawable, which is started if it is Animatable. After markThemeButtonClicked, the next
        // menu rebuild keeps the icon from the menu resource; invalidateOptionsMenu in onResume
        // triggers such a rebuild.
        MenuItem themeItem = menu.findItem(R.id.action_change_theme);

        if (!AppPreferences.INSTANCE.isThemeButtonClicked(this)) {
            themeItem.setIcon(R.drawable.avd_anim_style);
            Drawable icon = themeItem.getIcon();
            if (icon instanceof Animatable) {
                ((Animatable) icon).start();
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Both handled cases fall through to the superclass call, so this method returns whatever
        // BaseActivity returns rather than true.
        switch (id) {
            case R.id.action_change_theme:
                // The tap is recorded before the donation check, so the icon animation stops even
                // when the theme is still locked.
                AppPreferences.INSTANCE.markThemeButtonClicked(this);
                if (AppPreferences.INSTANCE.isDarkThemeDonated(this)) {
                    // nightTheme serves as a toggle here. When true, the light theme (0) is set
                    // and the flag turns false; when false, the dark theme (1) is set and the flag
                    // turns true. Each tap flips it.
                    if (PddApplication.nightTheme) {
                        AppPreferences.INSTANCE.setEnabledTheme(this, 0);
                        PddApplication.nightTheme = false;
                        FirebaseAnalytics.getInstance(this).setUserProperty("app_theme", "light");
                    } else {
                        AppPreferences.INSTANCE.setEnabledTheme(this, 1);
                        PddApplication.nightTheme = true;
                        FirebaseAnalytics.getInstance(this).setUserProperty("app_theme", "dark");
                    }

                    AppUtils.logEvent(this, "change_theme", "unlocked");

                    // The current screen is finished with a fade, and a new MainActivity is
                    // started in a cleared task, so the whole screen is rebuilt after the theme
                    // setting changes.
                    finish();
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    restart(this);
                } else {
                    AppUtils.logEvent(this, "change_theme", "locked");
                    // Without the dark-theme donation, the tap opens the donate screen and the
                    // theme setting is left unchanged.
                    DonateActivity.start(this);
                }
                break;
            case R.id.action_info:
                AppUtils.logSelectContent(this, "Info", null);
                InfoActivity.start(this);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.trackScreen(this, "Главная", null);
        // Runs on every resume, so purchase state is re-read each time the user returns to this
        // screen.
        appRater.refreshPurchases();

        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // The menu is invalidated whether or not anything was activated.
        firebaseRemoteConfig.fetch(3600L).addOnCompleteListener(task -> {
            // Make the fetched config active if it is newer than the active one
            firebaseRemoteConfig.activateFetched();
            // addOnCompleteListener runs on both success and failure of the fetch. Rebuilding the
            // menu re-runs onCreateOptionsMenu with whatever values are now active. A fetch within
            // 3600 seconds of the last one is served from Remote Config's cache instead of the
            // network.
            invalidateOptionsMenu();
        });

        // The check is repeated on every resume, so the labels follow an install or uninstall done
        // while the user was away from the screen.
        if (isPackageInstalled("ru.lanviza.roadsigns")) {
            roadSignsButton.setText(getString(R.string.open));
        } else {
            roadSignsButton.setText(getString(R.string.install));
        }

        if (isPackageInstalled("ru.lanviza.pddtickets.cd")) {
            ticketsCdButton.setText(getString(R.string.open));
        } else {
            ticketsCdButton.setText(getString(R.string.install));
        }
    }

    public static void restart(Context mContext) {
        Intent intent = new Intent(mContext, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task before the new
        // MainActivity starts, so Back does not return to the old screens. The method is static so
        // any Context can call it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public final void openUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            // resolveActivity returns null when no installed app handles ACTION_VIEW for the URI;
            // that case shows the browser toast instead of throwing. Any exception, such as a
            // malformed URI or a failure while starting the activity, shows the cannot-open toast.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Toast.makeText(MainActivity.this, R.string.install_webbrowser_to_open_link, Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            Toast.makeText(MainActivity.this, R.string.cant_open_page, Toast.LENGTH_LONG).show();
        }
    }

    public final boolean isPackageInstalled(String packagename) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that case becomes false. GET_ACTIVITIES only adds activity details to the result,
            // which this method discards.
            getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_item_bookmarked:
                TestActivity.startFavorites(this);
                break;
            case R.id.menu_item_marathon:
                TestActivity.startMarathon(this);
                break;
            case R.id.menu_item_hardest:
                TestActivity.startHardest(this);
                break;
            case R.id.menu_item_adaptive:
                try {
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(
                            getPackageName(), 0);
                    // The donate screen opens only when all three hold: the first install time is
                    // above the fixed threshold, B.a(1) is false, and express mode is not unlocked
                    // in preferences. In every other case express mode starts with 800. If this
                    // app's package info cannot be read, the check is skipped and express mode
                    // starts.
                    if (packageInfo.firstInstallTime > 1562544000000L && !B.a(1) && !AppPreferences.INSTANCE.isExpressUnlocked(this)) {
                        DonateExpressActivity.start(this);
                    } else {
                        TestActivity.startExpress(this, 800);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    TestActivity.startExpress(this, 800);
                }
                break;
            case R.id.stats_btn_1:
                TestActivity.startMistakes(this);
                break;

            case R.id.stats_btn_2:
                AppUtils.logSelectContent(this, "Stats", null);
                StatsActivity.start(this);
                break;

            case R.id.menu_item_pdd:
                AppUtils.logSelectContent(this, "Pdd rules", null);
                RulesActivity.start(this);
                break;

            case R.id.btnRoadSigns:
                // Installation is checked again at click time rather than relying on the label set
                // in onResume.
                if (isPackageInstalled("ru.lanviza.roadsigns")) {
                    AppUtils.logEvent(this, "go_to_road_signs", "open");
                    Intent roadSignsIntent = getPackageManager().getLaunchIntentForPackage("ru.lanviza.roadsigns");
                    startActivity(roadSignsIntent);
                } else {
                    AppUtils.logEvent(this, "go_to_road_signs", "download");
                    // When the app is not installed, the store page opens through openUrl, which
                    // shows a toast instead of crashing when no app can handle the link.
                    openUrl("https://play.google.com/store/apps/details?id=ru.lanviza.roadsigns&referrer=utm_source%3Dtickets_abm_app%26utm_medium%3Dmainbtn");
                }
                break;

            case R.id.btnTicketsCD:
                if (isPackageInstalled("ru.lanviza.pddtickets.cd")) {
                    AppUtils.logEvent(this, "go_to_cd_tickets", "open");
                    Intent ticketsCdIntent = getPackageManager().getLaunchIntentForPackage("ru.lanviza.pddtickets.cd");
                    startActivity(ticketsCdIntent);
                } else {
                    AppUtils.logEvent(this, "go_to_cd_tickets", "download");
                    openUrl("https://play.google.com/store/apps/details?id=ru.lanviza.pddtickets.cd&referrer=utm_source%3Dtickets_abm_app%26utm_medium%3Dmainbtn");
                }
                break;
            // Both rating buttons turn the card off in preferences and clear ratingCardEnabled.
            // Accepting also opens this app's store page.
            case R.id.rating_btn_1:
                AppUtils.logEvent(this, "rating_card_reject", null);
                AppUtils.log(this, ErrorCategory.UI, "Отказ от оценки приложения", null, 0L);
                // Clearing both the static in-memory flag and the stored preference keeps the card
                // off for the rest of this process and for later launches.
                PddApplication.ratingCardEnabled = false;
                AppPreferences.INSTANCE.setRatingCardEnabled(this, false);
                ratingCard.setVisibility(View.GONE);
                break;
            case R.id.rating_btn_2:
                AppUtils.logEvent(this, "rating_card_accept", null);
                AppUtils.log(this, ErrorCategory.UI, "Переход к оценке приложения", null, 0L);
                PddApplication.ratingCardEnabled = false;
                AppPreferences.INSTANCE.setRatingCardEnabled(this, false);
                ratingCard.setVisibility(View.GONE);
                // getPackageName makes the store link follow the running app's own package id.
                openUrl("https://play.google.com/store/apps/details?id=" + getPackageName());
                break;
            case R.id.btn_questions:
                TrainingModesActivity.start(this);
                AppUtils.logSelectContent(this,"Tickets/Topics", null);
                break;
            case R.id.btn_exam:
                TestActivity.startExam(this);
                break;
        }
    }
}
