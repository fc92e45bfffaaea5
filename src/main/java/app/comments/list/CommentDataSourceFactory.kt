/*
 * Builds a new CommentDataSource for the question whenever the paging library asks for one. It
 * keeps the newest one in dataSource and posts it to dataSourceLiveData, so observers can reach
 * its networkState and retryAction.
 */
package app.comments.list

import android.arch.lifecycle.MutableLiveData
import android.arch.paging.DataSource
import app.network.model.comment.Comment

internal class CommentDataSourceFactory(
        private val questionId: String,
        private val token: String
) : DataSource.Factory<Long, Comment>() {
    /**
     * Reading this before the first create() call throws, since a lateinit property has no value
     * until it is assigned.
     */
    lateinit var dataSource: CommentDataSource

    val dataSourceLiveData = MutableLiveData<CommentDataSource>()

    override fun create(): DataSource<Long, Comment> {
        dataSource = CommentDataSource(questionId, token)

        dataSourceLiveData.postValue(dataSource)

        return dataSource
    }
}
