/*
 * Waits for a hard-questions load result and detaches from liveData on the first SUCCESS or ERROR.
 * On SUCCESS it stores the response through AppPreferences using the given context. A null or
 * LOADING value keeps it attached and saves nothing, and an ERROR saves nothing.
 */
package app.ui.observers;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.Nullable;

import app.core.AppPreferences;
import app.data.repo.Resource;
import app.network.model.hardquestion.HardQuestionsResponse;

import ru.lanviza.pddtickets.v2.activities.init.InitViewModel;

import static app.data.repo.Resource.Status.LOADING;
import static app.data.repo.Resource.Status.SUCCESS;

public class ModuleLoadObserver implements Observer<Resource<HardQuestionsResponse>> {
    public final LiveData<Resource<HardQuestionsResponse>> liveData;
    public final Context context;
    public ModuleLoadObserver(InitViewModel viewModel, LiveData<Resource<HardQuestionsResponse>> liveData, Context context) {
        this.liveData = liveData;
        this.context = context;
    }

    @Override
    public void onChanged(@Nullable Resource<HardQuestionsResponse> resource) {
        if (resource != null) {
            if(resource.status != LOADING){
                liveData.removeObserver(this);
            }
            if(resource.status == SUCCESS){
                // Runs after removeObserver, so the response is saved at most once per observer,
                // even if the LiveData emits again later.
                AppPreferences.INSTANCE.saveHardQuestions(context,resource.data);
            }
        }
    }
}
