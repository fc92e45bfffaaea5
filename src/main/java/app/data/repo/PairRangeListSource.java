package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.model.test.Question;

import java.util.List;

/**
 * profileId and ticketNumber reach loadTicketQuestions in order, without checks; each emitted list is
 * published as SUCCESS.
 */
public class PairRangeListSource extends ResourceSource<List<Question>> {

    public final int profileId;
    public final int ticketNumber;
    public final PddRepository repository;

    public PairRangeListSource(PddRepository repository, int profileId, int ticketNumber) {
        this.repository = repository;
        this.profileId = profileId;
        this.ticketNumber = ticketNumber;
    }

    @Override
    public LiveData<List<Question>> loadSource() {
        return repository.db.quizDao().loadTicketQuestions(profileId, ticketNumber);
    }
}
