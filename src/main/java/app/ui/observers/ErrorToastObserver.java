/*
 * Handles one settings load result during initialization. On SUCCESS it uses the stored flags and
 * the PddApplication version numbers to decide whether the database is ready or whether the
 * questions or rules file must be loaded first. On ERROR it shows a long toast. Questions are
 * checked before rules, so outdated questions are reloaded before rules are considered.
 */
package app.ui.observers;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.Toast;

import app.data.repo.Resource;
import app.database.dao.QuizDao.Settings;

import ru.lanviza.pddtickets.PddApplication;
import ru.lanviza.pddtickets.v2.activities.init.InitViewModel;

import static app.data.repo.Resource.Status.ERROR;
import static app.data.repo.Resource.Status.LOADING;
import static app.data.repo.Resource.Status.SUCCESS;

public class ErrorToastObserver implements Observer<Resource<Settings>> {
    public final InitViewModel viewModel;
    public final Context context;
    /**
     * This must be the LiveData the observer is registered on, because onChanged removes the
     * observer from it.
     */
    public final LiveData<Resource<Settings>> liveData;
    public ErrorToastObserver(InitViewModel viewModel, Context context, LiveData<Resource<Settings>> liveData) {
        this.viewModel = viewModel;
        this.context = context;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(@Nullable Resource<Settings> resource) {
        if(resource != null && resource.status == SUCCESS) {
            Settings appSettings = resource.data;
            // Both conditions are needed to keep the stored questions. For example, hasQuestions true with
            // questionsVersion 25 still loads the questions file.
            if (appSettings.hasQuestions && PddApplication.questionsVersion >= 26){
                // Stored rules count as ready only from rules version 2 on; otherwise
                // the rules file is loaded.
                if (appSettings.hasRules && PddApplication.rulesVersion >= 2) {
                    viewModel.databaseReady.setValue(true);
                }else{
                    viewModel.loadRulesFile(context);
                }
            }else{
                viewModel.loadQuestionsFile(context);
            }
        }else if(resource != null && resource.status == ERROR){
            // No reload is attempted on ERROR; the toast is the only reaction before the observer
            // detaches.
            Toast.makeText(context,"Ошибка при работе с базой данных",Toast.LENGTH_LONG).show();
        }
        // A LOADING or null value keeps the observer attached, so the next value is still handled.
        if(resource != null && resource.status !=  LOADING){
            liveData.removeObserver(this);
        }
    }
}
