/*
 * Loads a question's comments page by page for the paging library, using the numeric id of the
 * last comment shown as the key. Each load asks RemoteRepository for a LiveData and observes it on
 * the main thread. A successful page goes to the paging callback, and the observer removes itself
 * once the status leaves LOADING. Progress is published through networkState, whose Boolean is
 * true for the first page and false for later ones. A failed load leaves retryAction set to rerun
 * that same request with its original params and callback, and a success clears it again.
 */
package app.comments.list

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.paging.ItemKeyedDataSource
import app.data.repo.RemoteRepository
import app.data.repo.Resource
import app.data.repo.Resource.Status
import app.network.model.comment.Comment
import app.network.model.comment.CommentsResponse
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class CommentDataSource(
        private val questionId: String,
        private val token: String
) : ItemKeyedDataSource<Long, Comment>() {
    /**
     * Null until a load fails; it then holds a closure that repeats the failed load, and it goes
     * back to null on the next success.
     */
    var retryAction: (() -> Unit)? = null

    val networkState = MutableLiveData<Resource<Boolean>>()

    init {
        // Posted at construction so observers see the first page as loading before loadInitial has
        // even started its request.
        networkState.postValue(Resource.loading(true))
    }

    override fun getKey(item: Comment): Long {
        // The paging library passes the key of the last loaded comment to loadAfter, so each later
        // page continues from that comment's id.
        return item.id.toLong()
    }

    override fun loadInitial(params: LoadInitialParams<Long>, callback: LoadInitialCallback<Comment>) {
        // The work hops straight back to the main thread through uiThread, because observeForever
        // must be called there; the repository call and observer registration both run on that
        // thread.
        doAsync {
            uiThread {
                // A null cursor asks the repository for the first page.
                val data = RemoteRepository.instance.loadQuestionComments(questionId, token, null)

                data.observeForever(object : Observer<Resource<CommentsResponse>> {
                            override fun onChanged(resource: Resource<CommentsResponse>?) {
                                if (resource == null) return

                                when (resource.status) {
                                    Status.LOADING -> networkState.postValue(Resource.loading(true))
                                    Status.SUCCESS -> {
                                        retryAction = null

                                        networkState.postValue(Resource.success(true))

                                        // If a successful response carries no data, the callback
                                        // is not called for this page.
                                        resource.data?.let { callback.onResult(it.comments) }
                                    }
                                    Status.ERROR -> {
                                        retryAction = {
                                            loadInitial(params, callback)
                                        }

                                        resource.error?.let { networkState.postValue(Resource.error(true, it)) }
                                    }
                                }

                                // Stop observing once the request has finished
                                if (resource.status != Status.LOADING) {
                                    // LOADING updates keep the observer attached, and the first
                                    // final status detaches it so a finished request no longer
                                    // calls into this source.
                                    data.removeObserver(this)
                                }
                            }
                        })
            }
        }
    }

    override fun loadAfter(params: LoadParams<Long>, callback: LoadCallback<Comment>) {
        doAsync {
            uiThread {
                // The key is the id of the last comment already loaded, sent to the repository as
                // a string cursor.
                val data = RemoteRepository.instance.loadQuestionComments(questionId, token, params.key.toString())

                data.observeForever(object : Observer<Resource<CommentsResponse>> {
                            override fun onChanged(resource: Resource<CommentsResponse>?) {
                                if (resource == null) return

                                when (resource.status) {
                                    // The false flag marks these states as belonging to a later
                                    // page rather than the first one.
                                    Status.LOADING -> networkState.postValue(Resource.loading(false))
                                    Status.SUCCESS -> {
                                        retryAction = null

                                        networkState.postValue(Resource.success(false))

                                        resource.data?.let { callback.onResult(it.comments) }
                                    }
                                    Status.ERROR -> {
                                        retryAction = {
                                            loadAfter(params, callback)
                                        }

                                        resource.error?.let { networkState.postValue(Resource.error(false, it)) }
                                    }
                                }

                                // Stop observing once the request has finished
                                if (resource.status != Status.LOADING) {
                                    data.removeObserver(this)
                                }
                            }
                        })
            }
        }
    }

    override fun loadBefore(params: LoadParams<Long>, callback: LoadCallback<Comment>) {
        // Pages are only loaded after the last comment, so there is nothing before the first.
    }
}
