/*
 * Shows one question's comments as a paged list. The question id from the start intent and the
 * stored token, or an empty one, build a data source factory. LivePagedListBuilder turns that
 * factory into pages of PAGE_SIZE that a PagedListObserver receives. The adapter's load state
 * follows whichever data source the factory holds now. refreshComments works on that same source,
 * so both observers must be set up in onCreate before anything calls it.
 */
package ru.lanviza.pddtickets.v2.activities.comments

import android.arch.lifecycle.Observer
import android.arch.lifecycle.Transformations
import android.arch.paging.LivePagedListBuilder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MenuItem
import app.comments.list.CommentDataSourceFactory
import app.comments.list.CommentsAdapter
import app.comments.list.PagedListObserver
import app.comments.list.ReloadCommentsAction
import app.core.BaseActivity
import app.core.TicketStore
import app.data.repo.Resource
import ru.lanviza.pddtickets.R

/**
 * The comments of one question, paged from the server. The adapter's load-more row follows the
 * network state of the current data source, and its retry button repeats the failed load.
 */
class CommentsActivity : BaseActivity() {

    /**
     * Set in onCreate; refreshComments and getCommentAdapter read these, so calling them before
     * onCreate throws.
     */
    internal lateinit var factory: CommentDataSourceFactory
    internal lateinit var adapter: CommentsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comments)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setTitle("Комментарии")
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // A missing extra gives id 0, which is still sent, as the text 0.
        val questionId = intent.getIntExtra(ARG_QUESTION_ID, 0)
        // The id is passed as text, and with no stored token an empty string is sent instead of
        // null.
        factory = CommentDataSourceFactory(questionId.toString(), TicketStore.instance.getToken(this) ?: "")
        adapter = CommentsAdapter(this, ReloadCommentsAction(this))

        val list = findViewById<RecyclerView>(R.id.list)!!
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter

        // With this activity as owner, page delivery stops once the activity is destroyed.
        LivePagedListBuilder(factory, PAGE_SIZE).build().observe(this, PagedListObserver(this))
        // switchMap drops the old source's network state when the factory builds a new source, for
        // example after invalidate, so the row shows only the live source's status. A null
        // Resource gives a null state.
        Transformations.switchMap(factory.dataSourceLiveData) { it.networkState }
                .observe(this, Observer<Resource<Boolean>> { adapter.loadState = it?.status })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow just closes the screen, returning to whatever opened it.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val ARG_QUESTION_ID = "question_id"
        /**
         * The page size given to LivePagedListBuilder; its default config also uses it for how
         * near the end binding must get before the next page is requested.
         */
        const val PAGE_SIZE = 20

        @JvmStatic
        fun start(context: Context, questionId: Int) {
            val intent = Intent(context, CommentsActivity::class.java)
            intent.putExtra(ARG_QUESTION_ID, questionId)
            context.startActivity(intent)
        }

        @JvmStatic
        internal fun getCommentAdapter(activity: CommentsActivity): CommentsAdapter = activity.adapter

        /**
         * Repeats the failed load of the current data source; with none failed, reloads the list
         * from the start.
         */
        @JvmStatic
        fun refreshComments(activity: CommentsActivity) {
            val dataSource = activity.factory.dataSource
            // With no retry action, invalidate runs; the paged list then asks the factory for a
            // new source, which the switchMap above follows.
            dataSource.retryAction?.invoke() ?: dataSource.invalidate()
        }
    }
}
