/*
 * Runs the startup data pipeline and exposes each stage as a LiveData that InitActivity observes.
 * startLoading requests globals, achievements and, once, a token. fetchServerConfig chains the
 * token to the secured config, which stores the server versions in questionsVersion and
 * rulesVersion, and to the hard-questions request. checkUpdates compares those versions with the
 * ones held in PddApplication and runs download, extract and import for questions first and rules
 * second, calling itself again after each import until nothing newer is left and loadLocalData
 * runs. loadQuestionsFile and loadRulesFile run the same extract and import steps from bundled
 * assets and record the versions 26 and 2.
 */
package ru.lanviza.pddtickets.v2.activities.init;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.core.AppPreferences;
import app.core.TicketStore;
import app.device.archive.ArchiveExtractTask;
import app.device.archive.ArchiveExtractor;
import app.device.archive.StreamExtractTask;
import app.database.dao.ContentLoader;
import app.database.dao.QuestionsImportTask;
import app.database.dao.RulesImportTask;
import app.data.model.RangeFlags;
import app.data.download.DownloadRepository;
import app.data.repo.PddRepository;
import app.data.repo.RemoteRepository;
import app.data.repo.Resource;
import app.ui.observers.ErrorToastObserver;
import app.ui.observers.InitStateObserver;
import app.ui.observers.ModuleLoadObserver;
import app.ui.observers.ServerIdsObserver;
import app.auth.model.LoginRequest;
import app.auth.model.LoginResponse;
import app.exam.info.ConfigResponse;
import app.network.model.download.DownloadLink;
import app.network.model.hardquestion.HardQuestionsResponse;
import app.network.model.version.VersionResponse;

import ru.lanviza.pddtickets.PddApplication;

/**
 * Вью-модель загрузки и подготовки данных базы билетов (вопросы и ПДД)
 */
public class InitViewModel extends ViewModel {

    /**
     * Статус запроса токена
     */
    public MediatorLiveData<Resource<LoginResponse>> tokenStatus
            = new MediatorLiveData<>();
    /**
     * Статус проверки обновлений
     */
    public MediatorLiveData<Resource<ConfigResponse>> versionStatus
            = new MediatorLiveData<>();
    /**
     * Статус загрузки глобальных настроек
     */
    public MediatorLiveData<Resource<VersionResponse>> globalsStatus
            = new MediatorLiveData<>();

    /**
     * Статус извлечения файла вопросов
     */
    public MediatorLiveData<Resource<Boolean>> questionsFileStatus
            = new MediatorLiveData<>();
    /**
     * Статус скачивания архива с вопросами
     */
    public MediatorLiveData<Resource<Integer>> questionsArchiveStatus
            = new MediatorLiveData<>();
    /**
     * Статус заполнения базы вопросов
     */
    public MediatorLiveData<Resource<Boolean>> questionsDbStatus
            = new MediatorLiveData<>();


    /**
     * Статус извлечения файла ПДД
     */
    public MediatorLiveData<Resource<Boolean>> rulesFileStatus
            = new MediatorLiveData<>();
    /**
     * Статус скачивания архива с ПДД
     */
    public MediatorLiveData<Resource<Integer>> rulesArchiveStatus
            = new MediatorLiveData<>();
    /**
     * Статус заполнения базы ПДД
     */
    public MediatorLiveData<Resource<Boolean>> rulesDbStatus
            = new MediatorLiveData<>();

    /**
     * Статус финальной подготовки базы
     */
    public MutableLiveData<Boolean> databaseReady = new MutableLiveData<>();

    /**
     * Статус загрузки апдейта для вопросов
     */
    public MediatorLiveData<Resource<DownloadLink>> questionsUpdateStatus
            = new MediatorLiveData<>();

    /**
     * Статус загрузки апдейта для ПДД
     */
    public MediatorLiveData<Resource<DownloadLink>> rulesUpdateStatus
            = new MediatorLiveData<>();

    /**
     * Versions reported by the server, -1 until the secured config succeeds. -1 can never pass the
     * "> 26" and "> 2" checks, so checkUpdates then goes straight to loadLocalData.
     */
    public int questionsVersion = -1;
    public int rulesVersion = -1;

    /**
     * Загрузка данных с сервера
     */
    public void startLoading(Context context) {
        // Globals are requested only while globalsStatus holds no value. observeForever is not
        // tied to any lifecycle owner, so the observer runs even when no activity is on screen.
        if (globalsStatus.getValue() == null) {
            LiveData<Resource<VersionResponse>> globalsSource =
                    RemoteRepository.getInstance().loadGlobals();

            globalsSource.observeForever(new InitStateObserver(this, globalsSource));

        }
        // The token is requested only while tokenStatus is empty, so a recreated activity sharing
        // this view model does not start a second sign-in.
        if (tokenStatus.getValue() == null) fetchServerConfig(context);

        // Unlike the two requests above, achievements for the current profile are loaded on every
        // call.
        LiveData<Resource<List<RangeFlags>>> rangesSource =
                PddRepository.getInstance(context).loadAchievements(TicketStore.INSTANCE.profileId);

        rangesSource.observeForever(new ServerIdsObserver(this, rangesSource));
    }

    public final void fetchServerConfig(Context context) {
        // A new request is built on every call, carrying client type 2 and the device id from
        // TicketStore.
        LoginRequest request = new LoginRequest();
        request.setClientType(2);
        request.setDeviceId(TicketStore.INSTANCE.getDeviceId(context));
        LiveData<Resource<LoginResponse>> tokenSource = RemoteRepository.getInstance().loadToken(request);
        // A MediatorLiveData only observes its sources while it has active observers. This chain
        // therefore advances only while the activity observes tokenStatus.
        tokenStatus.addSource(tokenSource, loginStateResource -> {
            // Every emission is forwarded, LOADING and ERROR included, so the activity can show
            // progress and errors.
            tokenStatus.setValue(loginStateResource);
            if (loginStateResource != null && loginStateResource.data != null && loginStateResource.status == Resource.Status.SUCCESS) {
                // The token is saved first, because both follow-up requests read it back through
                // getAccountToken.
                TicketStore.INSTANCE.saveToken(context, loginStateResource.data.getToken());

                LiveData<Resource<ConfigResponse>> configSource = RemoteRepository.getInstance().loadSecuredGlobals(TicketStore.INSTANCE.getAccountToken(context));
                versionStatus.addSource(configSource, configStateResource -> {
                    versionStatus.setValue(configStateResource);
                    if (configStateResource != null && configStateResource.data != null && configStateResource.status == Resource.Status.SUCCESS) {
                        // Only a successful config with data updates the versions that
                        // checkUpdates compares later.
                        questionsVersion = configStateResource.data.getVersion().getQuestionsVersion();
                        rulesVersion = configStateResource.data.getVersion().getRulesVersion();
                    }
                });
                LiveData<Resource<HardQuestionsResponse>> hardQuestionsSource = RemoteRepository.getInstance().loadHardQuestions(TicketStore.INSTANCE.getAccountToken(context));
                hardQuestionsSource.observeForever(new ModuleLoadObserver(this, hardQuestionsSource, context));
                // After a successful token, later emissions from this request are ignored. On
                // error the source stays attached and the activity decides what follows.
                tokenStatus.removeSource(tokenSource);

            }
        });
    }

    /**
     * Goes back to the token step. The config and hard-questions requests are made again only if
     * this new token succeeds.
     */
    public void retryFetch(Context context) {
        fetchServerConfig(context);
    }

    /* Get publics */

    public LiveData<Resource<LoginResponse>> getTokenStatus() {
        return tokenStatus;
    }

    public LiveData<Resource<ConfigResponse>> getVersionStatus() {
        return versionStatus;
    }

    public LiveData<Resource<Boolean>> getQuestionsFileStatus() {
        return questionsFileStatus;
    }

    public MediatorLiveData<Resource<Boolean>> getRulesFileStatus() {
        return rulesFileStatus;
    }

    public LiveData<Resource<Integer>> getQuestionsArchiveStatus() {
        return questionsArchiveStatus;
    }

    public LiveData<Resource<DownloadLink>> getQuestionsUpdateStatus() {
        return questionsUpdateStatus;
    }

    public LiveData<Resource<Boolean>> getQuestionsDbStatus() {
        return questionsDbStatus;
    }

    public MediatorLiveData<Resource<Boolean>> getRulesDbStatus() {
        return rulesDbStatus;
    }

    public LiveData<Boolean> getDatabaseReady() {
        return databaseReady;
    }

    public MediatorLiveData<Resource<Integer>> getRulesArchiveStatus() {
        return rulesArchiveStatus;
    }

    public MediatorLiveData<Resource<DownloadLink>> getRulesUpdateStatus() {
        return rulesUpdateStatus;
    }

    /**
     * Загрузка локальных данных в базу
     */
    public void loadLocalData(Context context) {
        // The database check is observed forever through ErrorToastObserver, which receives this
        // view model and the source itself.
        LiveData source = PddRepository.getInstance(context).checkDatabase();

        source.observeForever(new ErrorToastObserver(this, context, source));
    }

    /**
     * Загрузка файла с вопросами из файла в assets
     */
    public final void loadQuestionsFile(Context context) {
        try {
            // Only this setup can throw IOException here. The extraction runs inside the task, and
            // its failures arrive as statuses on resultLiveData.
            InputStream is = context.getApplicationContext().getAssets().open("tickets.dat");
            ArchiveExtractor extractor = new ArchiveExtractor();
            // This is the same directory that downloaded question archives extract into.
            String outDir = context.getFilesDir() + File.separator + "tickets/questions";
            StreamExtractTask extractTask = new StreamExtractTask(extractor, is, outDir);
            extractTask.execute();
            // resultLiveData is read after execute. Because addSource observes it as a LiveData, a
            // status set before this line still reaches the mediator.
            LiveData<Resource<Boolean>> extractSource = extractor.resultLiveData;
            questionsFileStatus.addSource(extractSource, booleanStateResource -> {
                questionsFileStatus.setValue(booleanStateResource);
                // The source is dropped at the first status other than LOADING, so that terminal
                // status is forwarded once and import starts at most once per extraction.
                if (booleanStateResource != null)
                    if (booleanStateResource.status != Resource.Status.LOADING)
                        questionsFileStatus.removeSource(extractSource);
                if (booleanStateResource != null && booleanStateResource.status == Resource.Status.SUCCESS) {
                    ContentLoader loader = new ContentLoader();
                    // Each import gets its own postDbStatus, so results from an earlier run cannot
                    // reach this observer.
                    MutableLiveData<Resource<Boolean>> postDbStatus = new MutableLiveData<>();
                    QuestionsImportTask questionsImportTask = new QuestionsImportTask(loader, postDbStatus, context);
                    questionsImportTask.execute();
                    questionsDbStatus.addSource(postDbStatus, dbStateResource -> {
                        questionsDbStatus.setValue(dbStateResource);
                        if (dbStateResource != null && dbStateResource.status == Resource.Status.SUCCESS) {
                            questionsDbStatus.removeSource(postDbStatus);
                            // After a successful import, 26 is recorded in memory and in
                            // preferences. That number matches the "> 26" threshold the activity
                            // and checkUpdates use for server updates.
                            PddApplication.questionsVersion = 26;
                            AppPreferences.INSTANCE.setQuestionsVersion(context, 26);
                            loadLocalData(context);
                        }
                    });
                }
            });
        } catch (IOException e) {
            // An asset that cannot be opened is reported as an UNEXPECTED error, which the
            // activity shows through showResult.
            questionsFileStatus.setValue(Resource.error(false, Resource.ErrorType.UNEXPECTED));
        }
    }

    /**
     * Загрузка базы ПДД из файла в assets
     */
    public final void loadRulesFile(Context context) {
        try {
            // Same sequence as loadQuestionsFile, but for the rules asset and the rules status
            // fields.
            InputStream is = context.getApplicationContext().getAssets().open("rules.dat");
            ArchiveExtractor extractor = new ArchiveExtractor();
            // This is the same directory that downloaded rules archives extract into.
            String outDir = context.getFilesDir() + File.separator + "pdd/rules";
            StreamExtractTask extractTask = new StreamExtractTask(extractor, is, outDir);
            extractTask.execute();
            LiveData<Resource<Boolean>> extractSource = extractor.resultLiveData;
            rulesFileStatus.addSource(extractSource, booleanStateResource -> {
                rulesFileStatus.setValue(booleanStateResource);
                if (booleanStateResource != null)
                    if (booleanStateResource.status != Resource.Status.LOADING)
                        rulesFileStatus.removeSource(extractSource);
                if (booleanStateResource != null && booleanStateResource.status == Resource.Status.SUCCESS) {
                    ContentLoader loader = new ContentLoader();
                    MutableLiveData<Resource<Boolean>> postDbStatus = new MutableLiveData<>();
                    RulesImportTask rulesImportTask =
                            new RulesImportTask(loader, postDbStatus, context);
                    rulesImportTask.execute();
                    rulesDbStatus.addSource(postDbStatus, dbStateResource -> {
                        rulesDbStatus.setValue(dbStateResource);
                        if (dbStateResource != null && dbStateResource.status == Resource.Status.SUCCESS) {
                            rulesDbStatus.removeSource(postDbStatus);
                            // A successful rules import records 2, matching the "> 2" threshold
                            // used for rules updates.
                            PddApplication.rulesVersion = 2;
                            AppPreferences.INSTANCE.setRulesVersion(context, 2);
                            loadLocalData(context);
                        }
                    });
                }
            });
        } catch (IOException e) {
            // An asset that cannot be opened is reported on rulesFileStatus as an UNEXPECTED
            // error.
            rulesFileStatus.setValue(Resource.error(false, Resource.ErrorType.UNEXPECTED));
        }
    }

    /**
     * Проверка наличия обновлений на сервере
     */
    public void checkUpdates(Context context) {
        // Questions are handled before rules. Rules are considered only when no questions update
        // is pending, and each successful import calls checkUpdates again. Example: server
        // questions 30, rules 5, stored 26 and 2. The first call downloads questions and sets
        // PddApplication.questionsVersion to 30. The second call downloads rules and sets PddApplication.rulesVersion to 5. The third
        // call reaches loadLocalData.
        if (questionsVersion > PddApplication.questionsVersion
                && questionsVersion > 26) {

            // The link request uses the saved account token. Non-success statuses are only
            // forwarded, and this source is never removed, so each emission is passed on.
            LiveData<Resource<DownloadLink>> linkSource
                    = RemoteRepository.getInstance().loadQuestions(TicketStore.INSTANCE.getAccountToken(context));
            questionsUpdateStatus.addSource(linkSource, downloadLinkResource -> {
                questionsUpdateStatus.setValue(downloadLinkResource);
                if (downloadLinkResource != null && downloadLinkResource.data != null && downloadLinkResource.status == Resource.Status.SUCCESS) {
                    // A successful link starts the download. A null data or a missing success
                    // status stops the chain here, and the activity shows the state that was
                    // forwarded.
                    downloadQuestionsArchive(context, downloadLinkResource.data.getUrl());
                }
            });
        } else {

            if (rulesVersion > PddApplication.rulesVersion
                    && rulesVersion > 2) {

                final LiveData<Resource<DownloadLink>> linkSource = RemoteRepository.getInstance().loadRules(TicketStore.INSTANCE.getAccountToken(context));
                rulesUpdateStatus.addSource(linkSource, downloadLinkResource -> {
                    rulesUpdateStatus.setValue(downloadLinkResource);
                    if (downloadLinkResource != null && downloadLinkResource.data != null && downloadLinkResource.status == Resource.Status.SUCCESS) {
                        downloadRulesArchive(context, downloadLinkResource.data.getUrl());
                    }
                });
            } else {
                // Nothing newer on either side, or server versions still -1, so processing
                // continues with the local database.
                loadLocalData(context);
            }
        }
    }

    /**
     * Скачивание апдейта для вопросов
     *
     * @param url Ссылка
     */
    public void downloadQuestionsArchive(Context context, String url) {
        DownloadRepository downloadRepository = new DownloadRepository();
        LiveData<Resource<Integer>> downloadSource =
                downloadRepository.download(url, context.getFilesDir() + File.separator + "tickets", "tickets_update_archive.zip");
        questionsArchiveStatus.addSource(downloadSource, integerResource -> {
            questionsArchiveStatus.setValue(integerResource);
            if (integerResource != null)
                if (integerResource.status != Resource.Status.LOADING)
                    questionsArchiveStatus.removeSource(downloadSource);
            if (integerResource != null && integerResource.status == Resource.Status.SUCCESS) {
                ArchiveExtractor ticketsExtractor = new ArchiveExtractor();
                // This path has to match the directory and file name passed to download above, or
                // extraction reads a different file.
                String srcPath = context.getFilesDir() + File.separator + "tickets" + File.separator + "tickets_update_archive.zip";
                String outPath = context.getFilesDir() + File.separator + "tickets/questions";
                ArchiveExtractTask ticketsExtractTask = new ArchiveExtractTask(ticketsExtractor, srcPath, outPath);
                ticketsExtractTask.execute();
                LiveData<Resource<Boolean>> extractSource = ticketsExtractor.resultLiveData;
                // Extraction status goes to the same questionsFileStatus used for the bundled
                // asset, so the activity shows it with the same texts.
                questionsFileStatus.addSource(extractSource, booleanStateResource -> {
                    questionsFileStatus.setValue(booleanStateResource);
                    if (booleanStateResource != null)
                        if (booleanStateResource.status != Resource.Status.LOADING)
                            questionsFileStatus.removeSource(extractSource);
                    if (booleanStateResource != null && booleanStateResource.status == Resource.Status.SUCCESS) {
                        ContentLoader loader = new ContentLoader();
                        MutableLiveData<Resource<Boolean>> postDbStatus = new MutableLiveData<>();
                        QuestionsImportTask questionsImportTask = new QuestionsImportTask(loader, postDbStatus, context);
                        questionsImportTask.execute();
                        questionsDbStatus.addSource(postDbStatus, dbStateResource -> {
                            questionsDbStatus.setValue(dbStateResource);
                            if (dbStateResource != null && dbStateResource.status == Resource.Status.SUCCESS) {
                                questionsDbStatus.removeSource(postDbStatus);
                                // The stored version changes only after the import succeeds. If
                                // download, extraction or import fails, the old version is kept,
                                // and the next checkUpdates picks questions again.
                                PddApplication.questionsVersion = questionsVersion;
                                AppPreferences.INSTANCE.setQuestionsVersion(context, questionsVersion);
                                // Questions are now level with the server, so this call moves on
                                // to rules or to loadLocalData.
                                checkUpdates(context);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Скачивание апдейта для ПДД
     *
     * @param url Ссылка
     */
    public void downloadRulesArchive(Context context, String url) {
        DownloadRepository downloadRepository = new DownloadRepository();
        LiveData<Resource<Integer>> downloadSource =
                downloadRepository.download(url, context.getFilesDir() + File.separator + "pdd", "rules_update_archive.zip");
        rulesArchiveStatus.addSource(downloadSource, integerResource -> {
            rulesArchiveStatus.setValue(integerResource);
            if (integerResource != null)
                if (integerResource.status != Resource.Status.LOADING)
                    rulesArchiveStatus.removeSource(downloadSource);

            if (integerResource != null && integerResource.status == Resource.Status.SUCCESS) {
                ArchiveExtractor rulesExtractor = new ArchiveExtractor();
                // This path must match the directory and file name given to download above.
                String srcPath = context.getFilesDir() + File.separator + "pdd" + File.separator + "rules_update_archive.zip";
                // This is the same directory that the bundled rules asset extracts into.
                String outPath = context.getFilesDir() + File.separator + "pdd/rules";
                ArchiveExtractTask rulesExtractTask = new ArchiveExtractTask(rulesExtractor, srcPath, outPath);
                rulesExtractTask.execute();
                LiveData<Resource<Boolean>> extractSource = rulesExtractor.resultLiveData;
                rulesFileStatus.addSource(extractSource, booleanStateResource -> {
                    rulesFileStatus.setValue(booleanStateResource);
                    if (booleanStateResource != null)
                        if (booleanStateResource.status != Resource.Status.LOADING)
                            rulesFileStatus.removeSource(extractSource);
                    if (booleanStateResource != null && booleanStateResource.status == Resource.Status.SUCCESS) {
                        ContentLoader loader = new ContentLoader();
                        MutableLiveData<Resource<Boolean>> postDbStatus = new MutableLiveData<>();
                        RulesImportTask rulesImportTask = new RulesImportTask(loader, postDbStatus, context);
                        rulesImportTask.execute();
                        rulesDbStatus.addSource(postDbStatus, dbStateResource -> {
                            rulesDbStatus.setValue(dbStateResource);
                            if (dbStateResource != null && dbStateResource.status == Resource.Status.SUCCESS) {
                                rulesDbStatus.removeSource(postDbStatus);
                                // The rules version is stored only after a successful import, so a
                                // failure anywhere earlier leaves the old value and a later check
                                // retries rules.
                                PddApplication.rulesVersion = rulesVersion;
                                AppPreferences.INSTANCE.setRulesVersion(context, rulesVersion);
                                // Both versions now match the server, so this call ends in
                                // loadLocalData.
                                checkUpdates(context);
                            }
                        });
                    }
                });
            }
        });
    }
}
