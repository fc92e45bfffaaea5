package app.database.dao;

import android.support.annotation.NonNull;

import android.arch.persistence.room.InvalidationTracker;

import java.util.Set;

/**
 * Calls invalidate() on the article live data whenever a watched table changes. Which tables changed is
 * ignored.
 */
public class ArticleTableObserver extends InvalidationTracker.Observer {
    public final ArticleLiveData articleLiveData;

    public ArticleTableObserver(ArticleLiveData articleLiveData, String table, String... tables) {
        super(table, tables);
        this.articleLiveData = articleLiveData;
    }

    @Override
    public void onInvalidated(@NonNull Set<String> tables) {
        articleLiveData.invalidate();
    }
}
