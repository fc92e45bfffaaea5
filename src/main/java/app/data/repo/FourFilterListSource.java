package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.model.test.Question;

import java.util.List;

/**
 * All five ints reach loadExamQuestions by position; because they share one type, a reordered
 * argument compiles without warning. Each list becomes SUCCESS.
 */
public class FourFilterListSource extends ResourceSource<List<Question>> {

    public final int profileId;
    public final int firstTicket;
    public final int secondTicket;
    public final int thirdTicket;
    public final int fourthTicket;
    public final PddRepository repository;

    public FourFilterListSource(PddRepository repository, int profileId, int firstTicket, int secondTicket, int thirdTicket, int fourthTicket) {
        this.repository = repository;
        this.profileId = profileId;
        this.firstTicket = firstTicket;
        this.secondTicket = secondTicket;
        this.thirdTicket = thirdTicket;
        this.fourthTicket = fourthTicket;
    }

    @Override
    public LiveData<List<Question>> loadSource() {
        return repository.db.quizDao().loadExamQuestions(profileId, firstTicket, secondTicket, thirdTicket, fourthTicket);
    }
}
