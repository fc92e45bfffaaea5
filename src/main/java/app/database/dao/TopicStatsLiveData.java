/*
 * Reads one Profile per query row, with topic name, weight, id and a right-answer flag, which is
 * the row type BlockGroupingObserver groups by id. On its first compute it registers for changes
 * to the questions, questions_topics, topics and questions_states tables, and each change makes
 * ComputableLiveData run compute again.
 */
package app.database.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class TopicStatsLiveData extends ComputableLiveData<List<QuizDao.Profile>> {
  public final QuizDaoImpl databaseHolder;
  public final RoomSQLiteQuery query;
  /**
   * Holds the tracker observer strongly, since addWeakObserver alone would let it be collected.
   */
  public InvalidationTracker.Observer tableObserver;

  public TopicStatsLiveData(QuizDaoImpl databaseHolder, RoomSQLiteQuery query) {
    this.databaseHolder = databaseHolder;
    this.query = query;
  }

  @Override public List<QuizDao.Profile> compute() {
    if (tableObserver == null) {
      tableObserver = new QuestionsTableObserver(this, "questions",
          "questions_topics", "topics", "questions_states");
      databaseHolder.database.getInvalidationTracker().addWeakObserver(tableObserver);
    }
    // If the query itself throws, there is no cursor yet and nothing for the finally block to
    // close.
    Cursor cursor = databaseHolder.database.query(query);
    try {
      int topicNameIndex = cursor.getColumnIndexOrThrow("topicName");
      int topicWeightIndex = cursor.getColumnIndexOrThrow("topicWeight");
      int topicIdIndex = cursor.getColumnIndexOrThrow("topicId");
      int isRightIndex = cursor.getColumnIndexOrThrow("isRight");
      List<QuizDao.Profile> topicList = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        final QuizDao.Profile item = new QuizDao.Profile();
        item.name = cursor.getString(topicNameIndex);
        // topicWeight goes into weight, and any nonzero isRight becomes true.
        item.weight = cursor.getInt(topicWeightIndex);
        item.id = cursor.getInt(topicIdIndex);
        item.isRight = cursor.getInt(isRightIndex) != 0;

        topicList.add(item);
      }

      return topicList;
    } finally {
      cursor.close();
    }
  }

  /**
   * Returns the pooled query on garbage collection.
   */
  @Override public void finalize() {
    query.release();
  }
}
