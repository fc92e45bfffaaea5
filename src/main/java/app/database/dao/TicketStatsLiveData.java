/*
 * Computes per-ticket summaries from a prepared Room query, mapping each cursor row to a
 * TicketSummary of ticket number, question count and right-answer count. It recomputes when
 * TicketsTableObserver reports a change to the questions or questions_states tables.
 */
package app.database.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import app.model.test.TicketSummary;

import java.util.ArrayList;
import java.util.List;

public class TicketStatsLiveData
    extends ComputableLiveData<List<TicketSummary>> {
  public final QuizDaoImpl databaseHolder;
  public final RoomSQLiteQuery query;
  /**
   * Strong reference that keeps the weakly registered tracker observer alive as long as this
   * LiveData.
   */
  public InvalidationTracker.Observer tableObserver;

  public TicketStatsLiveData(QuizDaoImpl databaseHolder,
      RoomSQLiteQuery query) {
    this.databaseHolder = databaseHolder;
    this.query = query;
  }

  @Override public List<TicketSummary> compute() {
    if (tableObserver == null) {
      tableObserver = new TicketsTableObserver(this, "questions", "questions_states");
      databaseHolder.database.getInvalidationTracker().addWeakObserver(tableObserver);
    }
    Cursor cursor = databaseHolder.database.query(query);
    // The cursor is closed in finally even when a column lookup throws.
    try {
      int ticketNumberIndex = cursor.getColumnIndexOrThrow("ticketNumber");
      int questionCountIndex = cursor.getColumnIndexOrThrow("questionCount");
      int rightAnswersCountIndex = cursor.getColumnIndexOrThrow("rightAnswersCount");
      List<TicketSummary> items = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        final TicketSummary item = new TicketSummary();
        item.number = cursor.getInt(ticketNumberIndex);
        item.total = cursor.getInt(questionCountIndex);
        item.done = cursor.getInt(rightAnswersCountIndex);

        items.add(item);
      }
      return items;
    } finally {
      cursor.close();
    }
  }

  /**
   * Releases the query back to Room's pool on garbage collection.
   */
  @Override public void finalize() {
    query.release();
  }
}
