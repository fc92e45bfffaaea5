/*
 * Data access for the quiz database. The synchronous methods run their SQL on the calling thread,
 * copy the cursor rows into model objects, and release the statement in finally. The load* methods
 * bind their arguments into a RoomSQLiteQuery and pass it to a ComputableLiveData subclass,
 * returning its getLiveData(). Those classes, ArticleLiveData among them, rerun the same bound
 * query after each table invalidation, so these methods never release the statement. The
 * constructor builds every adapter and shared statement once against the same RoomDatabase, and
 * the LiveData classes read that database through this DAO's public field.
 */
package app.database.dao;

import android.arch.lifecycle.LiveData;
import android.database.Cursor;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import app.data.model.AdaptiveWeight;
import app.data.model.DownloadProgress;
import app.data.model.LabeledValue;
import app.data.model.RangeFlags;
import app.data.model.Size;
import app.data.model.Ticket;
import app.data.model.TicketGroup;
import app.model.test.TicketSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements QuizDao with SQL written per method. Arguments bind by 1-based position, and every
 * cursor is closed in finally, so an exception while reading columns still releases it. Method and
 * parameter names follow what each query reads.
 */
public class QuizDaoImpl extends QuizDao {
    /**
     * The LiveData classes reach this through dao.database, both to run their query and to
     * register their invalidation observer.
     */
    public final RoomDatabase database;
    /**
     * Holds a TopicInsertAdapter. The next five fields hold, in order, QuestionInsertionAdapter,
     * QuestionTopicInsertionAdapter, OptionInsertAdapter, PddSectionInserter and
     * PddArticleInserter, as assigned in the constructor.
     */
    public final EntityInsertionAdapter insertionAdapterOfDocument;
    public final EntityInsertionAdapter insertionAdapterOfQuestionImage;
    public final EntityInsertionAdapter insertionAdapterOfTriple;
    public final EntityInsertionAdapter insertionAdapterOfLabeledValue;
    public final EntityInsertionAdapter insertionAdapterOfTicketGroup;
    public final EntityInsertionAdapter insertionAdapterOfTicket;
    public final EntityInsertionAdapter __insertionAdapterOfAnswer;
    public final EntityInsertionAdapter __insertionAdapterOfQuestionState;
    public final EntityInsertionAdapter __insertionAdapterOfQuestionBookmark;
    public final EntityInsertionAdapter __insertionAdapterOfQuestionWeight;
    public final EntityInsertionAdapter __insertionAdapterOfMarathonBest;
    public final EntityInsertionAdapter __insertionAdapterOfAchievement;
    public final EntityInsertionAdapter __insertionAdapterOfExamStat;
    public final EntityInsertionAdapter __insertionAdapterOfStatsTimestamp;
    /**
     * The only deletion adapter here, backed by QuestionBookmarkDeleteAdapter.
     */
    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfQuestionBookmark;
    /**
     * A SharedSQLiteStatement keeps one compiled statement for repeated use. Each of these fields
     * holds the deleter or resetter assigned in the constructor.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllTopics;
    public final SharedSQLiteStatement __preparedStmtOfDeleteQuestions;
    public final SharedSQLiteStatement __preparedStmtOfDeleteQuestionTopics;
    public final SharedSQLiteStatement __preparedStmtOfDeleteOptions;
    public final SharedSQLiteStatement __preparedStmtOfDeleteSections;
    public final SharedSQLiteStatement __preparedStmtOfDeleteArticles;
    public final SharedSQLiteStatement __preparedStmtOfDeleteMarathonBest;
    public final SharedSQLiteStatement __preparedStmtOfDeleteQuestionsWeight;
    public final SharedSQLiteStatement __preparedStmtOfDeleteQuestionsStates;
    public final SharedSQLiteStatement __preparedStmtOfDeleteExamStats;
    public final SharedSQLiteStatement __preparedStmtOfResetRightInARow;

    /**
     * Each field is named after the table its adapter or statement writes. For example,
     * __insertionAdapterOfMarathonBest holds a MarathonBestInsertAdapter, and
     * __preparedStmtOfDeleteMarathonBest holds a MarathonBestDeleter.
     */
    public QuizDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapterOfDocument = new TopicInsertAdapter(this,__db);
        this.insertionAdapterOfQuestionImage = new QuestionInsertionAdapter(this,__db);
        this.insertionAdapterOfTriple = new QuestionTopicInsertionAdapter(this,__db);
        this.insertionAdapterOfLabeledValue = new OptionInsertAdapter(this,__db);
        this.insertionAdapterOfTicketGroup = new PddSectionInserter(this,__db);
        this.insertionAdapterOfTicket = new PddArticleInserter(this,__db);
        this.__insertionAdapterOfAnswer = new AnswerInserter(this,__db);
        this.__insertionAdapterOfQuestionState = new QuestionStateInserter(this,__db);
        this.__insertionAdapterOfQuestionBookmark = new BookmarkInserter(this,__db);
        this.__insertionAdapterOfQuestionWeight = new AdaptiveWeightInsertAdapter(this,__db);
        this.__insertionAdapterOfMarathonBest = new MarathonBestInsertAdapter(this,__db);
        this.__insertionAdapterOfAchievement = new AchievementInsertAdapter(this,__db);
        this.__insertionAdapterOfExamStat = new ExamStatInsertAdapter(this,__db);
        this.__insertionAdapterOfStatsTimestamp = new StatsTimestampInsertAdapter(this,__db);
        this.__deletionAdapterOfQuestionBookmark = new QuestionBookmarkDeleteAdapter(this,__db);
        this.__preparedStmtOfDeleteAllTopics = new TopicsDeleteAdapter(this,__db);
        this.__preparedStmtOfDeleteQuestions = new QuestionsDeleteAdapter(this,__db);
        this.__preparedStmtOfDeleteQuestionTopics = new QuestionTopicsDeleteAdapter(this,__db);
        this.__preparedStmtOfDeleteOptions = new OptionsDeleteAdapter(this,__db);
        this.__preparedStmtOfDeleteSections = new PddRulesSectionsDeleteAdapter(this,__db);
        this.__preparedStmtOfDeleteArticles = new PddRulesArticlesDeleteAdapter(this,__db);
        this.__preparedStmtOfDeleteMarathonBest = new MarathonBestDeleter(this,__db);
        this.__preparedStmtOfDeleteQuestionsWeight = new AdaptiveWeightDeleter(this,__db);
        this.__preparedStmtOfDeleteQuestionsStates = new QuestionStateDeleter(this,__db);
        this.__preparedStmtOfDeleteExamStats = new ExamStatsDeleter(this,__db);
        this.__preparedStmtOfResetRightInARow = new RightInARowResetter(this,__db);
    }

    /**
     * The insert goes through the adapter in __insertionAdapterOfMarathonBest, which is
     * MarathonBestInsertAdapter. __db.setTransactionSuccessful() is reached only when the insert returns, while __db.endTransaction()
     * runs in finally even when it throws.
     */
    @Override
    public long insertMarathonBest(Size best) {
        database.beginTransaction();
        try {
            // insertAndReturnId yields the new row id, which is passed back only after the
            // transaction is marked successful.
            long _result = __insertionAdapterOfMarathonBest.insertAndReturnId(best);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<List<RangeFlags>> loadAchievements(
            int profileId) {
        // Reads the achievements table for one profile. The returned value is the getLiveData() of
        // AchievementsLiveData.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM achievements WHERE profile = ?", 1);
        int _argIndex = 1;
        // The statement is not released here, because AchievementsLiveData keeps it for later
        // recomputes.
        _statement.bindLong(_argIndex, profileId);
        return new AchievementsLiveData(this, _statement).getLiveData();
    }

    @Override
    public Integer getQuestionCount() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) as count FROM questions", 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final Integer _result;
            // COUNT(*) always yields one row, so an empty questions table gives 0, not null. The
            // null branches cover only an empty cursor or a NULL value.
            if(_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getInt(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, so the query is returned to
            // Room's pool only after its results are no longer read.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<RuleArticleSummary> getAllRulesArticles() {
        // Leaves out the html column, which ArticleLiveData reads for a single article. With no
        // ORDER BY, rows come in whatever order SQLite returns.
        final String _sql = "SELECT id, section_id as sectionId, number, title, url FROM pdd_rules_articles";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            // Looked up as sectionId because the SELECT aliases section_id. Using the raw column
            // name here would make getColumnIndexOrThrow throw.
            final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("sectionId");
            final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            // The list is sized to the row count up front. An empty table yields an empty list,
            // never null.
            final List<RuleArticleSummary> _result = new ArrayList<RuleArticleSummary>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RuleArticleSummary _item;
                _item = new RuleArticleSummary();
                _item.id =_cursor.getInt(_cursorIndexOfId);
                _item.sectionId =_cursor.getInt(_cursorIndexOfSectionId);
                _item.number =_cursor.getInt(_cursorIndexOfNumber);
                _item.title =_cursor.getString(_cursorIndexOfTitle);
                _item.url =_cursor.getString(_cursorIndexOfUrl);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<TicketGroup> getAllRulesSections() {
        // SELECT * must supply id, weight, title and url. If any is missing, getColumnIndexOrThrow
        // throws before any row is read.
        final String _sql = "SELECT * FROM pdd_rules_sections";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            final List<TicketGroup> _result = new ArrayList<TicketGroup>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final TicketGroup _item;
                _item = new TicketGroup();
                // The table's id column is stored in TicketGroup.groupId.
                _item.groupId =_cursor.getInt(_cursorIndexOfId);
                _item.weight =_cursor.getInt(_cursorIndexOfWeight);
                _item.title =_cursor.getString(_cursorIndexOfTitle);
                _item.url =_cursor.getString(_cursorIndexOfUrl);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Integer getRulesSectionCount() {
        final String _sql = "SELECT COUNT(*) as count FROM pdd_rules_sections";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final Integer _result;
            // Same count pattern as getQuestionCount, so an empty pdd_rules_sections table gives
            // 0.
            if(_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getInt(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * profileId is bound to marathon_best.profile. Only the first matching row is read, and the
     * method returns null when the profile has no row.
     */
    @Override
    public Size getMarathonBest(int profileId) {
        final String _sql = "SELECT * FROM marathon_best WHERE profile = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, profileId);
        final Cursor _cursor = database.query(_statement);
        try {
            // Column indexes are resolved before moveToFirst, so a missing column throws even when
            // the profile has no row.
            final int _cursorIndexOfRightCount = _cursor.getColumnIndexOrThrow("right_count");
            final int _cursorIndexOfProfile = _cursor.getColumnIndexOrThrow("profile");
            final Size _result;
            if (_cursor.moveToFirst()) {
                _result = new Size();
                _result.rightCount =_cursor.getInt(_cursorIndexOfRightCount);
                _result.profile =_cursor.getInt(_cursorIndexOfProfile);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same query as getMarathonBest.
     */
    @Override
    public LiveData<Size> loadMarathonBest(int profileId) {
        final String _sql = "SELECT * FROM marathon_best WHERE profile = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, profileId);
        // MarathonBestLiveData keeps the bound statement, so this method does not release it.
        return new MarathonBestLiveData(this, _statement).getLiveData();
    }

    @Override
    public LiveData<Integer> loadMistakeCount(int profileId) {
        // COUNT(right_in_a_row) counts only non-NULL streak values. With the filters profile = ?,
        // right_in_a_row = 0 and scenario = 6 in WHERE, joined rows with no questions_states match
        // drop out. Example: three questions whose scenario 6 states have streaks 0, 2 and 0 give
        // 2.
        final String _sql = "SELECT COUNT(right_in_a_row) as count FROM questions LEFT OUTER JOIN questions_states ON questions.id = questions_states.question_id WHERE profile = ? AND right_in_a_row = 0 AND scenario = 6";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, profileId);
        return new StatesLiveData(this, _statement).getLiveData();
    }

    /**
     * The three sums are cumulative: streaks of 1, 2 and 3 give
     * common 3, good 2, excellent 1. With no matching rows, SQL sum returns NULL rather than 0.
     */
    @Override
    public LiveData<Topic> loadKnowledgeLevels(int profileId) {
        final String _sql = "SELECT sum(CASE WHEN right_in_a_row > 0 THEN 1 ELSE 0 END) common, sum(CASE WHEN right_in_a_row > 1 THEN 1 ELSE 0 END) good, sum(CASE WHEN right_in_a_row > 2 THEN 1 ELSE 0 END) excellent FROM questions LEFT OUTER JOIN questions_adaptive_weight ON questions.id = questions_adaptive_weight.question_id WHERE profile = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, profileId);
        return new RatingLiveData(this, _statement).getLiveData();
    }

    @Override
    public LiveData<Integer> loadLearnedCount(int profileId) {
        // Counts the profile's questions whose adaptive-weight streak is above 0. This is the same
        // condition as the common sum in loadKnowledgeLevels, so streaks 1, 2 and 3 give 3 here
        // too.
        final String _sql = "SELECT COUNT(right_in_a_row) as count FROM questions LEFT OUTER JOIN questions_adaptive_weight ON questions.id = questions_adaptive_weight.question_id WHERE profile = ? AND right_in_a_row > 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, profileId);
        return new QuestionCountLiveData(this, _statement).getLiveData();
    }

    @Override
    public LiveData<Integer> loadCompletedTicketCount(int profileId) {
        // The first subquery counts questions per ticket_number. The second counts, per ticket,
        // questions with a scenario 1 state for the profile and a streak above 0. A ticket counts
        // when the two numbers are equal. Example: 20 questions with 20 such states counts, but 19
        // does not. A ticket with no such states gets a NULL right count, and NULL = 20 is not
        // true, so it is excluded.
        final String _sql = "SELECT COUNT(*) FROM (SELECT questions.ticket_number as ticketNumber, COUNT(questions.ticket_number) as questionCount FROM questions GROUP BY questions.ticket_number) LEFT OUTER JOIN (SELECT questions.ticket_number as t_num_2, COUNT(questions_states.question_id) as rightAnswersCount FROM questions JOIN questions_states ON questions.id = questions_states.question_id WHERE questions_states.profile = ? AND questions_states.right_in_a_row > 0 AND questions_states.scenario = 1 GROUP BY questions.ticket_number) ON ticketNumber = t_num_2 WHERE questionCount = rightAnswersCount";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, profileId);
        return new QuestionsStatesCountLiveData(this, _statement).getLiveData();
    }

    @Override
    public LiveData<List<TicketSummary>> loadTicketSummaries(int profileId) {
        // Same join as loadCompletedTicketCount, but returns every ticket sorted by ticketNumber.
        // rightAnswersCount stays NULL for tickets with no matching scenario 1 states.
        final String _sql = "SELECT ticketNumber, questionCount, rightAnswersCount FROM (SELECT questions.ticket_number as ticketNumber, COUNT(questions.ticket_number) as questionCount FROM questions GROUP BY questions.ticket_number) LEFT OUTER JOIN (SELECT questions.ticket_number as t_num_2, COUNT(questions_states.question_id) as rightAnswersCount FROM questions JOIN questions_states ON questions.id = questions_states.question_id WHERE questions_states.profile = ? AND questions_states.right_in_a_row > 0 AND questions_states.scenario = 1 GROUP BY questions.ticket_number) ON ticketNumber = t_num_2 ORDER BY ticketNumber";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, profileId);
        return new TicketStatsLiveData(this, _statement).getLiveData();
    }

    @Override
    public LiveData<List<AdaptiveStat>> loadAdaptiveStats(int profileId) {
        // Groups questions by topic through questions_topics and sums each question's adaptive
        // weight, taking a missing weight row as 1. Example: three questions with weights 0.5 and
        // 2.0 and one without a row give sumWeight 3.5 and questionCount 3. WHERE keeps joined
        // rows whose weight belongs to the profile or that have no weight row, so a question
        // weighted only for another profile is not counted in its topic.
        final String _sql = "SELECT topics.id as id, topics.name as name, sum(CASE WHEN questions_adaptive_weight.weight IS NULL THEN 1 ELSE questions_adaptive_weight.weight END) sumWeight, count(questions.id) as questionCount FROM questions JOIN questions_topics ON questions.id = questions_topics.question_id LEFT OUTER JOIN topics ON questions_topics.topic_id = topics.id LEFT OUTER JOIN questions_adaptive_weight ON questions.id = questions_adaptive_weight.question_id WHERE questions_adaptive_weight.profile = ? OR questions_adaptive_weight.profile IS NULL GROUP BY  topics.id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, profileId);
        return new TopicSummaryLiveData(this, _statement).getLiveData();
    }

    /**
     * articleId is matched against pdd_rules_articles.id.
     */
    @Override
    public LiveData<Ticket> loadRulesArticle(int articleId) {
        final String _sql = "SELECT * FROM pdd_rules_articles WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, articleId);
        // ArticleLiveData takes the bound statement, reruns it whenever pdd_rules_articles is
        // invalidated, and releases it only in its finalize.
        return new ArticleLiveData(this, _statement).getLiveData();
    }

    /**
     * profileId binds to profile, questionId to question_id, and scenario to scenario. LIMIT 1
     * keeps at most one row, and the method returns null when none matches.
     */
    @Override
    public DownloadProgress getQuestionState(int profileId, int questionId,
            int scenario) {
        final String _sql = "SELECT * FROM questions_states WHERE profile = ? AND question_id = ? AND scenario = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, profileId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, questionId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, scenario);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfProfile = _cursor.getColumnIndexOrThrow("profile");
            final int _cursorIndexOfQuestionId = _cursor.getColumnIndexOrThrow("question_id");
            final int _cursorIndexOfUpdated = _cursor.getColumnIndexOrThrow("updated");
            final int _cursorIndexOfAttemptsCount = _cursor.getColumnIndexOrThrow("attempts_count");
            final int _cursorIndexOfRightCount = _cursor.getColumnIndexOrThrow("right_count");
            final int _cursorIndexOfRightInARow = _cursor.getColumnIndexOrThrow("right_in_a_row");
            final int _cursorIndexOfScenario = _cursor.getColumnIndexOrThrow("scenario");
            final DownloadProgress _result;
            if(_cursor.moveToFirst()) {
                _result = new DownloadProgress();
                _result.profile =_cursor.getInt(_cursorIndexOfProfile);
                _result.questionId =_cursor.getInt(_cursorIndexOfQuestionId);
                // updated is read with getLong, while the other columns are read as int.
                _result.updated =_cursor.getLong(_cursorIndexOfUpdated);
                _result.attemptsCount =_cursor.getInt(_cursorIndexOfAttemptsCount);
                _result.rightCount =_cursor.getInt(_cursorIndexOfRightCount);
                _result.rightInARow =_cursor.getInt(_cursorIndexOfRightInARow);
                _result.scenario =_cursor.getInt(_cursorIndexOfScenario);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<LabeledValue> getAnswersByIds(
            List<Integer> ids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM options WHERE options.question_id IN (");
        final int _inputSize = ids.size();
        // One ? per id. Example: ids [4, 9, 12] give IN (?,?,?) and three bind arguments, and no
        // other placeholders precede them, hence 0 + size.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // ORDER BY RANDOM() shuffles the options of all the given questions together on every
        // call, so the same ids can come back in a different order.
        _stringBuilder.append(") ORDER BY RANDOM()");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Integer _item : ids) {
            if (_item == null) {
                // a null id is bound as NULL
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            // Positions advance once per list element, null or not, so each id keeps its
            // placeholder position.
            _argIndex ++;
        }
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfQuestionId = _cursor.getColumnIndexOrThrow("question_id");
            final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
            final List<LabeledValue> _result = new ArrayList<LabeledValue>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LabeledValue _item_1;
                _item_1 = new LabeledValue();
                _item_1.id =_cursor.getInt(_cursorIndexOfId);
                _item_1.questionId =_cursor.getInt(_cursorIndexOfQuestionId);
                // The text column is stored in LabeledValue.label.
                _item_1.label =_cursor.getString(_cursorIndexOfText);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * profileId is bound twice, as the profile of answers and of stats_timestamps. With no timestamp
     * row the subquery yields 0, so every answer with answered_at > 0 counts. total counts all
     * rows, but correct and incorrect count only is_right 1 and 0, and both are NULL when no rows
     * match.
     */
    @Override
    public LiveData<Block> loadAnswerCounts(int profileId) {
        // profile is the primary key of stats_timestamps, so the subquery sees at most one
        // timestamp and only answers after it are counted. Example: timestamp 1000 keeps an answer
        // at 1001 and drops one at 1000.
        final String _sql = "SELECT COUNT(*) total, sum(CASE WHEN is_right = 1 THEN 1 ELSE 0 END) correct, sum(CASE WHEN is_right = 0 THEN 1 ELSE 0 END) incorrect FROM answers WHERE profile = ? AND answered_at > (SELECT CASE WHEN count(timestamp) > 0 THEN timestamp ELSE 0 END as timestamp FROM stats_timestamps WHERE profile = ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, profileId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, profileId);
        return new StatsLiveData(this, _statement).getLiveData();
    }

    /**
     * profileId binds to profile and questionId to question_id. weight is read as a float, and the
     * method returns null when no row exists.
     */
    @Override
    public AdaptiveWeight getAdaptiveWeight(int profileId,
            int questionId) {
        final String _sql = "SELECT * FROM questions_adaptive_weight WHERE profile = ? AND question_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, profileId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, questionId);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfProfile = _cursor.getColumnIndexOrThrow("profile");
            final int _cursorIndexOfQuestionId = _cursor.getColumnIndexOrThrow("question_id");
            final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
            final int _cursorIndexOfRightInARow = _cursor.getColumnIndexOrThrow("right_in_a_row");
            final AdaptiveWeight _result;
            if (_cursor.moveToFirst()) {
                _result = new AdaptiveWeight();
                _result.profile =_cursor.getInt(_cursorIndexOfProfile);
                _result.questionId =_cursor.getInt(_cursorIndexOfQuestionId);
                _result.weight =_cursor.getFloat(_cursorIndexOfWeight);
                _result.rightInARow =_cursor.getInt(_cursorIndexOfRightInARow);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * answeredAfter is bound as a lower bound on answered_at, and profileId fills both profile slots.
     * 'unixepoch' reads answered_at as seconds. At most 7 day groups are returned, keyed by
     * two-digit day of month.
     */
    @Override
    public LiveData<List<TopicItem>> loadDailyAnswerCounts(int profileId,
            int answeredAfter) {
        // Groups only by two-digit day of month, and ORDER BY sorts those strings, so answers on
        // the 30th, 31st and 1st come back as 01, 30, 31. LIMIT 7 then keeps the first seven
        // groups in that order.
        final String _sql = "SELECT strftime('%d',answered_at, 'unixepoch', 'localtime') as learnDate, COUNT(id) as count FROM answers WHERE answered_at > ? AND profile = ? AND answered_at > (SELECT CASE WHEN count(timestamp) > 0 THEN timestamp ELSE 0 END as timestamp FROM stats_timestamps WHERE profile = ?) GROUP BY strftime('%d', answered_at, 'unixepoch', 'localtime') ORDER BY learnDate LIMIT 7";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // Bind order follows the ? order in the SQL: answeredAfter first, then profileId for
        // answers.profile and for the stats_timestamps subquery.
        _statement.bindLong(_argIndex, answeredAfter);
        _argIndex = 2;
        _statement.bindLong(_argIndex, profileId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, profileId);
        return new LearnDatesLiveData(this, _statement).getLiveData();
    }

    /**
     * Counts exam_stats rows of the profile with status 1.
     */
    @Override
    public LiveData<Integer> loadPassedExamCount(int profileId) {
        // COUNT(*) gives 0, not NULL, when the profile has no exam rows.
        final String _sql = "SELECT COUNT(*) FROM exam_stats WHERE profile = ? AND status = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, profileId);
        return new ExamStatsCountLiveData(this, _statement).getLiveData();
    }

    /**
     * Counts exam_stats rows of the profile with status 0.
     */
    @Override
    public LiveData<Integer> loadFailedExamCount(int profileId) {
        final String _sql = "SELECT COUNT(*) FROM exam_stats WHERE profile = ? AND status = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, profileId);
        // Uses ExamStatsShuffleCountLiveData, while the passed count uses ExamStatsCountLiveData.
        // Each gets its own single-argument statement and keeps it.
        return new ExamStatsShuffleCountLiveData(this, _statement).getLiveData();
    }
}
