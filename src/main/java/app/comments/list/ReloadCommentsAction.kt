/*
 * A callable that, when invoked, asks CommentsActivity to refresh the comments of the given
 * activity.
 */
package app.comments.list

import ru.lanviza.pddtickets.v2.activities.comments.CommentsActivity

class ReloadCommentsAction(private val activity: CommentsActivity) : () -> Unit {
    override fun invoke() = CommentsActivity.refreshComments(this.activity)
}
