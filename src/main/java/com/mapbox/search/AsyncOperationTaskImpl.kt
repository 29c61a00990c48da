/*
 * Keeps one cancel action per piece of pending work in a list guarded by the task's own monitor.
 * cancel drains that list once and runs each action. onComplete empties it, so a later cancel has
 * nothing left to reach.
 */
package com.mapbox.search

import com.mapbox.common.Cancelable

/**
 * Holds the work an operation started (loader handles, nested tasks) so that cancelling the task
 * cancels them too. Work added after the cancel is cancelled at once; after onComplete nothing is held.
 */
internal class AsyncOperationTaskImpl : AsyncOperationTask {

    private val cancelables = mutableListOf<() -> Unit>()
    private var completed = false

    @Volatile
    override var isCancelled: Boolean = false
        private set

    fun runIfNotCancelled(action: AsyncOperationTaskImpl.() -> Unit) {
        if (!isCancelled) {
            action()
        }
    }

    fun onComplete() = synchronized(this) {
        completed = true
        cancelables.clear()
    }

    operator fun plusAssign(cancelable: Cancelable) = add { cancelable.cancel() }

    operator fun plusAssign(task: AsyncOperationTask) = add { task.cancel() }

    private fun add(cancel: () -> Unit) {
        val cancelNow = synchronized(this) {
            // Work added after onComplete is dropped without being cancelled.
            if (!isCancelled && !completed) cancelables += cancel
            isCancelled
        }
        if (cancelNow) cancel()
    }

    override fun cancel() {
        val toCancel = synchronized(this) {
            // A cancel after onComplete returns here, so isCancelled stays false for a finished
            // task.
            if (isCancelled || completed) return
            isCancelled = true
            cancelables.toList().also { cancelables.clear() }
        }
        // The actions run after the monitor is released, so an action that calls back into this
        // task doesn't run while the lock is held.
        toCancel.forEach { it() }
    }
}
