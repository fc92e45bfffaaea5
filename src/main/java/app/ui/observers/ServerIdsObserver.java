package app.ui.observers;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.data.model.RangeFlags;
import app.data.repo.Resource;

import ru.lanviza.pddtickets.PddApplication;
import ru.lanviza.pddtickets.v2.activities.init.InitViewModel;

import static app.data.repo.Resource.Status.LOADING;
import static app.data.repo.Resource.Status.SUCCESS;

/**
 * Detaches after the first non-LOADING value. On SUCCESS with data, it replaces
 * PddApplication.achievementIds with each item's achievementId.
 */
public class ServerIdsObserver implements Observer<Resource<List<RangeFlags>>> {
    public final LiveData<Resource<List<RangeFlags>>> liveData;
    public ServerIdsObserver(InitViewModel viewModel, LiveData<Resource<List<RangeFlags>>> liveData) {
        this.liveData = liveData;
    }
    @Override
    public void onChanged(@Nullable Resource<List<RangeFlags>> listResource) {
        if (listResource != null) {
            // ERROR also detaches it, leaving achievementIds unchanged.
            if(listResource.status != LOADING){
                liveData.removeObserver(this);
            }
            if(listResource.status == SUCCESS){
                if(listResource.data != null) {
                    // Order follows the list; an empty list gives an empty achievementIds.
                    List<Integer> ids = new ArrayList<>();
                    for(RangeFlags r : listResource.data){
                        ids.add(r.achievementId);
                    }
                    PddApplication.achievementIds = ids;
                }
            }
        }
    }
}
