package app.data.repo;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import java.util.List;

import app.main.core.model.test.Question;
import app.main.core.model.test.Section;
import app.model.test.TicketSummary;
import app.database.dao.QuizDao;
import app.database.dao.QuizDaoImpl;
import app.data.model.RangeFlags;
import app.data.model.Size;
import app.data.model.Ticket;
import app.data.model.TicketGroup;
import app.main.core.network.model.TicketData;
import app.main.core.network.model.Topic;
import app.network.model.hardquestion.HardQuestionsResponse;

import ru.lanviza.pddtickets.v2.database.PddDatabase;

/**
 * Every load method creates a new source object and returns its liveData, so each call yields a
 * separate LiveData with no sharing between callers.
 */
public class PddRepository {

    /**
     * Assigned only in getInstance.
     */
    public static PddRepository instance;

    public PddDatabase database;

    public PddRepository(Context context) {
        database = PddDatabase.getInstance(context);
    }

    /**
     * Доступ к репозиторию
     */
    public static synchronized PddRepository getInstance(Context context) {
        // Synchronized, so concurrent first calls create a single repository. Only the first
        // caller's context reaches PddDatabase; later contexts are ignored.
        if (instance == null) {
            instance = new PddRepository(context);
        }
        return instance;
    }

    public LiveData<Resource<QuizDao.Block>> loadTicketsLive(int id) {
        return new ScenarioResource(this, id).liveData;
    }

    public LiveData<Resource<Ticket>> loadTopicLive(int id) {
        return new ItemSource(this, id).liveData;
    }

    public LiveData<Resource<List<Question>>> loadPairList(int includeFilter, int sort) {
        return new PairListSource(this, includeFilter, sort).liveData;
    }

    public LiveData<Resource<Integer>> loadIntLive(int ticket) {
        return new IntResource(this, ticket).liveData;
    }

    public LiveData<Resource<Integer>> loadScoreLive(int ticket) {
        return new ScoreSource(this, ticket).liveData;
    }

    public LiveData<Resource<Size>> loadSizeLive(int blockId) {
        return new ProgressSource(this, blockId).liveData;
    }

    public LiveData<Resource<Integer>> loadRankLive(int blockId) {
        return new RankSource(this, blockId).liveData;
    }

    public LiveData<Resource<QuizDao.Topic>> loadStatusLive(int topicId) {
        return new StatusSource(this, topicId).liveData;
    }

    public LiveData<Resource<List<Question>>> loadSingleListLive(int includeFilter) {
        return new SingleListSource(this, includeFilter).liveData;
    }

    public LiveData<Resource<Integer>> loadCountLive(int includeFilter) {
        return new CountSource(this, includeFilter).liveData;
    }

    public LiveData<Resource<Integer>> loadLevelLive(int blockId) {
        return new LevelSource(this, blockId).liveData;
    }

    public LiveData<Resource<List<TicketSummary>>> loadWordListLive(int includeFilter) {
        return new WordListSource(this, includeFilter).liveData;
    }

    public LiveData<Resource<List<QuizDao.AdaptiveStat>>> loadReviewListLive(int includeFilter) {
        return new ReviewListSource(this, includeFilter).liveData;
    }

    public LiveData<Resource<Boolean>> loadFlagLive(int blockId) {
        return new FlagSource(this, blockId).liveData;

    }

    public LiveData<Resource<List<TicketGroup>>> loadTicketGroupsLive() {
        return new TopicListSource(this).liveData;
    }

    public LiveData<Resource<List<Question>>> loadRangeLive(int start, int end) {
        return new RangeListSource(this, start, end).liveData;
    }

    public LiveData<Resource<List<Question>>> loadIdListLive(int parentId) {
        return new IdListSource(this, parentId).liveData;

    }

    public LiveData<Resource<List<Section>>> loadPagedSectionsLive(int fromTicket, int size) {
        return new PagedWordListSource(this, fromTicket, size).liveData;
    }

    public LiveData<Resource<QuizDao.Settings>> loadStatsLive() {
        return new StatsSource(this).liveData;
    }

    public LiveData<Resource<List<Question>>> loadPairRangeLive(int blockId, int count) {
        return new PairRangeListSource(this, blockId, count).liveData;
    }

    public LiveData<Resource<List<QuizDao.TopicItem>>> loadPairCountLive(int start, int count) {
        return new PairCountListSource(this, start, count).liveData;
    }

    public LiveData<Resource<List<RangeFlags>>> loadItemListLive(int includeFilter) {
        return new ItemListSource(this, includeFilter).liveData;
    }

    public LiveData<Resource<List<Question>>> loadFilteredLive(int ticketCount, int questionCount, int topicFilter, int sort) {
        return new FilteredListSource(this, ticketCount, questionCount, topicFilter, sort).liveData;
    }

    public LiveData<Resource<List<Question>>> loadFourFilterLive(int include, int ticketCount, int questionCount, int topicFilter, int sort) {
        return new FourFilterListSource(this, include, ticketCount, questionCount, topicFilter, sort).liveData;
    }

    public LiveData<Resource<List<Question>>> loadFilteredWordsLive(int topic, HardQuestionsResponse hardQuestions) {
        return new FilteredWordListSource(this, topic, hardQuestions).liveData;
    }

    /**
     * Clears topics, questions, topic-question links and results in that order, then inserts
     * through replaceQuestions. A throw in any block ends the method, so the later deletes and the
     * insert do not run.
     */
    public void deleteAndInsertTopics(List<Topic> topics, List<app.main.core.network.model.Question> questions) {
        // каждый общий запрос DAO выполняется в своей транзакции
        QuizDaoImpl topicsDao = (QuizDaoImpl) database.getDao();
        // Every block follows the same rule. db.d() runs on both the failure path and the normal
        // path, so each db.b() is paired with a d(). On a Throwable the statement is also handed
        // back through a(...) before rethrowing.
        a.a.d.a.f_2 topicsStatement = topicsDao.deleteTopicsStatement.a();
        topicsDao.db.b();
        a.a.d.a.a.g_2 topicsUpdate = (a.a.d.a.a.g_2) topicsStatement;
        try {
            topicsUpdate.b();
            topicsDao.db.j();
        } catch (Throwable e) {
            topicsDao.db.d();
            topicsDao.deleteTopicsStatement.a(topicsStatement);
            throw e;
        }
        topicsDao.db.d();
        a.a.d.b.i_2 topicsShared = topicsDao.deleteTopicsStatement;
        // Only when this update is the holder's own c is its flag a set to false. Any other
        // instance is left alone.
        if (topicsUpdate == topicsShared.c) {
            topicsShared.a.set(false);
        }

        // Same pattern for the question table.
        QuizDaoImpl questionsDao = (QuizDaoImpl) database.getDao();
        a.a.d.a.f_2 questionsStatement = questionsDao.deleteQuestionsStatement.a();
        questionsDao.db.b();
        a.a.d.a.a.g_2 questionsUpdate = (a.a.d.a.a.g_2) questionsStatement;
        try {
            questionsUpdate.b();
            questionsDao.db.j();
        } catch (Throwable e) {
            questionsDao.db.d();
            questionsDao.deleteQuestionsStatement.a(questionsStatement);
            throw e;
        }
        questionsDao.db.d();
        a.a.d.b.i_2 questionsShared = questionsDao.deleteQuestionsStatement;
        if (questionsUpdate == questionsShared.c) {
            questionsShared.a.set(false);
        }

        // Same pattern for the topic-question links.
        QuizDaoImpl linksDao = (QuizDaoImpl) database.getDao();
        a.a.d.a.f_2 linksStatement = linksDao.deleteTopicQuestionsStatement.a();
        linksDao.db.b();
        a.a.d.a.a.g_2 linksUpdate = (a.a.d.a.a.g_2) linksStatement;
        try {
            linksUpdate.b();
            linksDao.db.j();
        } catch (Throwable e) {
            linksDao.db.d();
            linksDao.deleteTopicQuestionsStatement.a(linksStatement);
            throw e;
        }
        linksDao.db.d();
        a.a.d.b.i_2 linksShared = linksDao.deleteTopicQuestionsStatement;
        if (linksUpdate == linksShared.c) {
            linksShared.a.set(false);
        }

        // Same pattern for the results.
        QuizDaoImpl resultsDao = (QuizDaoImpl) database.getDao();
        a.a.d.a.f_2 resultsStatement = resultsDao.deleteResultsStatement.a();
        resultsDao.db.b();
        a.a.d.a.a.g_2 resultsUpdate = (a.a.d.a.a.g_2) resultsStatement;
        try {
            resultsUpdate.b();
            resultsDao.db.j();
        } catch (Throwable e) {
            resultsDao.db.d();
            resultsDao.deleteResultsStatement.a(resultsStatement);
            throw e;
        }
        resultsDao.db.d();
        a.a.d.b.i_2 resultsShared = resultsDao.deleteResultsStatement;
        if (resultsUpdate == resultsShared.c) {
            resultsShared.a.set(false);
        }

        // Reached only after all four deletes completed without throwing, so the new rows are
        // never removed by them.
        database.getDao().replaceQuestions(topics, questions);
    }

    /**
     * Clears tickets, then ticket-question links, then hands the tickets to replaceTopics. A throw
     * in either delete skips the insert.
     */
    public void replaceTickets(List<TicketData> tickets) {
        QuizDaoImpl ticketsDao = (QuizDaoImpl) database.getDao();
        a.a.d.a.f_2 ticketsStatement = ticketsDao.deleteTicketsStatement.a();
        ticketsDao.db.b();
        a.a.d.a.a.g_2 ticketsUpdate = (a.a.d.a.a.g_2) ticketsStatement;
        try {
            ticketsUpdate.b();
            ticketsDao.db.j();
        } catch (Throwable e) {
            ticketsDao.db.d();
            ticketsDao.deleteTicketsStatement.a(ticketsStatement);
            throw e;
        }
        ticketsDao.db.d();
        a.a.d.b.i_2 ticketsShared = ticketsDao.deleteTicketsStatement;
        if (ticketsUpdate == ticketsShared.c) {
            ticketsShared.a.set(false);
        }

        QuizDaoImpl ticketQuestionsDao = (QuizDaoImpl) database.getDao();
        a.a.d.a.f_2 ticketQuestionsStatement = ticketQuestionsDao.deleteTicketQuestionsStatement.a();
        ticketQuestionsDao.db.b();
        a.a.d.a.a.g_2 ticketQuestionsUpdate = (a.a.d.a.a.g_2) ticketQuestionsStatement;
        try {
            ticketQuestionsUpdate.b();
            ticketQuestionsDao.db.j();
        } catch (Throwable e) {
            ticketQuestionsDao.db.d();
            ticketQuestionsDao.deleteTicketQuestionsStatement.a(ticketQuestionsStatement);
            throw e;
        }
        ticketQuestionsDao.db.d();
        a.a.d.b.i_2 ticketQuestionsShared = ticketQuestionsDao.deleteTicketQuestionsStatement;
        if (ticketQuestionsUpdate == ticketQuestionsShared.c) {
            ticketQuestionsShared.a.set(false);
        }

        // Runs only after both deletes succeeded.
        database.getDao().replaceTopics(tickets);
    }
}
