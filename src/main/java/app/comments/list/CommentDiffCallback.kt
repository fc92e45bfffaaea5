/*
 * Lets the paged adapter diff comment lists: two entries are the same row when their ids match,
 * and that row is redrawn only when the comments differ by equals.
 */
package app.comments.list

import android.support.v7.util.DiffUtil
import app.network.model.comment.Comment

internal class CommentDiffCallback : DiffUtil.ItemCallback<Comment>() {
    override fun areItemsTheSame(oldItem: Comment, newItem: Comment): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Comment, newItem: Comment): Boolean {
        return oldItem == newItem
    }
}
