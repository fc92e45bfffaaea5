package app.database.dao;

import android.database.Cursor;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import app.data.model.Ticket;

/**
 * Reads one rules article through the query bound in QuizDaoImpl.loadRulesArticle. The same query
 * object is reused on every compute() call.
 */
public class ArticleLiveData extends ComputableLiveData {
    public InvalidationTracker.Observer observer;
    public final QuizDaoImpl dao;
    public final RoomSQLiteQuery query;

    public ArticleLiveData(QuizDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Ticket compute() {
        // The observer is created and registered only on the first call, so repeated reads do not
        // add observers. It watches only pdd_rules_articles.
        if (observer == null) {
            observer = new ArticleTableObserver(this, "pdd_rules_articles");
            dao.database.getInvalidationTracker().addWeakObserver(observer);
        }
        final Cursor cursor = dao.database.query(query);
        try {
            final int cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int cursorIndexOfSectionId = cursor.getColumnIndexOrThrow("section_id");
            final int cursorIndexOfNumber = cursor.getColumnIndexOrThrow("number");
            final int cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
            final int cursorIndexOfUrl = cursor.getColumnIndexOrThrow("url");
            final int cursorIndexOfHtml = cursor.getColumnIndexOrThrow("html");
            Ticket result = null;
            // Returns null when no article has the bound id. The html column is passed to setHtml.
            if (cursor.moveToFirst()) {
                result = new Ticket();
                result.id = cursor.getInt(cursorIndexOfId);
                result.sectionId = cursor.getInt(cursorIndexOfSectionId);
                result.number = cursor.getInt(cursorIndexOfNumber);
                result.title = cursor.getString(cursorIndexOfTitle);
                result.url = cursor.getString(cursorIndexOfUrl);
                result.setHtml(cursor.getString(cursorIndexOfHtml));
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    /**
     * The query is kept for repeated reads, so its release() runs only here. Java runs finalize only
     * when the object is collected, which may never happen.
     */
    @Override
    public void finalize() {
        query.release();
    }
}
