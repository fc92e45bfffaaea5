package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.model.test.Section;

import java.util.List;

/**
 * offset and limit go to loadSections unchanged, with no range check; each emitted list, even an
 * empty one, becomes SUCCESS.
 */
public class PagedWordListSource extends ResourceSource<List<Section>> {

    public final int offset;
    public final int limit;
    public final PddRepository database;

    public PagedWordListSource(PddRepository database, int offset, int limit) {
        this.database = database;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public LiveData<List<Section>> loadSource() {
        return database.db.quizDao().loadSections(offset, limit);
    }
}
