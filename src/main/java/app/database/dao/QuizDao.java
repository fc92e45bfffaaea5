/*
 * Stores and reads quiz content through Room. Downloaded topics, questions, answer options and
 * rule sections are turned into row objects and inserted in single transactions. Question lists
 * for each mode come from raw SQL whose LiveData is passed through observer classes into a
 * MediatorLiveData returned to the caller. Per-profile writes and a few one-shot reads are handed
 * to task objects, which receive this DAO and, for reads, a MutableLiveData to fill. The two
 * builder methods turn query rows into Question models and attach options fetched by
 * getAnswersByIds, keyed on question id, while comparators and small row classes give the shapes
 * that sorting and the abstract queries implemented by QuizDaoImpl work with.
 */
package app.database.dao;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;

import app.data.model.AdaptiveWeight;
import app.data.model.Answer;
import app.data.model.RangeFlags;
import app.data.model.Document;
import app.data.model.LabeledValue;
import app.data.model.QuestionImage;
import app.data.model.DownloadProgress;
import app.data.model.Size;
import app.data.model.Ticket;
import app.data.model.TicketGroup;
import app.data.model.Triple;
import app.model.test.Question;
import app.model.test.Section;
import app.model.test.TicketSummary;
import app.network.model.Article;
import app.network.model.QuizOption;
import app.network.model.hardquestion.HardQuestion;
import app.network.model.hardquestion.HardQuestionsResponse;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every non-abstract method here casts this to QuizDaoImpl to reach its database and insertion
 * adapters, so an instance of any other subclass fails with a ClassCastException.
 */
public abstract class QuizDao {

    /**
     * Flattens the network model into four row lists before touching the database: one Document
     * per topic, one QuestionImage per question, one Triple per question-topic link and one
     * LabeledValue per option. For example, two questions with three options and one topic each
     * give two image rows, six option rows and two link rows. A topic reached only through
     * item.getTopics() gets a link row but no Document row.
     */
    public void replaceQuestions(List<app.network.model.Topic> topics, List<app.network.model.Question> questions) {
        List<QuestionImage> images = new ArrayList<>();
        List<Document> documents = new ArrayList<>();
        List<LabeledValue> labels = new ArrayList<>();
        List<Triple> triples = new ArrayList<>();
        for (app.network.model.Topic topic : topics) {
            Document d = new Document();
            d.id = topic.getId();
            d.slug = topic.getSlug();
            d.name = topic.getName();
            d.weight = topic.getWeight();
            documents.add(d);
        }
        for (app.network.model.Question item : questions) {
            QuestionImage image = new QuestionImage();
            image.id = item.getId();
            image.number = item.getNumber();
            image.blockNumber = item.getBlockNumber();
            image.ticketNumber = item.getTicketNumber();
            image.text = item.getText();
            image.image = item.getImage();
            image.rightOption = item.getRightOption();
            image.comment = item.getComment();
            images.add(image);
            for (app.network.model.Topic t : item.getTopics()) {
                Triple triple = new Triple();
                triple.questionId = item.getId();
                triple.topicId = t.getId();
                triples.add(triple);
            }
            for (QuizOption option : item.getOptions()) {
                LabeledValue lv = new LabeledValue();
                lv.id = option.getId();
                lv.questionId = item.getId();
                lv.label = option.getText();
                labels.add(lv);
            }
        }
        // all rows are inserted in one transaction
        QuizDaoImpl impl = (QuizDaoImpl) this;
        impl.database.beginTransaction();
        try {
            // Rows go in as documents, questions, links, then options, all inside the transaction
            // opened above.
            impl.insertionAdapterOfDocument.insert(documents);
            impl.insertionAdapterOfQuestionImage.insert(images);
            impl.insertionAdapterOfTriple.insert(triples);
            impl.insertionAdapterOfLabeledValue.insert(labels);
            impl.database.setTransactionSuccessful();
        } finally {
            // This runs even when an insert throws, and without the setTransactionSuccessful call
            // above, ending the transaction rolls back every list inserted so far.
            impl.database.endTransaction();
        }
    }

    /**
     * There is no WHERE or LIMIT, so every question is loaded on each emission. The rows have the
     * QuestionEntity shape, including the two weight columns that only this query selects.
     */
    public LiveData<List<Question>> loadWeightedQuestions(int profileId, final int questionsCount) {
        final MediatorLiveData<List<Question>> results = new MediatorLiveData<>();
        QuizDaoImpl impl = (QuizDaoImpl) this;
        // Both joins are LEFT OUTER, so questions with no bookmark or weight row for this profile
        // are still returned, with those columns null. There is no ORDER BY, so any ordering is
        // done by the observer using questionsCount.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT questions.id as id," +
                        " questions.number as number," +
                        " questions.ticket_number as ticketNumber," +
                        " questions.block_number as blockNumber," +
                        " questions.text as text," +
                        " questions.comment as comment," +
                        " questions.image as image," +
                        " questions.right_option as rightOption," +
                        " questions_bookmarks.added as inFavorites," +
                        " questions_adaptive_weight.right_in_a_row as rightInARow," +
                        " questions_adaptive_weight.weight as adaptiveWeight" +
                        " FROM questions" +
                        " LEFT OUTER JOIN questions_bookmarks ON questions.id = questions_bookmarks.question_id AND questions_bookmarks.profile = ?" +
                        " LEFT OUTER JOIN questions_adaptive_weight ON questions.id = questions_adaptive_weight.question_id AND questions_adaptive_weight.profile = ? ",
                2);
        // The same profile fills both placeholders: the first restricts the bookmark join and the
        // second restricts the weight join.
        query.bindLong(1, profileId);
        query.bindLong(2, profileId);
        // MediatorLiveData subscribes to its sources only while it has active observers itself.
        // WeightedSortObserver is therefore called only after the caller starts observing the
        // returned LiveData, and results gets values only from that observer.
        results.addSource(new PddRulesArticlesQuery(impl, query).getLiveData(), new WeightedSortObserver(this, questionsCount, results));
        return results;
    }

    /**
     * SQLite picks the sample: ORDER BY RANDOM() shuffles all matching rows and LIMIT keeps the
     * first limitSize. A limitSize of 20 yields at most 20 rows, or fewer if the table is smaller.
     */
    public LiveData<List<Question>> loadRandomQuestions(int profileId, final int limitSize) {
        final MediatorLiveData<List<Question>> results = new MediatorLiveData<>();
        QuizDaoImpl impl = (QuizDaoImpl) this;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT questions.id as id," +
                        " questions.number as number," +
                        " questions.ticket_number as ticketNumber," +
                        " questions.block_number as blockNumber," +
                        " questions.text as text," +
                        " questions.comment as comment," +
                        " questions.image as image," +
                        " questions.right_option as rightOption," +
                        " questions_bookmarks.added as inFavorites" +
                        " FROM questions" +
                        " LEFT OUTER JOIN questions_bookmarks ON questions.id = questions_bookmarks.question_id AND questions_bookmarks.profile = ?" +
                        " ORDER BY RANDOM()" +
                        " LIMIT ?",
                2);
        query.bindLong(1, profileId);
        // In SQLite a negative LIMIT means no upper bound, so a negative limitSize returns every
        // question in random order.
        query.bindLong(2, limitSize);
        // ShuffleListObserver receives rows that SQL has already put in random order.
        results.addSource(new QuestionListQuery(impl, query).getLiveData(), new ShuffleListObserver(this, results));
        return results;
    }

    /**
     * The filter is on the joined bookmark column. A question with no bookmark row for this
     * profile gets a null added, which fails the = 1 test, and a row with added 0 is excluded too,
     * so only questions bookmarked by this profile come back.
     */
    public LiveData<List<Question>> loadBookmarkedQuestions(int profileId) {
        final MediatorLiveData<List<Question>> results = new MediatorLiveData<>();
        QuizDaoImpl impl = (QuizDaoImpl) this;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT questions.id as id," +
                        " questions.number as number," +
                        " questions.ticket_number as ticketNumber," +
                        " questions.block_number as blockNumber," +
                        " questions.text as text," +
                        " questions.comment as comment," +
                        " questions.image as image," +
                        " questions.right_option as rightOption," +
                        " questions_bookmarks.added as inFavorites" +
                        " FROM questions" +
                        " LEFT OUTER JOIN questions_bookmarks ON questions.id = questions_bookmarks.question_id AND questions_bookmarks.profile = ?" +
                        " WHERE questions_bookmarks.added = 1",
                1);
        query.bindLong(1, profileId);
        // LoadListObserver is also used by loadMistakeQuestions, and neither of those queries has
        // an ORDER BY.
        results.addSource(new BookmarkedQuestionListQuery(impl, query).getLiveData(), new LoadListObserver(this, results));
        return results;
    }

    /**
     * Returns one row per question-topic link, not one per question, so a question in two topics
     * is counted under both. isRight is the question's right_in_a_row from scenario 2 states for
     * this profile, and it is null when there is no such state. Rows are sorted by topic weight,
     * then ticket, then question number, and BlockGroupingObserver receives them in that order
     * along with blockSize.
     */
    public LiveData<List<Section>> loadSections(int profileId, final int blockSize) {
        final MediatorLiveData<List<Section>> results = new MediatorLiveData<>();
        QuizDaoImpl impl = (QuizDaoImpl) this;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT topics.name as topicName, topics.weight as topicWeight, topics.id as topicId, isRight" +
                        " FROM questions" +
                        " JOIN questions_topics ON questions.id = questions_topics.question_id" +
                        " LEFT OUTER JOIN topics ON questions_topics.topic_id = topics.id" +
                        " LEFT OUTER JOIN (SELECT questions_states.question_id as q_id, questions_states.right_in_a_row as isRight FROM questions_states WHERE questions_states.profile = ? AND questions_states.scenario = 2)" +
                        " ON questions.id = q_id" +
                        " ORDER BY topics.weight, questions.ticket_number, questions.number",
                1);
        query.bindLong(1, profileId);
        results.addSource(new TopicStatsLiveData(impl, query).getLiveData(), new BlockGroupingObserver(this, blockSize, results));
        return results;
    }

    /**
     * Like the other one-line save, reset and update methods, this only packs its arguments into a
     * task object and calls execute(). The write happens in the task class, and nothing reports
     * back to the caller.
     */
    public void saveMarathonBest(int profileId, int score) {
        new TopicBestTask(this, profileId, score).execute();
    }

    public void saveStatsTimestamp(int profileId, int timestamp) {
        new StateSaveTask(this, profileId, timestamp).execute();
    }

    public void saveAchievement(int profileId, int achievementId) {
        new AnswerMarkTask(this, profileId, achievementId).execute();
    }

    public void resetRightInARow(int profileId, int questionId) {
        new AnswerLogTask(this, profileId, questionId).execute();
    }

    /**
     * Filtering on questions_states columns in WHERE drops questions that have no state row. Only
     * questions this profile answered in scenario 6 with right_in_a_row 0 come back. The join
     * itself matches every scenario, and the scenario is filtered only afterwards.
     */
    public LiveData<List<Question>> loadMistakeQuestions(int profileId) {
        final MediatorLiveData<List<Question>> results = new MediatorLiveData<>();
        QuizDaoImpl impl = (QuizDaoImpl) this;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT questions.id as id," +
                        " questions.number as number," +
                        " questions.ticket_number as ticketNumber," +
                        " questions.block_number as blockNumber," +
                        " questions.text as text," +
                        " questions.comment as comment," +
                        " questions.image as image," +
                        " questions.right_option as rightOption," +
                        " questions_bookmarks.added as inFavorites" +
                        " FROM questions" +
                        " LEFT OUTER JOIN questions_bookmarks ON questions.id = questions_bookmarks.question_id AND questions_bookmarks.profile = ?" +
                        " LEFT OUTER JOIN questions_states ON questions.id = questions_states.question_id AND questions_states.profile = ?" +
                        " WHERE questions_states.right_in_a_row = 0 AND questions_states.scenario = 6",
                2);
        query.bindLong(1, profileId);
        query.bindLong(2, profileId);
        results.addSource(new QuestionStatesQuery(impl, query).getLiveData(), new LoadListObserver(this, results));
        return results;
    }

    /**
     * The MutableLiveData is returned at once, before LoadTicketGroupsTask has run, so observers
     * see no value until the task sets one.
     */
    public LiveData<List<TicketGroup>> loadTicketGroups() {
        MutableLiveData<List<TicketGroup>> results = new MutableLiveData<>();
        new LoadTicketGroupsTask(this, results).execute();
        return results;
    }

    public void saveExamStatus(int profileId, int status) {
        new LearnStatsTask(this, profileId, status).execute();
    }

    public void updateAdaptiveWeight(int profileId, int questionId, boolean isRight) {
        // isRight goes to UpdateWeightTask together with the two ids; no weight is computed in
        // this method.
        new UpdateWeightTask(this, profileId, questionId, isRight).execute();
    }

    /**
     * Builds one Question per distinct id using a HashMap keyed on id. A repeated id keeps the
     * fields of its last row, and the returned list follows hash order rather than input order, so
     * a caller that needs an order must sort it. adaptiveWeight becomes the score, and showResult
     * is copied into every hintShown.
     */
    public final List<Question> buildQuestionsFromRows(List<QuestionEntity> questionEntities, boolean showResult) {
        Map<Integer, Question> result = new HashMap<>();
        try {
            for (QuestionEntity entity : questionEntities) {
                Question q = new Question();
                QuestionImage image = new QuestionImage();
                image.id = entity.id;
                image.number = entity.number;
                image.blockNumber = entity.blockNumber;
                image.ticketNumber = entity.ticketNumber;
                image.text = entity.text;
                image.comment = entity.comment;
                image.image = entity.image;
                image.rightOption = entity.rightOption;
                q.image = image;
                q.score = entity.adaptiveWeight;
                // Only an inFavorites value of exactly 1 marks the question bookmarked; 0 or any
                // other value leaves it false.
                q.bookmarked = entity.inFavorites == 1;
                q.hintShown = showResult;
                result.put(image.id, q);
            }
            // attach the answer options to their questions
            List<LabeledValue> labels = getAnswersByIds(new ArrayList<>(result.keySet()));
            for (LabeledValue labeledValue : labels) {
                // An option whose questionId is not a map key yields null here. The next line then
                // throws, and the catch turns the whole result into null rather than a partial
                // list.
                Question q = result.get(labeledValue.questionId);
                q.image.answers.add(labeledValue);
            }
            return new ArrayList<>(result.values());
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including one from getAnswersByIds, returns null, so a caller must
            // handle a null list as well as an empty one.
            return null;
        }
    }

    /**
     * Sections without an id are skipped together with all their articles, and a missing section
     * weight or article number is stored as 0. A section with three articles, one of them lacking
     * html, gives one group and two tickets.
     */
    public void replaceRulesSections(List<app.network.model.Section> sections) {
        List<TicketGroup> groups = new ArrayList<>();
        List<Ticket> tickets = new ArrayList<>();
        for (app.network.model.Section section : sections) {
            if (section.getId() == null) {
                continue;
            }

            TicketGroup group = new TicketGroup();
            group.groupId = section.getId();
            group.weight = section.getWeight() == null ? 0 : section.getWeight();
            group.title = section.getTitle();
            group.url = section.getUrl();
            groups.add(group);
            // Each kept section needs a non-null rules list, since the for-each throws on null
            // before any row is inserted.
            for (Article article : section.getRules()) {
                // An article needs both an id and html to become a ticket. Title and url
                // may still be null.
                if (article.getId() == null || article.getHtml() == null) {
                    continue;
                }
                Ticket ticket = new Ticket();
                ticket.id = article.getId();
                ticket.sectionId = section.getId();
                ticket.number = article.getNumber() == null ? 0 : article.getNumber();
                ticket.title = article.getTitle();
                ticket.url = article.getUrl();
                ticket.html = article.getHtml();
                tickets.add(ticket);
            }
        }
        QuizDaoImpl impl = (QuizDaoImpl) this;
        // Groups are inserted before tickets because each ticket stores its group's id as sectionId.
        // Both lists commit or roll back together.
        impl.database.beginTransaction();
        try {
            impl.insertionAdapterOfTicketGroup.insert(groups);
            impl.insertionAdapterOfTicket.insert(tickets);
            impl.database.setTransactionSuccessful();
        } finally {
            impl.database.endTransaction();
        }
    }

    /**
     * Returns only the questions of one ticket, already ordered by number in SQL, before
     * SortListObserver handles them.
     */
    public LiveData<List<Question>> loadTicketQuestions(int profileId, final int ticketNumber) {
        final MediatorLiveData<List<Question>> results = new MediatorLiveData<>();
        QuizDaoImpl impl = (QuizDaoImpl) this;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT questions.id as id, questions.number as number, questions.ticket_number as ticketNumber, questions.block_number as blockNumber, questions.text as text, questions.comment as comment, questions.image as image, questions.right_option as rightOption, questions_bookmarks.added as inFavorites FROM questions LEFT OUTER JOIN questions_bookmarks ON questions.id = questions_bookmarks.question_id AND questions_bookmarks.profile = ? WHERE questions.ticket_number = ? ORDER BY questions.number",
                2);
        query.bindLong(1, profileId);
        query.bindLong(2, ticketNumber);
        results.addSource(new QuestionsWithBookmarksQuery(impl, query).getLiveData(), new SortListObserver(this, results));
        return results;
    }

    /**
     * Pages through one topic's questions in ticket-then-number order: limit 10 with offset 20
     * gives the 21st to 30th questions linked to topicId.
     */
    public LiveData<List<Question>> loadTopicQuestions(int profileId, int topicId, int limit, int offset) {
        final MediatorLiveData<List<Question>> results = new MediatorLiveData<>();
        QuizDaoImpl impl = (QuizDaoImpl) this;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT questions.id as id, questions.number as number, questions.ticket_number as ticketNumber, questions.block_number as blockNumber, questions.text as text, questions.comment as comment, questions.image as image, questions.right_option as rightOption, questions_bookmarks.added as inFavorites FROM questions_topics JOIN questions ON questions_topics.question_id = questions.id LEFT OUTER JOIN questions_bookmarks ON questions.id = questions_bookmarks.question_id AND questions_bookmarks.profile = ? WHERE questions_topics.topic_id = ? ORDER BY questions.ticket_number, questions.number LIMIT ? OFFSET ?",
                4);
        query.bindLong(1, profileId);
        query.bindLong(2, topicId);
        query.bindLong(3, limit);
        query.bindLong(4, offset);
        // Uses the same observer as loadTicketQuestions, fed rows already sorted by ticket and
        // number.
        results.addSource(new TopicQuestionsQuery(impl, query).getLiveData(), new SortListObserver(this, results));
        return results;
    }

    /**
     * Builds an exam from four tickets by taking block 1 of the first, block 2 of the second,
     * block 3 of the third and block 4 of the fourth. Tickets 5, 9, 12 and 3 give block 1 of
     * ticket 5, block 2 of ticket 9, block 3 of ticket 12 and block 4 of ticket 3. UNION removes
     * identical rows across the four parts, and with no ORDER BY the row order is left to SQLite
     * and StatsChangeListener.
     */
    public LiveData<List<Question>> loadExamQuestions(int profileId, int firstTicket, int secondTicket, int thirdTicket, int fourthTicket) {
        final MediatorLiveData<List<Question>> results = new MediatorLiveData<>();
        QuizDaoImpl impl = (QuizDaoImpl) this;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT questions.id as id, questions.number as number, questions.ticket_number as ticketNumber, questions.block_number as blockNumber, questions.text as text, questions.comment as comment, questions.image as image, questions.right_option as rightOption, questions_bookmarks.added as inFavorites FROM questions LEFT OUTER JOIN questions_bookmarks ON questions.id = questions_bookmarks.question_id AND questions_bookmarks.profile = ? WHERE questions.block_number = 1 AND questions.ticket_number = ? UNION SELECT questions.id as id, questions.number as number, questions.ticket_number as ticketNumber, questions.block_number as blockNumber, questions.text as text, questions.comment as comment, questions.image as image, questions.right_option as rightOption, questions_bookmarks.added as inFavorites FROM questions LEFT OUTER JOIN questions_bookmarks ON questions.id = questions_bookmarks.question_id AND questions_bookmarks.profile = ? WHERE questions.block_number = 2 AND questions.ticket_number = ? UNION SELECT questions.id as id, questions.number as number, questions.ticket_number as ticketNumber, questions.block_number as blockNumber, questions.text as text, questions.comment as comment, questions.image as image, questions.right_option as rightOption, questions_bookmarks.added as inFavorites FROM questions LEFT OUTER JOIN questions_bookmarks ON questions.id = questions_bookmarks.question_id AND questions_bookmarks.profile = ? WHERE questions.block_number = 3 AND questions.ticket_number = ? UNION SELECT questions.id as id, questions.number as number, questions.ticket_number as ticketNumber, questions.block_number as blockNumber, questions.text as text, questions.comment as comment, questions.image as image, questions.right_option as rightOption, questions_bookmarks.added as inFavorites FROM questions LEFT OUTER JOIN questions_bookmarks ON questions.id = questions_bookmarks.question_id AND questions_bookmarks.profile = ? WHERE questions.block_number = 4 AND questions.ticket_number = ?",
                8);
        // Each SELECT has its own bookmark join and ticket filter, so the binds go in pairs: odd
        // indexes take the profile and even indexes take the ticket.
        query.bindLong(1, profileId);
        query.bindLong(2, firstTicket);
        query.bindLong(3, profileId);
        query.bindLong(4, secondTicket);
        query.bindLong(5, profileId);
        query.bindLong(6, thirdTicket);
        query.bindLong(7, profileId);
        query.bindLong(8, fourthTicket);
        results.addSource(new BookmarksLiveData(impl, query).getLiveData(), new StatsChangeListener(this, results));
        return results;
    }

    /**
     * Looks up the questions named in hardQuestions, in random order, together with this profile's
     * bookmark flag.
     */
    public LiveData<List<Question>> loadHardQuestions(int profileId, HardQuestionsResponse hardQuestions) {
        final MediatorLiveData<List<Question>> results = new MediatorLiveData<>();
        List<Integer> ids = new ArrayList<>();
        for (HardQuestion hardQuestion : hardQuestions.getHardQuestions()) {
            ids.add(hardQuestion.getId());
        }
        QuizDaoImpl impl = (QuizDaoImpl) this;
        StringBuilder builder = StringUtil.newStringBuilder();
        // Placeholder 1 is the profile and placeholders 2 to size + 1 are the question ids. Three
        // hard questions give "IN (?,?,?)" and a query with 4 arguments.
        builder.append("SELECT questions.id as id, questions.number as number, questions.ticket_number as ticketNumber, questions.block_number as blockNumber, questions.text as text, questions.comment as comment, questions.image as image, questions.right_option as rightOption, questions_bookmarks.added as inFavorites FROM questions LEFT OUTER JOIN questions_bookmarks ON questions.id = questions_bookmarks.question_id AND questions_bookmarks.profile = ");
        builder.append("?");
        builder.append(" WHERE questions.id IN (");
        int size = ids.size();
        // one placeholder per question id
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(") ORDER BY RANDOM()").toString(), size + 1);
        query.bindLong(1, profileId);
        int index = 2;
        for (Integer id : ids) {
            // A null id is bound as SQL NULL. NULL never equals an id inside IN, so that entry
            // selects nothing, while the placeholder count still matches.
            if (id == null) {
                query.bindNull(index);
            } else {
                query.bindLong(index, id.intValue());
            }
            index++;
        }
        // The hardQuestions object goes along to the observer, so the rates and the question rows come
        // from the same list.
        results.addSource(new BookmarkedQuestionsQuery(impl, query).getLiveData(), new ShuffleObserver(this, hardQuestions, results));
        return results;
    }

    /**
     * Takes questionId before profileId, unlike most methods here, and passes them to
     * AnswerSaveTask in that order.
     */
    public void saveBookmark(int questionId, int profileId, boolean added) {
        new AnswerSaveTask(this, questionId, profileId, added).execute();
    }

    /**
     * Passes scenario before isRight to AdaptiveStatsUpdateTask, the reverse of this method's own
     * parameter order.
     */
    public void updateQuestionState(int profileId, int questionId, boolean isRight, int scenario) {
        new AdaptiveStatsUpdateTask(this, profileId, questionId, scenario, isRight).execute();
    }

    public void insertAnswer(Answer answer) {
        new AnswerInsertTask(this, answer).execute();
    }

    /**
     * Like loadTicketGroups, this returns the empty MutableLiveData at once and lets
     * StatsFlagsTask fill it with the two Settings flags.
     */
    public LiveData<Settings> loadSettings() {
        MutableLiveData<Settings> results = new MutableLiveData<>();
        new StatsFlagsTask(this, results).execute();
        return results;
    }

    /**
     * The Boolean is whatever ResetStatesTask sets on results, and the LiveData holds no value
     * until then.
     */
    public LiveData<Boolean> resetStats(int profileId) {
        MutableLiveData<Boolean> results = new MutableLiveData<>();
        new ResetStatesTask(this, profileId, results).execute();
        return results;
    }

    /**
     * Works like buildQuestionsFromRows, with the same keying, hash ordering, option attachment
     * and null on failure. QuestionRecord has no weight column, so every score is 0.
     */
    public final List<Question> buildQuestionsFromEntities(List<QuestionRecord> questionEntities, boolean showResult) {
        Map<Integer, Question> result = new HashMap<>();
        try {
            for (QuestionRecord entity : questionEntities) {
                Question q = new Question();
                QuestionImage image = new QuestionImage();
                image.id = entity.id;
                image.number = entity.number;
                image.blockNumber = entity.blockNumber;
                image.ticketNumber = entity.ticketNumber;
                image.text = entity.text;
                image.comment = entity.comment;
                image.image = entity.image;
                image.rightOption = entity.rightOption;
                q.image = image;
                q.score = 0.0F;
                q.bookmarked = entity.inFavorites == 1;
                q.hintShown = showResult;
                result.put(image.id, q);
            }
            // attach the answer options to their questions
            List<LabeledValue> labels = getAnswersByIds(new ArrayList<>(result.keySet()));
            for (LabeledValue labeledValue : labels) {
                Question q = result.get(labeledValue.questionId);
                q.image.answers.add(labeledValue);
            }
            return new ArrayList<>(result.values());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sets each question's ratio in place from the wrong-answer rates in hardQuestions, matching
     * on the question's image id.
     */
    public final void applyWrongAnswersRates(List<Question> questions, HardQuestionsResponse hardQuestions) {
        // A question id that appears twice in hardQuestions keeps its last rate.
        Map<Integer, Float> rateById = new HashMap<>();
        for (HardQuestion hardQuestion : hardQuestions.getHardQuestions()) {
            rateById.put(hardQuestion.getId(), hardQuestion.getWrongAnswersRate());
        }
        // A question whose id is not in hardQuestions gets the map's null lookup result.
        for (Question question : questions) {
            question.ratio = rateById.get(question.image.id);
        }
    }

    /**
     * The abstract queries from here on are implemented by QuizDaoImpl. Those returning LiveData
     * deliver results to observers, while the others return their rows to the caller directly.
     */
    public abstract long insertMarathonBest(Size best);

    public abstract DownloadProgress getQuestionState(int profileId, int questionId, int scenario);

    public abstract LiveData<List<RangeFlags>> loadAchievements(int profileId);

    /**
     * Both builder methods use this to fetch the options for all collected question ids in one
     * call.
     */
    public abstract List<LabeledValue> getAnswersByIds(List<Integer> questionIds);

    public abstract LiveData<Block> loadAnswerCounts(int profileId);

    public abstract Integer getQuestionCount();

    public abstract LiveData<List<TopicItem>> loadDailyAnswerCounts(int profileId, int answeredAfter);

    public abstract List<RuleArticleSummary> getAllRulesArticles();

    public abstract LiveData<Integer> loadMistakeCount(int profileId);

    public abstract List<TicketGroup> getAllRulesSections();

    public abstract LiveData<Integer> loadLearnedCount(int profileId);

    public abstract Integer getRulesSectionCount();

    public abstract AdaptiveWeight getAdaptiveWeight(int profileId, int questionId);

    public abstract Size getMarathonBest(int profileId);

    public abstract LiveData<Size> loadMarathonBest(int profileId);

    public abstract LiveData<Integer> loadFailedExamCount(int profileId);

    public abstract LiveData<Topic> loadKnowledgeLevels(int profileId);

    public abstract LiveData<Integer> loadPassedExamCount(int profileId);

    public abstract LiveData<Integer> loadCompletedTicketCount(int profileId);

    public abstract LiveData<List<TicketSummary>> loadTicketSummaries(int profileId);

    public abstract LiveData<List<AdaptiveStat>> loadAdaptiveStats(int profileId);

    public abstract LiveData<Ticket> loadRulesArticle(int articleId);

    /**
     * Orders by ticket number and then question number, so ticket 2 question 5 comes before ticket
     * 3 question 1.
     */
    public class ItemComparator implements Comparator<Question> {
        public ItemComparator(SortListObserver observer) {}

        @Override
        public int compare(Question o1, Question o2) {
            int result = Integer.valueOf(o1.image.ticketNumber).compareTo(Integer.valueOf(o2.image.ticketNumber));
            return result == 0 ? Integer.valueOf(o1.image.number).compareTo(Integer.valueOf(o2.image.number)) : result;
        }
    }

    /**
     * Orders by block number and then by question number within a block, ignoring the ticket.
     */
    private class BlockNumberComparator implements Comparator<Question> {
        public BlockNumberComparator(SortListObserver observer) {}

        @Override
        public int compare(Question o1, Question o2) {
            int result = Integer.valueOf(o1.image.blockNumber).compareTo(Integer.valueOf(o2.image.blockNumber));
            return result == 0 ? Integer.valueOf(o1.image.number).compareTo(Integer.valueOf(o2.image.number)) : result;
        }
    }

    /**
     * Sorts groups by ascending weight using subtraction: weights 3 and 7 compare as -4, so the
     * weight-3 group comes first.
     */
    public class TicketGroupComparator implements Comparator<TicketGroup> {
        public TicketGroupComparator() {}

        @Override
        public int compare(TicketGroup o1, TicketGroup o2) {
            return o1.weight - o2.weight;
        }
    }

    /**
     * Orders tickets by ascending number.
     */
    public class TicketComparator implements Comparator<Ticket> {
        public TicketComparator() {}

        @Override
        public int compare(Ticket o1, Ticket o2) {
            // Numbers 4 and 2 give 2, which places ticket number 2 first. Tickets stored with a
            // missing number carry 0 from replaceRulesSections and sort ahead of positively
            // numbered ones.
            return o1.number - o2.number;
        }
    }

    /**
     * Compares only the question number, so questions from different tickets with the same number
     * count as equal.
     */
    public class QuestionComparator implements Comparator<Question> {
        public QuestionComparator() {}

        public QuestionComparator(SortListObserver observer) {}

        @Override
        public int compare(Question o1, Question o2) {
            return o1.image.number - o2.image.number;
        }
    }

    /**
     * Row shape for getAllRulesArticles: the Ticket columns without html.
     */
    public static class RuleArticleSummary {
        public int id;
        public int number;
        public int sectionId;
        public String title;
        public String url;
    }

    /**
     * Value type delivered through loadSettings.
     */
    public static class Settings {
        public boolean hasRules;
        public boolean hasQuestions;
    }

    /**
     * Row shape returned by loadAdaptiveStats.
     */
    public static class AdaptiveStat {
        public int id;
        public String name;
        public float sumWeight;
        public int questionCount;
    }

    /**
     * Returned by loadAnswerCounts.
     */
    public static class Block {
        public int total;
        public int incorrect;
        public int correct;
    }

    /**
     * Returned by loadKnowledgeLevels; it is not the network Topic that replaceQuestions reads,
     * which is always written with its full package name.
     */
    public static class Topic {
        public int common;
        public int excellent;
        public int good;
    }

    /**
     * Row shape for loadDailyAnswerCounts, with learnDate kept as a String.
     */
    public static class TopicItem {
        public String learnDate;
        public int count;
    }

    public static class Profile {
        public int id;
        public boolean isRight;
        public int weight;
        public String name;
    }

    /**
     * The row shape read by loadWeightedQuestions. adaptiveWeight and rightInARow come from the
     * weight join and read as 0 when no row matched.
     */
    public static class QuestionEntity {
        public int id;
        public int blockNumber;
        public int ticketNumber;
        public int number;
        public int rightOption;
        public String text;
        public String comment;
        public String image;
        public int inFavorites;
        public float adaptiveWeight;
        public int rightInARow;
    }

    /**
     * Same columns as QuestionEntity without the two weight columns; buildQuestionsFromEntities
     * turns these rows into Questions.
     */
    public static class QuestionRecord {
        public int id;
        public int blockNumber;
        public int ticketNumber;
        public int number;
        public int rightOption;
        public String text;
        public String comment;
        public String image;
        public int inFavorites;
    }
}
