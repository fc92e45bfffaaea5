/*
 * Caches the article LiveData from PddRepository.loadRulesArticle. Because load fetches only while
 * the field is null, a later call with a different articleId keeps the first article. getArticle
 * returns null before load.
 */
package ru.lanviza.pddtickets.v2.activities.rulesarticle;

import android.arch.lifecycle.ViewModel;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import app.data.repo.PddRepository;
import app.data.repo.Resource;
import app.data.model.Ticket;

public class RulesArticleViewModel extends ViewModel {

    public LiveData<Resource<Ticket>> article;

    public RulesArticleViewModel() {
        super();
    }

    public void load(Context context, int articleId) {
        if (null == article) {
            article = PddRepository.getInstance(context).loadRulesArticle(articleId);
        }
    }

    public LiveData<Resource<Ticket>> getArticle() {
        return article;
    }
}
