package app.database.dao;

import android.support.annotation.NonNull;

import a.a.d.b.e_2;

import java.util.Set;

/**
 * Calls b() on the article live data whenever a watched table changes. Which tables changed is
 * ignored.
 */
public class ArticleTableObserver extends e_2.b_2 {
    public final ArticleLiveData articleLiveData;

    public ArticleTableObserver(ArticleLiveData articleLiveData, String table, String... tables) {
        super(table, tables);
        this.articleLiveData = articleLiveData;
    }

    @Override
    public void a(@NonNull Set<String> tables) {
        articleLiveData.b();
    }
}
