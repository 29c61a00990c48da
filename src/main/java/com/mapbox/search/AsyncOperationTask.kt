/*
 * The handle callers use to cancel an operation they started.
 */
package com.mapbox.search

/**
 * The task of a running operation. A cancelled task delivers nothing more to its callbacks.
 */
public interface AsyncOperationTask {

    public val isCancelled: Boolean

    public fun cancel()
}
