/*
 * Describes this SQLite database's schema to Room's RoomOpenHelper. RoomOpenHelper calls
 * createAllTables for a new database, validateMigration after running migrations on an upgrade,
 * and onOpen once the database is open. createAllTables builds fifteen data tables, four unique
 * indices and a master table holding an identity hash. dropAllTables removes the same fifteen
 * tables. validateMigration rebuilds an expected TableInfo for each table and compares it with
 * what the database really holds. The SQL, the drop list and the TableInfo literals describe one
 * schema, so a change to one must be mirrored in the others.
 */
package app.database.dao;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import ru.lanviza.pddtickets.v2.database.PddDatabase_Impl;

/**
 * Keeps no schema state of its own; the only field is the target for the onOpen callback, and
 * every table shape lives in literals inside the methods.
 */
public class PddDatabaseSchemaDelegate extends RoomOpenHelper.Delegate
{
	/**
	 * Set once in the constructor and used only by onOpen.
	 */
	public final PddDatabase_Impl database;
	
	public PddDatabaseSchemaDelegate(PddDatabase_Impl database, int version)
	{
		// The base Delegate stores the version, and RoomOpenHelper reads it as the schema version
		// this delegate describes.
		super(version);
		
		this.database = database;
	}
	
	/**
	 * Takes the schema from nothing to the full layout. CREATE TABLE IF NOT EXISTS leaves an
	 * existing table as it is without checking its columns; only validateMigration compares
	 * shapes.
	 */
	@Override
	public void createAllTables(SupportSQLiteDatabase db)
	{
		// The id is AUTOINCREMENT, so SQLite hands out rising ids that are not reused after
		// deletes. answered_at_string and timezone are the only nullable columns, which matches
		// notNull false for them in validateMigration.
		db.execSQL("CREATE TABLE IF NOT EXISTS `answers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_id` INTEGER NOT NULL, " +
				"`attempt_started_at` INTEGER NOT NULL, `answered_at` INTEGER NOT NULL, `answered_at_string` TEXT, `timezone` TEXT, `profile` INTEGER NOT NULL, " +
				"`question_id` INTEGER NOT NULL, `scenario` INTEGER NOT NULL, `option` INTEGER NOT NULL, " +
				"`is_right` INTEGER NOT NULL, `synced` INTEGER NOT NULL)");
		
		// The key is written as a table constraint, PRIMARY KEY(`id`), not inline; TableInfo.read
		// reports it as primary-key position 1 either way, and that is what the expected options
		// description uses.
		db.execSQL("CREATE TABLE IF NOT EXISTS `options` (`id` INTEGER NOT NULL, " +
				"`question_id` INTEGER NOT NULL, `text` TEXT, PRIMARY KEY(`id`))");
		
		// right_option is a non-null integer, while text, comment and image may be NULL.
		db.execSQL("CREATE TABLE IF NOT EXISTS `questions` (`id` INTEGER NOT NULL, " +
				"`ticket_number` INTEGER NOT NULL, `block_number` INTEGER NOT NULL, `number` INTEGER NOT NULL, " +
				"`right_option` INTEGER NOT NULL, `text` TEXT, `comment` TEXT, `image` TEXT, PRIMARY KEY(`id`))");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS `topics` (`id` INTEGER NOT NULL, " +
				"`weight` INTEGER NOT NULL, `name` TEXT, `slug` TEXT, PRIMARY KEY(`id`))");
		
		// Links question_id to topic_id through its own autoincrement id; no constraint covers the
		// pair, so the same question–topic link can be stored twice.
		db.execSQL("CREATE TABLE IF NOT EXISTS `questions_topics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `question_id` INTEGER NOT NULL, " +
				"`topic_id` INTEGER NOT NULL)");
		
		// The three-column key allows one row per profile, question and scenario; for example,
		// question 5 answered by profile 1 under scenarios 0 and 1 gives two separate rows.
		db.execSQL("CREATE TABLE IF NOT EXISTS `questions_states` (`profile` INTEGER NOT NULL, `question_id` INTEGER NOT NULL, " +
				"`updated` INTEGER NOT NULL, `attempts_count` INTEGER NOT NULL, `right_count` INTEGER NOT NULL, `right_in_a_row` INTEGER NOT NULL, `scenario` INTEGER NOT NULL, " +
				"PRIMARY KEY(`profile`, `question_id`, `scenario`))");

        // validateMigration expects an index with exactly this name, uniqueness and column order,
        // so renaming it here without changing the expected Index there makes validation throw.
        db.execSQL("CREATE UNIQUE INDEX `index_questions_states_profile_question_id_scenario` " +
                "ON `questions_states` (`profile`, `question_id`, `scenario`)");

		// question_id is declared first, but the key lists profile first. Primary-key positions
		// follow the PRIMARY KEY clause, so profile is position 1 and question_id position 2, as
		// the expected columns state.
		db.execSQL("CREATE TABLE IF NOT EXISTS `questions_bookmarks` (`question_id` INTEGER NOT NULL, `profile` INTEGER NOT NULL, " +
                "`added` INTEGER NOT NULL, PRIMARY KEY(`profile`, `question_id`))");

        // Has the same name and column order as the Index that validateMigration expects for
        // questions_bookmarks.
        db.execSQL("CREATE UNIQUE INDEX `index_questions_bookmarks_profile_question_id` ON `questions_bookmarks` (`profile`, `question_id`)");
		
		// weight is the only REAL column in the schema; the key allows one weight row per profile
		// and question.
		db.execSQL("CREATE TABLE IF NOT EXISTS `questions_adaptive_weight` (`profile` INTEGER NOT NULL, `question_id` INTEGER NOT NULL, " +
				"`weight` REAL NOT NULL, `right_in_a_row` INTEGER NOT NULL, " +
				"PRIMARY KEY(`profile`, `question_id`))");

        // Must stay in step with the expected Index for questions_adaptive_weight, including the
        // column order profile then question_id.
        db.execSQL("CREATE UNIQUE INDEX `index_questions_adaptive_weight_profile_question_id` ON `questions_adaptive_weight` (`profile`, `question_id`)");
		
		// Keyed by profile alone, so the table holds at most one right_count per profile.
		db.execSQL("CREATE TABLE IF NOT EXISTS `marathon_best` (`right_count` INTEGER NOT NULL, `profile` INTEGER NOT NULL, PRIMARY KEY(`profile`))");
		
		// This key puts ach_id first, unlike the other profile-keyed tables, and the index and
		// expected positions follow that order.
		db.execSQL("CREATE TABLE IF NOT EXISTS `achievements` (`ach_id` INTEGER NOT NULL, `profile` INTEGER NOT NULL, " +
				"`active` INTEGER NOT NULL, PRIMARY KEY(`ach_id`, `profile`))");

        db.execSQL("CREATE UNIQUE INDEX `index_achievements_ach_id_profile` ON `achievements` (`ach_id`, `profile`)");
		
		// profile is not part of any key here, so a profile may have any number of exam_stats
		// rows, each with its own autoincrement id.
		db.execSQL("CREATE TABLE IF NOT EXISTS `exam_stats` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profile` INTEGER NOT NULL, " +
				"`status` INTEGER NOT NULL)");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS `pdd_rules_sections` (`id` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `title` TEXT, `url` TEXT, " +
				"PRIMARY KEY(`id`))");
		
		// section_id is a plain integer column with no FOREIGN KEY clause, which matches the empty
		// foreign-key set expected for this table.
		db.execSQL("CREATE TABLE IF NOT EXISTS `pdd_rules_articles` (`id` INTEGER NOT NULL, `section_id` INTEGER NOT NULL, `number` INTEGER NOT NULL, " +
				"`title` TEXT, `url` TEXT, `html` TEXT, PRIMARY KEY(`id`))");
		
		// One timestamp per profile, because profile is the whole primary key.
		db.execSQL("CREATE TABLE IF NOT EXISTS `stats_timestamps` (`timestamp` INTEGER NOT NULL, `profile` INTEGER NOT NULL, " +
				"PRIMARY KEY(`profile`))");
		
		// A single-column table whose id is its primary key, so each id can appear only once.
		db.execSQL("CREATE TABLE IF NOT EXISTS `updated_questions` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
		
		// Room's own bookkeeping table is created after the data tables. dropAllTables does not
		// drop it.
		db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
		
		// Stores the schema identity hash under the fixed id 42. RoomOpenHelper reads it back on
		// open and compares it with the hash it was built with, so the two literals must match.
		// INSERT OR REPLACE keeps a single row for that id.
		db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, "
		                               + "\"60ea50b6eefe4a5658a54a193d6d3138\")");
	}
	
	/**
	 * Removes all fifteen data tables. IF EXISTS keeps a missing table from raising an error, and
	 * SQLite drops each table's indices with it, so no DROP INDEX is needed.
	 */
	@Override
	public void dropAllTables(SupportSQLiteDatabase db)
	{
		db.execSQL("DROP TABLE IF EXISTS `answers`");
		db.execSQL("DROP TABLE IF EXISTS `options`");
		db.execSQL("DROP TABLE IF EXISTS `questions`");
		db.execSQL("DROP TABLE IF EXISTS `topics`");
		db.execSQL("DROP TABLE IF EXISTS `questions_topics`");
		db.execSQL("DROP TABLE IF EXISTS `questions_states`");
		db.execSQL("DROP TABLE IF EXISTS `questions_bookmarks`");
		db.execSQL("DROP TABLE IF EXISTS `questions_adaptive_weight`");
		db.execSQL("DROP TABLE IF EXISTS `marathon_best`");
		db.execSQL("DROP TABLE IF EXISTS `achievements`");
		db.execSQL("DROP TABLE IF EXISTS `exam_stats`");
		db.execSQL("DROP TABLE IF EXISTS `pdd_rules_sections`");
		db.execSQL("DROP TABLE IF EXISTS `pdd_rules_articles`");
		db.execSQL("DROP TABLE IF EXISTS `stats_timestamps`");
		db.execSQL("DROP TABLE IF EXISTS `updated_questions`");
	}
	
	/**
	 * Nothing to do on creation: PddDatabase registers no RoomDatabase.Callback.
	 */
	@Override
	public void onCreate(SupportSQLiteDatabase db)
	{
	}
	
	/**
	 * Hands the opened database to PddDatabase_Impl, which keeps it and starts its invalidation
	 * tracker.
	 */
	@Override
	public void onOpen(SupportSQLiteDatabase db)
	{
		database.onOpen(db);
	}
	
	/**
	 * Checks each table in the same order createAllTables creates them. For each one it builds the
	 * expected columns, foreign keys and indices, reads the live table with TableInfo.read and
	 * compares the two; the first mismatch throws, and later tables are not checked.
	 */
	@Override
	public void validateMigration(SupportSQLiteDatabase db)
	{
		
		// The initial capacity equals the column count, twelve here; the later maps follow the
		// same rule.
		final HashMap<String, TableInfo.Column> answersColumns = new HashMap<>(12);
		// The last Column argument is the primary-key position: 1 for the sole key column, 0 for
		// columns outside the key.
		answersColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
		answersColumns.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 0));
		answersColumns.put("attempt_started_at", new TableInfo.Column("attempt_started_at", "INTEGER", true, 0));
		answersColumns.put("answered_at", new TableInfo.Column("answered_at", "INTEGER", true, 0));
		// notNull false marks the columns created without NOT NULL; flipping it here without
		// changing the SQL makes validation fail on every upgrade.
		answersColumns.put("answered_at_string", new TableInfo.Column("answered_at_string", "TEXT", false, 0));
		answersColumns.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0));
		answersColumns.put("profile", new TableInfo.Column("profile", "INTEGER", true, 0));
		answersColumns.put("question_id", new TableInfo.Column("question_id", "INTEGER", true, 0));
		answersColumns.put("scenario", new TableInfo.Column("scenario", "INTEGER", true, 0));
		answersColumns.put("option", new TableInfo.Column("option", "INTEGER", true, 0));
		answersColumns.put("is_right", new TableInfo.Column("is_right", "INTEGER", true, 0));
		answersColumns.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0));
		// Empty sets state that the table must have no foreign keys and no indices.
		final HashSet<TableInfo.ForeignKey> answersForeignKeys = new HashSet<>(0);
		final HashSet<TableInfo.Index> answersIndices = new HashSet<>(0);
		final TableInfo answersExpected = new TableInfo("answers", answersColumns, answersForeignKeys, answersIndices);
		// Reads the table's actual shape from the opened database for comparison.
		final TableInfo answersFound = TableInfo.read(db, "answers");
		// A difference in a column's name, type, nullability or key position, or in a foreign key
		// or index, makes the descriptions unequal.
		if (!answersExpected.equals(answersFound))
		{
			// The message prints both descriptions, so a failed upgrade shows exactly which column
			// or index differs.
			throw new IllegalStateException("Migration didn't properly handle answers(ru.lanviza.pddtickets.v2.database.entities.Answer).\n"
					+ " Expected:\n" + answersExpected + "\n" + " Found:\n" + answersFound);
		}
		
		final HashMap<String, TableInfo.Column> optionsColumns = new HashMap<>(3);
		// Position 1 here mirrors the PRIMARY KEY(`id`) table constraint in the options SQL.
		optionsColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
		optionsColumns.put("question_id", new TableInfo.Column("question_id", "INTEGER", true, 0));
		optionsColumns.put("text", new TableInfo.Column("text", "TEXT", false, 0));
		final HashSet<TableInfo.ForeignKey> optionsForeignKeys = new HashSet<>(0);
		final HashSet<TableInfo.Index> optionsIndices = new HashSet<>(0);
		final TableInfo optionsExpected = new TableInfo("options", optionsColumns, optionsForeignKeys, optionsIndices);
		final TableInfo optionsFound = TableInfo.read(db, "options");
		if (!optionsExpected.equals(optionsFound))
		{
			throw new IllegalStateException("Migration didn't properly handle options(ru.lanviza.pddtickets.v2.database.entities.Option).\n"
					+ " Expected:\n" + optionsExpected + "\n" + " Found:\n" + optionsFound);
		}

		// Eight columns, with only id in the key; the three TEXT columns are expected nullable.
		final HashMap<String, TableInfo.Column> questionsColumns = new HashMap<>(8);
		questionsColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
		questionsColumns.put("ticket_number", new TableInfo.Column("ticket_number", "INTEGER", true, 0));
		questionsColumns.put("block_number", new TableInfo.Column("block_number", "INTEGER", true, 0));
		questionsColumns.put("number", new TableInfo.Column("number", "INTEGER", true, 0));
		questionsColumns.put("right_option", new TableInfo.Column("right_option", "INTEGER", true, 0));
		questionsColumns.put("text", new TableInfo.Column("text", "TEXT", false, 0));
		questionsColumns.put("comment", new TableInfo.Column("comment", "TEXT", false, 0));
		questionsColumns.put("image", new TableInfo.Column("image", "TEXT", false, 0));
		final HashSet<TableInfo.ForeignKey> questionsForeignKeys = new HashSet<>(0);
		final HashSet<TableInfo.Index> questionsIndices = new HashSet<>(0);
		final TableInfo questionsExpected = new TableInfo("questions", questionsColumns, questionsForeignKeys, questionsIndices);
		final TableInfo questionsFound = TableInfo.read(db, "questions");
		if (!questionsExpected.equals(questionsFound))
		{
			throw new IllegalStateException("Migration didn't properly handle questions(ru.lanviza.pddtickets.v2.database.entities.Question).\n"
					+ " Expected:\n" + questionsExpected + "\n" + " Found:\n" + questionsFound);
		}

		// topics has four columns, with id as the key and name and slug nullable.
		final HashMap<String, TableInfo.Column> topicsColumns = new HashMap<>(4);
		topicsColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
		topicsColumns.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0));
		topicsColumns.put("name", new TableInfo.Column("name", "TEXT", false, 0));
		topicsColumns.put("slug", new TableInfo.Column("slug", "TEXT", false, 0));
		final HashSet<TableInfo.ForeignKey> topicsForeignKeys = new HashSet<>(0);
		final HashSet<TableInfo.Index> topicsIndices = new HashSet<>(0);
		final TableInfo topicsExpected = new TableInfo("topics", topicsColumns, topicsForeignKeys, topicsIndices);
		final TableInfo topicsFound = TableInfo.read(db, "topics");
		if (!topicsExpected.equals(topicsFound))
		{
			throw new IllegalStateException("Migration didn't properly handle topics(ru.lanviza.pddtickets.v2.database.entities.Topic).\n"
					+ " Expected:\n" + topicsExpected + "\n" + " Found:\n" + topicsFound);
		}
		
		// questions_topics expects no index, so an index added on question_id or topic_id in the
		// SQL would need a matching entry here.
		final HashMap<String, TableInfo.Column> questionsTopicsColumns = new HashMap<>(3);
		questionsTopicsColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
		questionsTopicsColumns.put("question_id", new TableInfo.Column("question_id", "INTEGER", true, 0));
		questionsTopicsColumns.put("topic_id", new TableInfo.Column("topic_id", "INTEGER", true, 0));
		final HashSet<TableInfo.ForeignKey> questionsTopicsForeignKeys = new HashSet<>(0);
		final HashSet<TableInfo.Index> questionsTopicsIndices = new HashSet<>(0);
		final TableInfo questionsTopicsExpected = new TableInfo("questions_topics", questionsTopicsColumns, questionsTopicsForeignKeys, questionsTopicsIndices);
		final TableInfo questionsTopicsFound = TableInfo.read(db, "questions_topics");
		if (!questionsTopicsExpected.equals(questionsTopicsFound))
		{
			throw new IllegalStateException("Migration didn't properly handle questions_topics(ru.lanviza.pddtickets.v2.database.entities.QuestionTopic).\n"
					+ " Expected:\n" + questionsTopicsExpected + "\n" + " Found:\n" + questionsTopicsFound);
		}
		
		final HashMap<String, TableInfo.Column> questionsStatesColumns = new HashMap<>(7);
		// Key positions 1, 2 and 3 follow the PRIMARY KEY order profile, question_id, scenario;
		// scenario is declared last among the columns yet still holds position 3.
		questionsStatesColumns.put("profile", new TableInfo.Column("profile", "INTEGER", true, 1));
		questionsStatesColumns.put("question_id", new TableInfo.Column("question_id", "INTEGER", true, 2));
		questionsStatesColumns.put("updated", new TableInfo.Column("updated", "INTEGER", true, 0));
		questionsStatesColumns.put("attempts_count", new TableInfo.Column("attempts_count", "INTEGER", true, 0));
		questionsStatesColumns.put("right_count", new TableInfo.Column("right_count", "INTEGER", true, 0));
        questionsStatesColumns.put("right_in_a_row", new TableInfo.Column("right_in_a_row", "INTEGER", true, 0));
		questionsStatesColumns.put("scenario", new TableInfo.Column("scenario", "INTEGER", true, 3));
		final HashSet<TableInfo.ForeignKey> questionsStatesForeignKeys = new HashSet<>(0);
		final HashSet<TableInfo.Index> questionsStatesIndices = new HashSet<>(1);
		// Lists the columns in index order, matching the CREATE UNIQUE INDEX statement for
		// questions_states.
		questionsStatesIndices.add(new TableInfo.Index("index_questions_states_profile_question_id_scenario", true,
                Arrays.asList("profile", "question_id", "scenario")));
		final TableInfo questionsStatesExpected = new TableInfo("questions_states", questionsStatesColumns, questionsStatesForeignKeys, questionsStatesIndices);
		final TableInfo questionsStatesFound = TableInfo.read(db, "questions_states");
		if (!questionsStatesExpected.equals(questionsStatesFound))
		{
			throw new IllegalStateException("Migration didn't properly handle questions_states(ru.lanviza.pddtickets.v2.database.entities.QuestionState).\n"
					+ " Expected:\n" + questionsStatesExpected + "\n" + " Found:\n" + questionsStatesFound);
		}
		
		final HashMap<String, TableInfo.Column> questionsBookmarksColumns = new HashMap<>(3);
		// question_id is position 2 and profile is position 1, because the key clause names
		// profile first, even though the SQL declares question_id first.
		questionsBookmarksColumns.put("question_id", new TableInfo.Column("question_id", "INTEGER", true, 2));
		questionsBookmarksColumns.put("profile", new TableInfo.Column("profile", "INTEGER", true, 1));
		questionsBookmarksColumns.put("added", new TableInfo.Column("added", "INTEGER", true, 0));
		final HashSet<TableInfo.ForeignKey> questionsBookmarksForeignKeys = new HashSet<>(0);
		final HashSet<TableInfo.Index> questionsBookmarksIndices = new HashSet<>(1);
		questionsBookmarksIndices.add(new TableInfo.Index("index_questions_bookmarks_profile_question_id", true,
                Arrays.asList("profile", "question_id")));
		final TableInfo questionsBookmarksExpected = new TableInfo("questions_bookmarks", questionsBookmarksColumns, questionsBookmarksForeignKeys, questionsBookmarksIndices);
		final TableInfo questionsBookmarksFound = TableInfo.read(db, "questions_bookmarks");
		if (!questionsBookmarksExpected.equals(questionsBookmarksFound))
		{
			throw new IllegalStateException("Migration didn't properly handle questions_bookmarks(ru.lanviza.pddtickets.v2.database.entities.QuestionBookmark).\n"
					+ " Expected:\n" + questionsBookmarksExpected + "\n" + " Found:\n" + questionsBookmarksFound);
		}

		final HashMap<String, TableInfo.Column> questionsAdaptiveWeightColumns = new HashMap<>(4);
		questionsAdaptiveWeightColumns.put("profile", new TableInfo.Column("profile", "INTEGER", true, 1));
		questionsAdaptiveWeightColumns.put("question_id", new TableInfo.Column("question_id", "INTEGER", true, 2));
		// REAL here must match the REAL affinity in the CREATE TABLE; INTEGER would not compare
		// equal.
		questionsAdaptiveWeightColumns.put("weight", new TableInfo.Column("weight", "REAL", true, 0));
        questionsAdaptiveWeightColumns.put("right_in_a_row", new TableInfo.Column("right_in_a_row", "INTEGER", true, 0));
		final HashSet<TableInfo.ForeignKey> questionsAdaptiveWeightForeignKeys = new HashSet<>(0);
		final HashSet<TableInfo.Index> questionsAdaptiveWeightIndices = new HashSet<>(1);
        questionsAdaptiveWeightIndices.add(new TableInfo.Index("index_questions_adaptive_weight_profile_question_id", true,
                Arrays.asList("profile", "question_id")));
		final TableInfo questionsAdaptiveWeightExpected = new TableInfo("questions_adaptive_weight", questionsAdaptiveWeightColumns, questionsAdaptiveWeightForeignKeys, questionsAdaptiveWeightIndices);
		final TableInfo questionsAdaptiveWeightFound = TableInfo.read(db, "questions_adaptive_weight");
		if (!questionsAdaptiveWeightExpected.equals(questionsAdaptiveWeightFound))
		{
			throw new IllegalStateException("Migration didn't properly handle questions_adaptive_weight(ru.lanviza.pddtickets.v2.database.entities.QuestionKnowingWeight).\n"
					+ " Expected:\n" + questionsAdaptiveWeightExpected + "\n" + " Found:\n" + questionsAdaptiveWeightFound);
		}
		
		final HashMap<String, TableInfo.Column> marathonBestColumns = new HashMap<>(2);
		// right_count is outside the key (0), while profile is the whole key (1).
		marathonBestColumns.put("right_count", new TableInfo.Column("right_count", "INTEGER", true, 0));
		marathonBestColumns.put("profile", new TableInfo.Column("profile", "INTEGER", true, 1));
		final HashSet<TableInfo.ForeignKey> marathonBestForeignKeys = new HashSet<>(0);
		final HashSet<TableInfo.Index> marathonBestIndices = new HashSet<>(0);
		final TableInfo marathonBestExpected = new TableInfo("marathon_best", marathonBestColumns, marathonBestForeignKeys, marathonBestIndices);
		final TableInfo marathonBestFound = TableInfo.read(db, "marathon_best");
		if (!marathonBestExpected.equals(marathonBestFound))
		{
			throw new IllegalStateException("Migration didn't properly handle marathon_best(ru.lanviza.pddtickets.v2.database.entities.MarathonBest).\n"
					+ " Expected:\n" + marathonBestExpected + "\n" + " Found:\n" + marathonBestFound);
		}
		
		final HashMap<String, TableInfo.Column> achievementsColumns = new HashMap<>(3);
		// ach_id takes position 1 and profile position 2, following PRIMARY KEY(`ach_id`,
		// `profile`).
		achievementsColumns.put("ach_id", new TableInfo.Column("ach_id", "INTEGER", true, 1));
		achievementsColumns.put("profile", new TableInfo.Column("profile", "INTEGER", true, 2));
		achievementsColumns.put("active", new TableInfo.Column("active", "INTEGER", true, 0));
		final HashSet<TableInfo.ForeignKey> achievementsForeignKeys = new HashSet<>(0);
		final HashSet<TableInfo.Index> achievementsIndices = new HashSet<>(1);
        // The expected index columns are ach_id then profile, the same order as the CREATE UNIQUE
        // INDEX statement.
        achievementsIndices.add(new TableInfo.Index("index_achievements_ach_id_profile", true,
                Arrays.asList("ach_id", "profile")));
		final TableInfo achievementsExpected = new TableInfo("achievements", achievementsColumns, achievementsForeignKeys, achievementsIndices);
		final TableInfo achievementsFound = TableInfo.read(db, "achievements");
		if (!achievementsExpected.equals(achievementsFound))
		{
			throw new IllegalStateException("Migration didn't properly handle achievements(ru.lanviza.pddtickets.v2.database.entities.Achievement).\n"
					+ " Expected:\n" + achievementsExpected + "\n" + " Found:\n" + achievementsFound);
		}
		
		// Only id is in the key; profile and status are ordinary non-null integers.
		final HashMap<String, TableInfo.Column> examStatsColumns = new HashMap<>(3);
		examStatsColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
		examStatsColumns.put("profile", new TableInfo.Column("profile", "INTEGER", true, 0));
		examStatsColumns.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
		final HashSet<TableInfo.ForeignKey> examStatsForeignKeys = new HashSet<>(0);
		final HashSet<TableInfo.Index> examStatsIndices = new HashSet<>(0);
		final TableInfo examStatsExpected = new TableInfo("exam_stats", examStatsColumns, examStatsForeignKeys, examStatsIndices);
		final TableInfo examStatsFound = TableInfo.read(db, "exam_stats");
		if (!examStatsExpected.equals(examStatsFound))
		{
			throw new IllegalStateException("Migration didn't properly handle exam_stats(ru.lanviza.pddtickets.v2.database.entities.ExamStat).\n"
					+ " Expected:\n" + examStatsExpected + "\n" + " Found:\n" + examStatsFound);
		}
		
		// pdd_rules_sections expects id as the key, weight non-null, and title and url nullable.
		final HashMap<String, TableInfo.Column> pddRulesSectionsColumns = new HashMap<>(4);
		pddRulesSectionsColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
		pddRulesSectionsColumns.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0));
		pddRulesSectionsColumns.put("title", new TableInfo.Column("title", "TEXT", false, 0));
		pddRulesSectionsColumns.put("url", new TableInfo.Column("url", "TEXT", false, 0));
		final HashSet<TableInfo.ForeignKey> pddRulesSectionsForeignKeys = new HashSet<>(0);
		final HashSet<TableInfo.Index> pddRulesSectionsIndices = new HashSet<>(0);
		final TableInfo pddRulesSectionsExpected = new TableInfo("pdd_rules_sections", pddRulesSectionsColumns, pddRulesSectionsForeignKeys, pddRulesSectionsIndices);
		final TableInfo pddRulesSectionsFound = TableInfo.read(db, "pdd_rules_sections");
		if (!pddRulesSectionsExpected.equals(pddRulesSectionsFound))
		{
			throw new IllegalStateException("Migration didn't properly handle pdd_rules_sections(ru.lanviza.pddtickets.v2.database.entities.PddRulesSection).\n"
					+ " Expected:\n" + pddRulesSectionsExpected + "\n" + " Found:\n" + pddRulesSectionsFound);
		}
		
		final HashMap<String, TableInfo.Column> pddRulesArticlesColumns = new HashMap<>(6);
		pddRulesArticlesColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
		// section_id is expected as a plain non-null column, with no foreign key to
		// pdd_rules_sections.
		pddRulesArticlesColumns.put("section_id", new TableInfo.Column("section_id", "INTEGER", true, 0));
		pddRulesArticlesColumns.put("number", new TableInfo.Column("number", "INTEGER", true, 0));
		pddRulesArticlesColumns.put("title", new TableInfo.Column("title", "TEXT", false, 0));
		pddRulesArticlesColumns.put("url", new TableInfo.Column("url", "TEXT", false, 0));
		pddRulesArticlesColumns.put("html", new TableInfo.Column("html", "TEXT", false, 0));
		final HashSet<TableInfo.ForeignKey> pddRulesArticlesForeignKeys = new HashSet<>(0);
		final HashSet<TableInfo.Index> pddRulesArticlesIndices = new HashSet<>(0);
		final TableInfo pddRulesArticlesExpected = new TableInfo("pdd_rules_articles", pddRulesArticlesColumns, pddRulesArticlesForeignKeys, pddRulesArticlesIndices);
		final TableInfo pddRulesArticlesFound = TableInfo.read(db, "pdd_rules_articles");
		if (!pddRulesArticlesExpected.equals(pddRulesArticlesFound))
		{
            throw new IllegalStateException("Migration didn't properly handle pdd_rules_articles(ru.lanviza.pddtickets.v2.database.entities.PddRulesArticle).\n"
                    + " Expected:\n" + pddRulesArticlesExpected + "\n" + " Found:\n" + pddRulesArticlesFound);
		}
		
		// profile is the whole key, so it has position 1, and timestamp is outside the key.
		final HashMap<String, TableInfo.Column> statsTimestampsColumns = new HashMap<>(2);
		statsTimestampsColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
		statsTimestampsColumns.put("profile", new TableInfo.Column("profile", "INTEGER", true, 1));
		final HashSet<TableInfo.ForeignKey> statsTimestampsForeignKeys = new HashSet<>(0);
		final HashSet<TableInfo.Index> statsTimestampsIndices = new HashSet<>(0);
		final TableInfo statsTimestampsExpected = new TableInfo("stats_timestamps", statsTimestampsColumns, statsTimestampsForeignKeys, statsTimestampsIndices);
		final TableInfo statsTimestampsFound = TableInfo.read(db, "stats_timestamps");
		if (!statsTimestampsExpected.equals(statsTimestampsFound))
		{
			throw new IllegalStateException("Migration didn't properly handle stats_timestamps(ru.lanviza.pddtickets.v2.database.entities.StatsTimestamp).\n" +
					" Expected:\n" + statsTimestampsExpected + "\n" + " Found:\n" + statsTimestampsFound);
		}
		
		// A one-column table, so the map is sized 1.
		final HashMap<String, TableInfo.Column> updatedQuestionsColumns = new HashMap<>(1);
		updatedQuestionsColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
		final HashSet<TableInfo.ForeignKey> updatedQuestionsForeignKeys = new HashSet<>(0);
		final HashSet<TableInfo.Index> updatedQuestionsIndices = new HashSet<>(0);
		final TableInfo updatedQuestionsExpected = new TableInfo("updated_questions", updatedQuestionsColumns, updatedQuestionsForeignKeys, updatedQuestionsIndices);
		final TableInfo updatedQuestionsFound = TableInfo.read(db, "updated_questions");
		// This is the last check; if it passes, the method returns normally and every table
		// matched.
		if (!updatedQuestionsExpected.equals(updatedQuestionsFound))
		{
			throw new IllegalStateException("Migration didn't properly handle updated_questions(ru.lanviza.pddtickets.v2.database.entities.UpdatedQuestion).\n"
					+ " Expected:\n" + updatedQuestionsExpected + "\n" + " Found:\n" + updatedQuestionsFound);
		}
	}
}
