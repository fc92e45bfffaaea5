/*
 * Holds the shared quiz database and exposes it in two ways. Each load method builds a new source
 * object around this repository and returns that object's liveData, so callers get data and status
 * as Resource values. The two replace methods rewrite content tables directly. They clear one
 * table at a time through the DAO's shared delete statements, each delete in its own transaction,
 * and then hand the new data to a DAO insert method. getInstance keeps a single repository, and
 * with it a single database handle, in a static field.
 */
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

public class PddRepository {

    /**
     * Set on the first getInstance call and reused afterwards, so Contexts passed to later
     * getInstance calls are not used.
     */
    public static PddRepository instance;

    /**
     * Sources receive this repository and read the DAO through this field, as IntResource and
     * ScenarioResource do; both replace methods use it as well.
     */
    public PddDatabase db;

    /**
     * Public, so calling it directly gives a repository other than the one getInstance shares.
     */
    public PddRepository(Context context) {
        db = PddDatabase.getInstance(context);
    }

    /**
     * Доступ к репозиторию
     */
    public static synchronized PddRepository getInstance(Context context) {
        // The method is synchronized on the class, so two threads calling at the same time still
        // end up with one instance.
        if (instance == null) {
            instance = new PddRepository(context);
        }
        return instance;
    }

    /**
     * Every load method below creates a new source per call, so two calls give two independent
     * LiveData streams rather than one shared stream.
     */
    public LiveData<Resource<QuizDao.Block>> loadAnswerCounts(int profileId) {
        return new ScenarioResource(this, profileId).liveData;
    }

    public LiveData<Resource<Ticket>> loadRulesArticle(int articleId) {
        return new ItemSource(this, articleId).liveData;
    }

    public LiveData<Resource<List<Question>>> loadExpressLive(int profileId, int questionsCount) {
        return new PairListSource(this, profileId, questionsCount).liveData;
    }

    public LiveData<Resource<Integer>> loadPassedExamCount(int profileId) {
        return new IntResource(this, profileId).liveData;
    }

    public LiveData<Resource<Integer>> loadCompletedTicketCount(int profileId) {
        return new ScoreSource(this, profileId).liveData;
    }

    public LiveData<Resource<Size>> loadMarathonBest(int profileId) {
        return new ProgressSource(this, profileId).liveData;
    }

    public LiveData<Resource<Integer>> loadFailedExamCount(int profileId) {
        return new RankSource(this, profileId).liveData;
    }

    public LiveData<Resource<QuizDao.Topic>> loadKnowledgeLevels(int profileId) {
        return new StatusSource(this, profileId).liveData;
    }

    public LiveData<Resource<List<Question>>> loadFavoritesLive(int profileId) {
        return new SingleListSource(this, profileId).liveData;
    }

    public LiveData<Resource<Integer>> loadMistakeCount(int profileId) {
        return new CountSource(this, profileId).liveData;
    }

    public LiveData<Resource<Integer>> loadLearnedCount(int profileId) {
        return new LevelSource(this, profileId).liveData;
    }

    public LiveData<Resource<List<TicketSummary>>> loadTicketSummaries(int profileId) {
        return new WordListSource(this, profileId).liveData;
    }

    public LiveData<Resource<List<QuizDao.AdaptiveStat>>> loadTopicStats(int profileId) {
        return new ReviewListSource(this, profileId).liveData;
    }

    public LiveData<Resource<Boolean>> resetStatsData(int profileId) {
        return new FlagSource(this, profileId).liveData;

    }

    public LiveData<Resource<List<TicketGroup>>> loadRulesLive() {
        return new TopicListSource(this).liveData;
    }

    public LiveData<Resource<List<Question>>> loadMarathonLive(int profileId, int limitSize) {
        return new RangeListSource(this, profileId, limitSize).liveData;
    }

    public LiveData<Resource<List<Question>>> loadMistakesLive(int profileId) {
        return new IdListSource(this, profileId).liveData;

    }

    public LiveData<Resource<List<Section>>> loadTopicsLive(int profileId, int blockSize) {
        return new PagedWordListSource(this, profileId, blockSize).liveData;
    }

    public LiveData<Resource<QuizDao.Settings>> checkDatabase() {
        return new StatsSource(this).liveData;
    }

    public LiveData<Resource<List<Question>>> loadTicketLive(int profileId, int ticketNumber) {
        return new PairRangeListSource(this, profileId, ticketNumber).liveData;
    }

    public LiveData<Resource<List<QuizDao.TopicItem>>> loadWeeklyAnswers(int profileId, int answeredAfter) {
        return new PairCountListSource(this, profileId, answeredAfter).liveData;
    }

    public LiveData<Resource<List<RangeFlags>>> loadAchievements(int profileId) {
        return new ItemListSource(this, profileId).liveData;
    }

    /**
     * The limit comes before the offset, and both are passed to FilteredListSource in that order.
     */
    public LiveData<Resource<List<Question>>> loadTopicPartLive(int profileId, int topicId, int limit, int offset) {
        return new FilteredListSource(this, profileId, topicId, limit, offset).liveData;
    }

    /**
     * The four ticket numbers are passed to FourFilterListSource unchanged and in the same order.
     */
    public LiveData<Resource<List<Question>>> loadExamLive(int profileId, int firstTicket, int secondTicket, int thirdTicket, int fourthTicket) {
        return new FourFilterListSource(this, profileId, firstTicket, secondTicket, thirdTicket, fourthTicket).liveData;
    }

    public LiveData<Resource<List<Question>>> loadHardLive(int profileId, HardQuestionsResponse hardQuestions) {
        return new FilteredWordListSource(this, profileId, hardQuestions).liveData;
    }

    /**
     * Clears topics, questions, topic-question links and options in that order, then inserts
     * through replaceQuestions. A throw in any block ends the method, so the later deletes and the
     * insert do not run.
     */
    public void deleteAndInsertTopics(List<Topic> topics, List<app.network.model.Question> questions) {
        // каждый общий запрос DAO выполняется в своей транзакции
        QuizDaoImpl topicsDao = (QuizDaoImpl) db.quizDao();
        // Every block follows the same rule. db.endTransaction() runs on both the failure path and the normal
        // path, so each db.beginTransaction() is paired with an endTransaction(). On a Throwable the statement is also handed
        // back through release(...) before rethrowing.
        SupportSQLiteStatement topicsStatement = topicsDao.__preparedStmtOfDeleteAllTopics.acquire();
        // The statement is acquired before the transaction opens, so the catch block covers only
        // the delete and the success flag.
        topicsDao.database.beginTransaction();
        try {
            topicsStatement.executeUpdateDelete();
            // Reached only if the delete returns normally; if the delete throws, endTransaction
            // runs without this flag, which rolls the delete back.
            topicsDao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            topicsDao.database.endTransaction();
            topicsDao.__preparedStmtOfDeleteAllTopics.release(topicsStatement);
            // This compiles without a throws clause because the try body throws no checked
            // exceptions, so e is rethrown as the unchecked type it already is.
            throw e;
        }
        // From this point the topics delete is committed, and a throw in any later block does not
        // restore it.
        topicsDao.database.endTransaction();
        topicsDao.__preparedStmtOfDeleteAllTopics.release(topicsStatement);

        // Each block calls db.quizDao() again and casts the result. If the DAO is not a
        // QuizDaoImpl, the cast throws ClassCastException before that block deletes anything.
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

        // Each transaction ends before the next one begins, so the four deletes never share a
        // transaction.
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

        // Same pattern for the options.
        QuizDaoImpl optionsDao = (QuizDaoImpl) db.quizDao();
        SupportSQLiteStatement optionsStatement = optionsDao.__preparedStmtOfDeleteOptions.acquire();
        optionsDao.database.beginTransaction();
        try {
            optionsStatement.executeUpdateDelete();
            optionsDao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            optionsDao.database.endTransaction();
            optionsDao.__preparedStmtOfDeleteOptions.release(optionsStatement);
            throw e;
        }
        optionsDao.database.endTransaction();
        optionsDao.__preparedStmtOfDeleteOptions.release(optionsStatement);

        // Runs only after all four delete statements have committed.
        db.quizDao().replaceQuestions(topics, questions);
    }

    /**
     * Clears rules sections, then rules articles, then hands the sections to replaceRulesSections. A throw
     * in either delete skips the insert.
     */
    public void replaceRules(List<app.network.model.Section> sections) {
        // Uses the same sequence as the blocks above: acquire, begin, delete, mark successful,
        // end, release.
        QuizDaoImpl sectionsDao = (QuizDaoImpl) db.quizDao();
        SupportSQLiteStatement sectionsStatement = sectionsDao.__preparedStmtOfDeleteSections.acquire();
        sectionsDao.database.beginTransaction();
        try {
            sectionsStatement.executeUpdateDelete();
            sectionsDao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            sectionsDao.database.endTransaction();
            sectionsDao.__preparedStmtOfDeleteSections.release(sectionsStatement);
            throw e;
        }
        sectionsDao.database.endTransaction();
        sectionsDao.__preparedStmtOfDeleteSections.release(sectionsStatement);

        // Articles are cleared only after the sections delete has committed.
        QuizDaoImpl articlesDao = (QuizDaoImpl) db.quizDao();
        SupportSQLiteStatement articlesStatement = articlesDao.__preparedStmtOfDeleteArticles.acquire();
        articlesDao.database.beginTransaction();
        try {
            articlesStatement.executeUpdateDelete();
            articlesDao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            articlesDao.database.endTransaction();
            articlesDao.__preparedStmtOfDeleteArticles.release(articlesStatement);
            throw e;
        }
        articlesDao.database.endTransaction();
        articlesDao.__preparedStmtOfDeleteArticles.release(articlesStatement);

        // Reached only when both deletes have committed.
        db.quizDao().replaceRulesSections(sections);
    }
}
