/*
 * Callers pass this to get an operation's outcome, either a value or an exception.
 */
package com.mapbox.search

/**
 * Receives the outcome of an asynchronous operation: its result or the error that ended it.
 */
public interface CompletionCallback<T> {

    public fun onComplete(result: T)

    public fun onError(e: Exception)
}
