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
    public final PddRepository database;

    public PagedWordListSource(PddRepository database, int profileId, int blockSize) {
        this.database = database;
        this.profileId = profileId;
        this.blockSize = blockSize;
    }

    @Override
    public LiveData<List<Section>> loadSource() {
        return database.db.quizDao().loadSections(profileId, blockSize);
    }
}
