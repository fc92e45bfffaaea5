package app.data.repo;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.content.Context;

import java.util.List;

import app.model.test.Question;
import app.model.test.Section;
import app.model.test.TicketSummary;
import app.database.dao.QuizDao;
import app.database.dao.QuizDaoImpl;
import app.data.model.RangeFlags;
import app.data.model.Size;
import app.data.model.Ticket;
import app.data.model.TicketGroup;
import app.network.model.Topic;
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

    public PddDatabase db;

    public PddRepository(Context context) {
        db = PddDatabase.getInstance(context);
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

    public LiveData<Resource<List<Question>>> loadExpressLive(int includeFilter, int sort) {
        return new PairListSource(this, includeFilter, sort).liveData;
    }

    public LiveData<Resource<Integer>> loadIntLive(int ticket) {
        return new IntResource(this, ticket).liveData;
    }

    public LiveData<Resource<Integer>> loadExamsComplete(int ticket) {
        return new ScoreSource(this, ticket).liveData;
    }

    public LiveData<Resource<Size>> loadMarathon(int blockId) {
        return new ProgressSource(this, blockId).liveData;
    }

    public LiveData<Resource<Integer>> loadExamsFailed(int blockId) {
        return new RankSource(this, blockId).liveData;
    }

    public LiveData<Resource<QuizDao.Topic>> loadKnowledgeLevels(int topicId) {
        return new StatusSource(this, topicId).liveData;
    }

    public LiveData<Resource<List<Question>>> loadFavoritesLive(int includeFilter) {
        return new SingleListSource(this, includeFilter).liveData;
    }

    public LiveData<Resource<Integer>> loadParams(int includeFilter) {
        return new CountSource(this, includeFilter).liveData;
    }

    public LiveData<Resource<Integer>> loadMistakesCount(int blockId) {
        return new LevelSource(this, blockId).liveData;
    }

    public LiveData<Resource<List<TicketSummary>>> loadTicketSummaries(int includeFilter) {
        return new WordListSource(this, includeFilter).liveData;
    }

    public LiveData<Resource<List<QuizDao.AdaptiveStat>>> loadTopicStats(int includeFilter) {
        return new ReviewListSource(this, includeFilter).liveData;
    }

    public LiveData<Resource<Boolean>> resetStatsData(int blockId) {
        return new FlagSource(this, blockId).liveData;

    }

    public LiveData<Resource<List<TicketGroup>>> loadRulesLive() {
        return new TopicListSource(this).liveData;
    }

    public LiveData<Resource<List<Question>>> loadMarathonLive(int start, int end) {
        return new RangeListSource(this, start, end).liveData;
    }

    public LiveData<Resource<List<Question>>> loadMistakesLive(int parentId) {
        return new IdListSource(this, parentId).liveData;

    }

    public LiveData<Resource<List<Section>>> loadTopicsLive(int fromTicket, int size) {
        return new PagedWordListSource(this, fromTicket, size).liveData;
    }

    public LiveData<Resource<QuizDao.Settings>> checkDatabase() {
        return new StatsSource(this).liveData;
    }

    public LiveData<Resource<List<Question>>> loadTicketLive(int blockId, int count) {
        return new PairRangeListSource(this, blockId, count).liveData;
    }

    public LiveData<Resource<List<QuizDao.TopicItem>>> loadWeeklyAnswers(int start, int count) {
        return new PairCountListSource(this, start, count).liveData;
    }

    public LiveData<Resource<List<RangeFlags>>> loadAchievements(int includeFilter) {
        return new ItemListSource(this, includeFilter).liveData;
    }

    public LiveData<Resource<List<Question>>> loadTopicPartLive(int ticketCount, int questionCount, int topicFilter, int sort) {
        return new FilteredListSource(this, ticketCount, questionCount, topicFilter, sort).liveData;
    }

    public LiveData<Resource<List<Question>>> loadExamLive(int include, int ticketCount, int questionCount, int topicFilter, int sort) {
        return new FourFilterListSource(this, include, ticketCount, questionCount, topicFilter, sort).liveData;
    }

    public LiveData<Resource<List<Question>>> loadHardLive(int topic, HardQuestionsResponse hardQuestions) {
        return new FilteredWordListSource(this, topic, hardQuestions).liveData;
    }

    /**
     * Clears topics, questions, topic-question links and results in that order, then inserts
     * through replaceQuestions. A throw in any block ends the method, so the later deletes and the
     * insert do not run.
     */
    public void deleteAndInsertTopics(List<Topic> topics, List<app.network.model.Question> questions) {
        // каждый общий запрос DAO выполняется в своей транзакции
        QuizDaoImpl topicsDao = (QuizDaoImpl) db.quizDao();
        // Every block follows the same rule. db.d() runs on both the failure path and the normal
        // path, so each db.b() is paired with a d(). On a Throwable the statement is also handed
        // back through a(...) before rethrowing.
        SupportSQLiteStatement topicsStatement = topicsDao.__preparedStmtOfDeleteAllTopics.acquire();
        topicsDao.database.beginTransaction();
        try {
            topicsStatement.executeUpdateDelete();
            topicsDao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            topicsDao.database.endTransaction();
            topicsDao.__preparedStmtOfDeleteAllTopics.release(topicsStatement);
            throw e;
        }
        topicsDao.database.endTransaction();
        topicsDao.__preparedStmtOfDeleteAllTopics.release(topicsStatement);

        // Same pattern for the question table.
        QuizDaoImpl questionsDao = (QuizDaoImpl) db.quizDao();
        SupportSQLiteStatement questionsStatement = questionsDao.__preparedStmtOfDeleteQuestions.acquire();
        questionsDao.database.beginTransaction();
        try {
            questionsStatement.executeUpdateDelete();
            questionsDao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            questionsDao.database.endTransaction();
            questionsDao.__preparedStmtOfDeleteQuestions.release(questionsStatement);
            throw e;
        }
        questionsDao.database.endTransaction();
        questionsDao.__preparedStmtOfDeleteQuestions.release(questionsStatement);

        // Same pattern for the topic-question links.
        QuizDaoImpl linksDao = (QuizDaoImpl) db.quizDao();
        SupportSQLiteStatement linksStatement = linksDao.__preparedStmtOfDeleteQuestionTopics.acquire();
        linksDao.database.beginTransaction();
        try {
            linksStatement.executeUpdateDelete();
            linksDao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            linksDao.database.endTransaction();
            linksDao.__preparedStmtOfDeleteQuestionTopics.release(linksStatement);
            throw e;
        }
        linksDao.database.endTransaction();
        linksDao.__preparedStmtOfDeleteQuestionTopics.release(linksStatement);

        // Same pattern for the results.
        QuizDaoImpl resultsDao = (QuizDaoImpl) db.quizDao();
        SupportSQLiteStatement resultsStatement = resultsDao.__preparedStmtOfDeleteOptions.acquire();
        resultsDao.database.beginTransaction();
        try {
            resultsStatement.executeUpdateDelete();
            resultsDao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            resultsDao.database.endTransaction();
            resultsDao.__preparedStmtOfDeleteOptions.release(resultsStatement);
            throw e;
        }
        resultsDao.database.endTransaction();
        resultsDao.__preparedStmtOfDeleteOptions.release(resultsStatement);

        // Reached only after all four deletes completed without throwing, so the new rows are
        // never removed by them.
        db.quizDao().replaceQuestions(topics, questions);
    }

    /**
     * Clears tickets, then ticket-question links, then hands the tickets to replaceTopics. A throw
     * in either delete skips the insert.
     */
    public void replaceTickets(List<app.network.model.Section> tickets) {
        QuizDaoImpl ticketsDao = (QuizDaoImpl) db.quizDao();
        SupportSQLiteStatement ticketsStatement = ticketsDao.__preparedStmtOfDeleteSections.acquire();
        ticketsDao.database.beginTransaction();
        try {
            ticketsStatement.executeUpdateDelete();
            ticketsDao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            ticketsDao.database.endTransaction();
            ticketsDao.__preparedStmtOfDeleteSections.release(ticketsStatement);
            throw e;
        }
        ticketsDao.database.endTransaction();
        ticketsDao.__preparedStmtOfDeleteSections.release(ticketsStatement);

        QuizDaoImpl ticketQuestionsDao = (QuizDaoImpl) db.quizDao();
        SupportSQLiteStatement ticketQuestionsStatement = ticketQuestionsDao.__preparedStmtOfDeleteArticles.acquire();
        ticketQuestionsDao.database.beginTransaction();
        try {
            ticketQuestionsStatement.executeUpdateDelete();
            ticketQuestionsDao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            ticketQuestionsDao.database.endTransaction();
            ticketQuestionsDao.__preparedStmtOfDeleteArticles.release(ticketQuestionsStatement);
            throw e;
        }
        ticketQuestionsDao.database.endTransaction();
        ticketQuestionsDao.__preparedStmtOfDeleteArticles.release(ticketQuestionsStatement);

        // Runs only after both deletes succeeded.
        db.quizDao().replaceTopics(tickets);
    }
}
