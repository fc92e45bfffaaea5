/*
 * Holds eight LiveData streams of Resource-wrapped statistics for the default profile, created by
 * loadStats from the repository singleton. Each field is assigned only while it is null, so a
 * second loadStats call on the same instance reuses the existing streams instead of querying
 * again. Every getter returns null until loadStats has run. resetStats writes a stats timestamp
 * through the DAO and then asks the repository to reset the profile's data.
 */
package ru.lanviza.pddtickets.v2.activities.stats;

import android.arch.lifecycle.ViewModel;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.core.AppUtils;
import app.core.TicketStore;
import app.database.dao.QuizDao;
import app.data.model.RangeFlags;
import app.data.repo.PddRepository;
import app.data.repo.Resource;

public class StatsViewModel extends ViewModel {

    /**
     * All eight fields stay null until loadStats assigns them. After that they are replaced only
     * if set to null again.
     */
    public LiveData<Resource<List<QuizDao.TopicItem>>> weeklyAnswers;
    public LiveData<Resource<QuizDao.Block>> answerCounts;
    public LiveData<Resource<List<QuizDao.AdaptiveStat>>> topics;
    public LiveData<Resource<QuizDao.Topic>> knowledgeLevels;
    public LiveData<Resource<Integer>> ticketsComplete;
    public LiveData<Resource<Integer>> examsComplete;
    public LiveData<Resource<Integer>> examsFailed;
    public LiveData<Resource<List<RangeFlags>>> achievements;

    /**
     * The weekly query starts exactly seven days before now, time of day included, converted to
     * epoch seconds. Example: 604,800 seconds before the current time. That start is computed on
     * every call but used only while weeklyAnswers is null, so a reused stream keeps its first
     * cutoff.
     */
    public void loadStats(Context context) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_YEAR, -7);

        if (weeklyAnswers == null) {
            weeklyAnswers = PddRepository.getInstance(context).loadWeeklyAnswers(TicketStore.Defaults.profileId, (int) (calendar.getTimeInMillis() / 1000));
        }
        if (achievements == null) {
            achievements = PddRepository.getInstance(context).loadAchievements(TicketStore.Defaults.profileId);
        }
        if (topics == null) {
            topics = PddRepository.getInstance(context).loadTopicStats(TicketStore.Defaults.profileId);
        }
        if (knowledgeLevels == null) {
            knowledgeLevels = PddRepository.getInstance(context).loadKnowledgeLevels(TicketStore.Defaults.profileId);
        }
        if (answerCounts == null) {
            answerCounts = PddRepository.getInstance(context).loadAnswerCounts(TicketStore.Defaults.profileId);
        }
        if (ticketsComplete == null) {
            ticketsComplete = PddRepository.getInstance(context).loadCompletedTicketCount(TicketStore.Defaults.profileId);
        }
        if (examsComplete == null) {
            examsComplete = PddRepository.getInstance(context).loadPassedExamCount(TicketStore.Defaults.profileId);
        }
        if (examsFailed == null) {
            examsFailed = PddRepository.getInstance(context).loadFailedExamCount(TicketStore.Defaults.profileId);
        }
    }

    /**
     * Saves the current time in seconds as the profile's stats timestamp, then runs the
     * repository's reset for the same profile. The LiveData fields are not replaced here.
     */
    public void resetStats(Context context) {
        PddRepository repository = PddRepository.getInstance(context);
        int profileId = TicketStore.Defaults.profileId;
        int time = AppUtils.currentTimeSeconds();
        repository.db.quizDao().saveStatsTimestamp(profileId, time);
        PddRepository.getInstance(context).resetStatsData(TicketStore.Defaults.profileId);
    }

    public LiveData<Resource<List<QuizDao.TopicItem>>> getWeeklyAnswers() {
        return weeklyAnswers;
    }

    public LiveData<Resource<List<RangeFlags>>> getAchievements() {
        return achievements;
    }

    public LiveData<Resource<QuizDao.Block>> getAnswerCounts() {
        return answerCounts;
    }

    public LiveData<Resource<List<QuizDao.AdaptiveStat>>> getTopics() {
        return topics;
    }

    public LiveData<Resource<QuizDao.Topic>> getKnowledgeLevels() {
        return knowledgeLevels;
    }

    public LiveData<Resource<Integer>> getTicketsComplete() {
        return ticketsComplete;
    }

    public LiveData<Resource<Integer>> getExamsComplete() {
        return examsComplete;
    }

    public LiveData<Resource<Integer>> getExamsFailed() {
        return examsFailed;
    }
}
