/*
 * Runs the startup screen while InitViewModel signs in, checks server data versions, and
 * downloads, extracts and imports question and rule data before the main screen opens. onCreate
 * attaches one observer per status LiveData, and most of them go through showResult, which sets
 * the status text. On an error, showResult either falls back to the local database or shows the
 * Retry and Later buttons, depending on startedForUpdate. The version observer either offers an
 * update through showButtons or goes straight to loadLocalData. onClick starts the download chain,
 * postpones the update or retries the token request. When databaseReady turns true, openMainTask
 * is posted with a one-second delay.
 */
package ru.lanviza.pddtickets.v2.activities.init;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.core.AppPreferences;
import app.core.AppUtils;
import app.core.BaseActivity;
import app.core.ErrorCategory;
import app.data.repo.Resource;

import ru.lanviza.pddtickets.PddApplication;
import ru.lanviza.pddtickets.R;
import ru.lanviza.pddtickets.v2.activities.main.MainActivity;

public class InitActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * Holds the three buttons. It is hidden in onCreate and shown again only by showButtons;
     * showProgress and the click handlers hide it.
     */
    public LinearLayout buttonsContainer;
    public ProgressBar progressBar;

    public TextView statusView;

    /**
     * Which of these buttons are visible is decided by showButtons: ERROR shows Later and Retry,
     * UPDATE shows Update and Later.
     */
    public Button updateButton, laterButton, retryButton;

    /**
     * Открытие главного экрана с переходом
     */
    public Runnable openMainTask = () -> {
        // Posted from the databaseReady observer after 1000 ms, so the final status text stays on
        // screen for a second before the main screen replaces this one.
        MainActivity.restart(this);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    };

    public InitViewModel viewModel;

    /**
     * Приложение запущено для обновления базы
     */
    public boolean startedForUpdate = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_init);
        setScreenLocked(false);
        setNightMode(false);

        Intent intent = getIntent();
        if (intent != null) {
            // The extra can only switch the flag on. A missing intent or missing extra leaves the
            // default false.
            boolean startedForUpdate = intent.getBooleanExtra("arg_start_for_update", false);
            if (startedForUpdate) this.startedForUpdate = true;
        }

        // ViewModelProviders returns the same InitViewModel after a configuration change. Because
        // of that, the null checks in startLoading stop a recreated activity from requesting
        // globals or a token a second time.
        viewModel = ViewModelProviders.of(this).get(InitViewModel.class);

        buttonsContainer = findViewById(R.id.btns_container);
        progressBar = findViewById(R.id.progress_bar);
        statusView = findViewById(R.id.text_view_status);
        updateButton = findViewById(R.id.btn_update);
        laterButton = findViewById(R.id.btn_later);
        retryButton = findViewById(R.id.btn_retry);

        buttonsContainer.setVisibility(View.GONE);

        updateButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);

        // Loading starts before the observers are attached. Nothing is lost, because a LiveData
        // hands its latest value to a new observer once that observer is active.
        viewModel.startLoading(this);
        // No success message is passed, so a successful token leaves the current status text in
        // place and only LOADING and ERROR change the screen.
        viewModel.getTokenStatus().observe(this, (loginResponseResource) -> {
            if (loginResponseResource == null) return;
            showResult(loginResponseResource,
                    getString(R.string.server_connecting),
                    null,
                    getString(R.string.server_connecting_error),
                    !startedForUpdate);
        });
        // On a successful config, this observer decides between offering an update and loading
        // local data directly. Any other status only updates the text through showResult.
        viewModel.getVersionStatus().observe(this, (configResponseResource) -> {
            if (configResponseResource == null) return;
            String okText = null;
            if (configResponseResource.status == Resource.Status.SUCCESS && configResponseResource.data != null) {
                // Worked example: server questions 30, questionsVersion 26, server rules 2, rulesVersion
                // 2. The questions check passes (30 > 26 and 30 > 26), but the rules check fails
                // because 2 is not greater than 2. Only the third-branch message, for questions
                // alone, is shown.
                if (configResponseResource.data.getVersion().getQuestionsVersion() > PddApplication.questionsVersion && configResponseResource.data.getVersion().getQuestionsVersion() > 26 && configResponseResource.data.getVersion().getRulesVersion() > PddApplication.rulesVersion && configResponseResource.data.getVersion().getRulesVersion() > 2) {
                    // In every update branch the screen stops here with Update and Later visible,
                    // and nothing continues until one of them is clicked.
                    showButtons(ButtonsMode.UPDATE);
                    okText = "Доступно обновление базы вопросов и ПДД";
                } else if (configResponseResource.data.getVersion().getQuestionsVersion() > PddApplication.questionsVersion && configResponseResource.data.getVersion().getQuestionsVersion() > 26) {
                    showButtons(ButtonsMode.UPDATE);
                    okText = "Доступно обновление базы вопросов";
                } else if (configResponseResource.data.getVersion().getRulesVersion() > PddApplication.rulesVersion && configResponseResource.data.getVersion().getRulesVersion() > 2) {
                    showButtons(ButtonsMode.UPDATE);
                    okText = "Доступно обновление ПДД";
                } else {
                    // There is nothing newer on the server, so the local database check starts at
                    // once. okText stays null, so showResult leaves the text unchanged.
                    viewModel.loadLocalData(this);
                }
            }
            // This also runs for SUCCESS after the buttons are shown. In that case showResult only
            // sets okText and does not touch the buttons.
            showResult(configResponseResource,
                    getString(R.string.server_connecting),
                    okText,
                    getString(R.string.server_connecting_error),
                    !startedForUpdate);
        });
        viewModel.getQuestionsUpdateStatus().observe(this, downloadLinkResource -> {
            if (downloadLinkResource == null) return;
            showResult(downloadLinkResource,
                    getString(R.string.server_connecting),
                    null,
                    getString(R.string.server_connecting_error),
                    !startedForUpdate);
        });
        viewModel.getRulesUpdateStatus().observe(this, downloadLinkResource -> {
            if (downloadLinkResource == null) return;
            showResult(downloadLinkResource,
                    getString(R.string.server_connecting),
                    null,
                    getString(R.string.server_connecting_error),
                    !startedForUpdate);
        });
        // Download progress is handled here instead of in showResult because data carries a
        // percentage. SUCCESS is ignored here; the next stage reports through
        // getQuestionsFileStatus.
        viewModel.getQuestionsArchiveStatus().observe(this, (integerResource) -> {
            if (integerResource == null) return;
            if (integerResource.status == Resource.Status.LOADING) {
                showProgress();
                // Example: data 42 shows the downloading text, a line break, and then "42%".
                statusView.setText(getString(R.string.update_tickets_file_downloading) + "\n" + integerResource.data + "%");
            }
            if (integerResource.status == Resource.Status.ERROR) {
                // A download error shows the Retry and Later buttons whatever startedForUpdate is.
                // It never falls back to local data the way showResult does.
                showButtons(ButtonsMode.ERROR);
                statusView.setText(R.string.update_file_downloading_error);
                AppUtils.reportError(this, getString(R.string.update_file_downloading_error));
                AppUtils.log(this, ErrorCategory.ERROR, getString(R.string.update_file_downloading_error), null, 0L);
            }
        });
        // Same handling as the questions archive, with the rules downloading text.
        viewModel.getRulesArchiveStatus().observe(this, integerResource -> {
            if (integerResource == null) return;
            if (integerResource.status == Resource.Status.LOADING) {
                showProgress();
                statusView.setText(getString(R.string.update_rules_file_downloading) + "\n" + integerResource.data + "%");
            }
            if (integerResource.status == Resource.Status.ERROR) {
                showButtons(ButtonsMode.ERROR);
                statusView.setText(R.string.update_file_downloading_error);
                AppUtils.reportError(this, getString(R.string.update_file_downloading_error));
                AppUtils.log(this, ErrorCategory.ERROR, getString(R.string.update_file_downloading_error), null, 0L);
            }
        });
        // Extraction statuses, from the bundled asset or from a downloaded archive, use the
        // file-preparing texts.
        viewModel.getQuestionsFileStatus().observe(this, (fileResource) -> {
            if (fileResource == null) return;
            showResult(fileResource,
                    getString(R.string.files_preparing),
                    null,
                    getString(R.string.files_preparing_error),
                    !startedForUpdate);
        });
        viewModel.getRulesFileStatus().observe(this, (fileResource) -> {
            if (fileResource == null) return;
            showResult(fileResource,
                    getString(R.string.files_preparing),
                    null,
                    getString(R.string.files_preparing_error),
                    !startedForUpdate);
        });

        // Import statuses use the database-preparing texts. A successful import is followed by
        // further calls inside InitViewModel, not by anything done here.
        viewModel.getQuestionsDbStatus().observe(this, (dbResource) -> {
            if (dbResource == null) return;
            showResult(dbResource,
                    getString(R.string.database_preparing),
                    null,
                    getString(R.string.database_preparing_error),
                    !startedForUpdate);
        });
        viewModel.getRulesDbStatus().observe(this, (dbResource) -> {
            if (dbResource == null) return;
            showResult(dbResource,
                    getString(R.string.database_preparing),
                    null,
                    getString(R.string.database_preparing_error),
                    !startedForUpdate);
        });

        viewModel.getDatabaseReady().observe(this, databaseReady -> {
            // A null or false value is ignored; only true finishes the screen.
            if (databaseReady != null && databaseReady) {
                int questionsVer = PddApplication.questionsVersion;
                int rulesVer = PddApplication.rulesVersion;

                // Records the versions now held in PddApplication, which reflect any import that
                // just finished, as Firebase user properties.
                FirebaseAnalytics.getInstance(this).setUserProperty("questions_ver", Integer.toString(questionsVer));
                FirebaseAnalytics.getInstance(this).setUserProperty("rules_ver", Integer.toString(rulesVer));
                statusView.setText(R.string.gogogo);
                progressBar.setVisibility(View.GONE);
                // The Handler is created on the main thread, where LiveData observers run, so
                // openMainTask runs on the main thread.
                new Handler().postDelayed(openMainTask, 1000);
            }
        });

        // Screen tracking runs only on the first creation, not when the activity is recreated with
        // saved state.
        if (savedInstanceState == null) {
            AppUtils.trackScreen(this, "Инициализация", null);
        }
    }

    /**
     * Shows the spinner and hides the buttons. It is called for each LOADING status and each
     * progress update.
     */
    public final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        buttonsContainer.setVisibility(View.GONE);
    }

    /**
     * Отображение результатов загрузки в зависимости от Resource
     *
     * @param resource   Загруженный Resource
     * @param loading    Текст процесса
     * @param successMsg Текст победы
     * @param error      Текст ошибки
     */
    public final <T> void showResult(
            @NonNull Resource<T> resource,
            @NonNull String loading,
            @Nullable String successMsg,
            @NonNull String error,
            boolean runOnError) {
        // LOADING shows progress and the loading text. SUCCESS changes the text only when
        // successMsg is not null. ERROR sets the text by error type, then either recovers or shows
        // the buttons.
        switch (resource.status) {
            case LOADING:
                showProgress();
                statusView.setText(loading);
                break;
            case SUCCESS:
                if (successMsg != null) statusView.setText(successMsg);
                break;
            case ERROR:
                statusView.setText(error);
                if (resource.error == Resource.ErrorType.IO_EXCEPTION) {
                    // The space hint is appended right after the error text with no separator, and
                    // the failure is sent to Crashlytics and to the app log.
                    statusView.setText(error + getString(R.string.check_available_space));
                    Crashlytics.logException(new Exception("IO Exception при обновлении"));
                    AppUtils.log(this, ErrorCategory.ERROR, "IO Exception при обновлении", null, 0L);
                } else if (resource.error == Resource.ErrorType.CONNECTION_PROBLEM) {
                    // A connection problem replaces the error text completely with the no-internet
                    // message.
                    statusView.setText(R.string.no_internet_connection);
                }
                // On a normal start, the error is shown and the local database check starts with
                // progress still visible. When the screen was started for an update, the user has
                // to choose Retry or Later instead.
                if (runOnError) {
                    progressBar.setVisibility(View.GONE);
                    showProgress();
                    viewModel.loadLocalData(this);
                } else {
                    showButtons(ButtonsMode.ERROR);
                }
                break;
        }
    }

    /**
     * Always hides the spinner and shows the container; mode then picks which buttons inside it
     * are visible.
     */
    public final void showButtons(ButtonsMode mode) {
        progressBar.setVisibility(View.GONE);
        buttonsContainer.setVisibility(View.VISIBLE);
        switch (mode) {
            case ERROR:
                updateButton.setVisibility(View.GONE);
                laterButton.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.VISIBLE);
                break;
            case UPDATE:
                updateButton.setVisibility(View.VISIBLE);
                laterButton.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_update:
                // The flag is set before the chain starts, so any later error in the download,
                // extract or import stages brings back the buttons and does not fall back
                // silently.
                startedForUpdate = true;
                viewModel.checkUpdates(this);
                buttonsContainer.setVisibility(View.GONE);
                AppUtils.logEvent(this, "init_update_accept", null);
                AppUtils.log(this, ErrorCategory.UI, "Окно инициализации - обновление запущено", null, 0L);
                break;
            case R.id.btn_later:
                // Stores the postpone time in seconds, both in memory and in preferences, then
                // continues with the existing local data.
                PddApplication.questionsUpdateNotificationTime = AppUtils.currentTimeSeconds();
                AppPreferences.INSTANCE.setQuestionsUpdateNotificationTimestamp(this, PddApplication.questionsUpdateNotificationTime);
                viewModel.loadLocalData(this);
                buttonsContainer.setVisibility(View.GONE);
                AppUtils.logEvent(this, "init_update_cancel", null);
                AppUtils.log(this, ErrorCategory.UI, "Окно инициализации - обновление отложено", null, 0L);
                break;
            case R.id.btn_retry:
                // Restarts from the token request. The buttons are not hidden here; a LOADING
                // status reaching showResult hides them through showProgress.
                viewModel.retryFetch(this);
                AppUtils.logEvent(this, "init_update_retry", null);
                AppUtils.log(this, ErrorCategory.UI, "Окно инициализации - повторный запрос обновления", null, 0L);
                break;
        }
    }


    /**
     * Chooses the button set shown by showButtons: ERROR for Retry and Later, UPDATE for Update
     * and Later.
     */
    private enum ButtonsMode {
        ERROR,
        UPDATE
    }
}
