/*
 * Holds the four LiveData streams that the main screen observes, each obtained once from
 * PddRepository for the default profile. loadData fills only the fields that are still null, so
 * calling it again on the retained instance after the activity is recreated reuses the existing
 * streams. The getters return null until loadData has run.
 */
package ru.lanviza.pddtickets.v2.activities.main;

import android.arch.lifecycle.ViewModel;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import app.core.AppPreferences;
import app.core.TicketStore;
import app.database.dao.QuizDao;
import app.data.model.Size;
import app.data.repo.PddRepository;
import app.data.repo.Resource;

public class MainViewModel extends ViewModel {

    public LiveData<Resource<QuizDao.Topic>> knowledgeLevels;
    public LiveData<Resource<Integer>> learnedCount;
    public LiveData<Resource<Integer>> mistakesCount;
    public LiveData<Resource<Size>> marathonRecord;

    public LiveData<Resource<Size>> getMarathonRecord() {
        return marathonRecord;
    }

    /**
     * Returns mistakesCount, loaded through loadMistakeCount.
     */
    public LiveData<Resource<Integer>> getMistakesCount() {
        return mistakesCount;
    }

    public LiveData<Resource<QuizDao.Topic>> getKnowledgeLevels() {
        return knowledgeLevels;
    }

    /**
     * Returns learnedCount, loaded through loadLearnedCount.
     */
    public LiveData<Resource<Integer>> getLearnedCount() {
        return learnedCount;
    }

    /**
     * Must run before the getters are observed, as MainActivity.onCreate does. The context is used
     * only to reach the repository and preferences and is not stored.
     */
    public void loadData(Context context) {
        // The result of this call is not kept or used here.
        AppPreferences.INSTANCE.getQuestionsCommentsCount(context);

        if (learnedCount == null) {
            learnedCount = PddRepository.getInstance(context).loadLearnedCount(TicketStore.Mode.DEFAULT_PROFILE_ID);
        }

        if (knowledgeLevels == null) {
            knowledgeLevels = PddRepository.getInstance(context).loadKnowledgeLevels(TicketStore.Mode.DEFAULT_PROFILE_ID);
        }

        if (mistakesCount == null) {
            mistakesCount = PddRepository.getInstance(context).loadMistakeCount(TicketStore.Mode.DEFAULT_PROFILE_ID);
        }

        if (marathonRecord == null) {
            marathonRecord = PddRepository.getInstance(context).loadMarathonBest(TicketStore.Mode.DEFAULT_PROFILE_ID);
        }
    }
}
