/*
 * Hands each new PagedList of comments, including null, to the adapter returned by
 * CommentsActivity.getCommentAdapter for the given activity, which diffs it against the current
 * list and shows it.
 */
package app.comments.list

import android.arch.lifecycle.Observer
import android.arch.paging.PagedList
import app.network.model.comment.Comment
import ru.lanviza.pddtickets.v2.activities.comments.CommentsActivity

class PagedListObserver(private val activity: CommentsActivity) : Observer<PagedList<Comment>> {
    override fun onChanged(pagedList: PagedList<Comment>?) =
            CommentsActivity.getCommentAdapter(this.activity).submitList(pagedList)
}
