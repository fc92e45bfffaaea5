package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.model.test.Section;

import java.util.List;

/**
 * profileId and blockSize go to loadSections unchanged, with no range check; each emitted list, even an
 * empty one, becomes SUCCESS.
 */
public class PagedWordListSource extends ResourceSource<List<Section>> {

    public final int profileId;
    public final int blockSize;
    public final PddRepository repository;

    public PagedWordListSource(PddRepository repository, int profileId, int blockSize) {
        this.repository = repository;
        this.profileId = profileId;
        this.blockSize = blockSize;
    }

    @Override
    public LiveData<List<Section>> loadSource() {
        return repository.db.quizDao().loadSections(profileId, blockSize);
    }
}
