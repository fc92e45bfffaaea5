/*
 * Stand-in for org.jetbrains.anko's doAsync / uiThread (anko-commons 0.10.x), which no package
 * registry serves here. Same shape and behaviour: doAsync runs the task on a background executor,
 * uiThread runs its block on the main thread (at once if already there, else posted to the main
 * Looper) while the receiver is still reachable.
 */
package org.jetbrains.anko

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * The receiver of a doAsync task, kept weakly.
 */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private object BackgroundExecutor {
    val executor: ExecutorService = Executors.newScheduledThreadPool(2 * Runtime.getRuntime().availableProcessors())

    fun <T> submit(task: () -> T): Future<T> = executor.submit(task)
}

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Runs [f] on the main thread with the receiver; false if the receiver is gone.
 */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val ref = weakRef.get() ?: return false
    if (Looper.getMainLooper().thread == Thread.currentThread()) {
        f(ref)
    } else {
        mainHandler.post { f(ref) }
    }
    return true
}

/**
 * Runs [task] on a background thread; an exception it throws ends the task.
 */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    // No exception handler: a throw stays unseen in the Future, where Anko's default handler
    // prints its stack trace.
    return BackgroundExecutor.submit { context.task() }
}
