package com.mapbox.search.record

import com.mapbox.search.AsyncOperationTask
import com.mapbox.search.CompletionCallback
import com.mapbox.search.result.SearchResult
import java.util.concurrent.Executor

/**
 * Primary interface used for accessing search history entries.
 */
public interface HistoryService : HistoryDataProvider {

    /**
     * Attempts to add an entry to the history.
     *
     * This is not a synchronous operation. The [callback] will be triggered upon its completion.
     *
     * @param searchResult entry to be added
     * @param executor the [Executor] where the callback will run
     * @param callback result of the operation
     *
     * @return the task of the operation
     */
    public fun addToHistoryIfNeeded(
        searchResult: SearchResult,
        executor: Executor,
        callback: CompletionCallback<Boolean>
    ): AsyncOperationTask
}
