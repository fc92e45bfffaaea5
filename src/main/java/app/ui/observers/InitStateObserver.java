package app.ui.observers;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.data.repo.Resource;
import app.network.model.version.VersionResponse;

import ru.lanviza.pddtickets.v2.activities.init.InitViewModel;

import static app.data.repo.Resource.Status.LOADING;
import static app.data.repo.Resource.Status.SUCCESS;

/**
 * Forwards every value to viewModel.globalsStatus, then stops observing after the first
 * non-LOADING value.
 */
public class InitStateObserver implements Observer<Resource<VersionResponse>> {
    public final InitViewModel viewModel;
    public final LiveData<Resource<VersionResponse>> liveData;
    public InitStateObserver(InitViewModel viewModel, LiveData<Resource<VersionResponse>> liveData) {
        this.viewModel = viewModel;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(@Nullable Resource<VersionResponse> resource) {
        // Set before the null check, so observers of globalsStatus also receive a null resource.
        viewModel.globalsStatus.setValue(resource);
        if (resource != null) {
            if(resource.status != LOADING){
                liveData.removeObserver(this);
            }
            if(resource.status == SUCCESS){
                resource.data.getVersion().getApp().getAndroid().intValue();
            }
        }
    }
}
