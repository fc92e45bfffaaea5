/*
 * Shows paged comments in a RecyclerView, with one extra row after them for load progress and
 * retry. That row exists whenever loadState is not SUCCESS, and getItemCount, getItemViewType and
 * onCreateViewHolder all follow this rule. View type 1 maps to the load-more layout and type 0 to
 * a comment. Setting loadState compares whether the row existed before and after the change, then
 * sends the matching insert, remove or change notice. The retry button in that row calls the
 * retryCallback given to the constructor.
 */
package app.comments.list

import android.arch.paging.PagedListAdapter
import android.content.Context
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.core.ResourceIds
import app.data.repo.Resource.Status
import app.network.model.comment.Comment
import com.squareup.picasso.Picasso
import ru.lanviza.pddtickets.R

internal class CommentsAdapter(context: Context, private val retryCallback: () -> Unit)
    : PagedListAdapter<Comment, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    companion object {
        private val DIFF_CALLBACK = CommentDiffCallback()

        /**
         * GONE rather than INVISIBLE, so hidden views take no space in the row.
         */
        fun toVisibility(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Null counts as not SUCCESS, so the load-more row is shown until a success is recorded.
     * CommentsActivity sets it from the network state of the data source; the row after the
     * comments is added, removed or redrawn to match.
     */
    var loadState: Status? = null
        set(value) {
            // Read before the assignment, because hasLoadMoreRow depends on the field that is
            // about to change.
            val hadLoadMoreRow = hasLoadMoreRow()
            field = value
            // The extra row sits right after the comments, so its position equals the comment
            // count. With 20 comments, LOADING to SUCCESS removes row 20, SUCCESS to ERROR inserts
            // at 20, and null to LOADING redraws row 20.
            val row = super.getItemCount()
            when {
                hadLoadMoreRow && !hasLoadMoreRow() -> notifyItemRemoved(row)
                !hadLoadMoreRow && hasLoadMoreRow() -> notifyItemInserted(row)
                hasLoadMoreRow() -> notifyItemChanged(row)
            }
        }

    private fun hasLoadMoreRow(): Boolean {
        return this.loadState != Status.SUCCESS
    }

    /**
     * With 20 comments and loadState ERROR this returns 21; after SUCCESS it returns 20.
     */
    override fun getItemCount(): Int = super.getItemCount() + if (hasLoadMoreRow()) 1 else 0

    // The last row shows the load-more state until loading has succeeded
    override fun getItemViewType(position: Int): Int {
        return if (hasLoadMoreRow() && position == itemCount - 1) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem returns null for an entry that is not loaded yet; nothing is then bound, and the
        // recycled views keep their earlier contents.
        val comment = if (holder is CommentViewHolder) getItem(position) else null

        if (holder is CommentViewHolder) {
            comment?.also {
                holder.authorTextView.text = it.author.name
                holder.dateTextView.text = it.createdAt
                holder.commentTextView.text = it.text

                val replyTo = it.parent?.author

                // Both branches set visibility because holders are reused across different
                // comments.
                if (replyTo != null) {
                    holder.replyToTextView.text = replyTo
                    holder.replyToTextView.visibility = toVisibility(true)
                } else {
                    holder.replyToTextView.visibility = toVisibility(false)
                }

                // Picasso loads the avatar asynchronously into this holder's image view.
                Picasso
                        .with(holder.itemView.context)
                        .load(Uri.parse(it.author.avatar))
                        .into(holder.avatarImageView)
            }
        } else if (holder is LoadMoreViewHolder) {
            // With loadState null none of these three views is shown; LOADING shows only the
            // spinner, and ERROR shows only the message and the retry button.
            holder.progressBar.visibility = toVisibility(this.loadState == Status.LOADING)
            holder.progressTextView.visibility = toVisibility(this.loadState == Status.ERROR)
            holder.progressTextView.text = "Не удалось загрузить комментарии"
            holder.progressButton.visibility = toVisibility(this.loadState == Status.ERROR)
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder = if (viewType == 0) {
        CommentViewHolder(LayoutInflater.from(group.context).inflate(R.layout.list_item_comment, group, false))
    } else {
        LoadMoreViewHolder(LayoutInflater.from(group.context).inflate(R.layout.list_item_load_more, group, false), retryCallback)
    }

    internal inner class CommentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatarImageView : ImageView = itemView.findViewById(ResourceIds.avaImageView)
        val authorTextView : TextView = itemView.findViewById(ResourceIds.authorTextView)
        val replyToTextView : TextView = itemView.findViewById(ResourceIds.replyToTextView)
        val dateTextView : TextView = itemView.findViewById(ResourceIds.dateTextView)
        val commentTextView : TextView = itemView.findViewById(ResourceIds.commentTextView)
        val answerButton: Button = itemView.findViewById(ResourceIds.answerButton)
        val rateTextView: TextView = itemView.findViewById(ResourceIds.rateTextView)
        val rateMinusImageView: ImageView = itemView.findViewById(ResourceIds.rateMinusImageView)
        val ratePlusImageView: ImageView = itemView.findViewById(ResourceIds.ratePlusImageView)
    }

    /**
     * The click listener is set once, when the holder is created, so every load-more row this
     * holder later shows retries through the same callback.
     */
    internal inner class LoadMoreViewHolder(view: View, val retryCallback: () -> Unit) : RecyclerView.ViewHolder(view) {
        val progressBar: ProgressBar = itemView.findViewById(ResourceIds.progressBar)
        val progressTextView: TextView = itemView.findViewById(ResourceIds.progressTextView)
        val progressButton: Button = itemView.findViewById(ResourceIds.progressButton)

        init {
            this.progressButton.setOnClickListener { this.retryCallback() }
        }
    }
}
