package app.test.timer;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import app.data.repo.Resource;
import app.model.test.Question;

import ru.lanviza.pddtickets.v2.activities.test.TestViewModel;

/**
 * Loads extra questions once into viewModel.additionalQuestions, removing itself from the LiveData after
 * the load ends.
 */
public class TestLoadObserver implements Observer<Resource<List<Question>>> {

    public final TestViewModel viewModel;
    public final LiveData data;
    public final Context context;

    public TestLoadObserver(TestViewModel viewModel, LiveData data, Context context) {
        this.viewModel = viewModel;
        this.data = data;
        this.context = context;
    }

    @Override
    public void onChanged(@Nullable Resource<List<Question>> listResource) {
        // Detaches on the first result that is not LOADING, so later emissions never replace
        // additionalQuestions. The rest of this call still runs.
        if (listResource != null && listResource.status != Resource.Status.LOADING) {
            data.removeObserver(this);
        }
        if (listResource != null && listResource.status == Resource.Status.SUCCESS) {
            // Copies into a new ArrayList so that additionalQuestions is a separate list from the
            // resource's data.
            viewModel.additionalQuestions = new ArrayList<>(listResource.data);
        } else if (listResource != null && listResource.status == Resource.Status.ERROR) {
            Toast.makeText(context, "Не удалось загрузить дополнительные вопросы", Toast.LENGTH_LONG).show();
        }
    }
}
