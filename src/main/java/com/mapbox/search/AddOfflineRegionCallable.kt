/*
 * Adds one offline region to the core engine on the calling thread. The outcome is then reported
 * to the callback on the given executor, through the task's runIfNotCancelled.
 */
package com.mapbox.search

import java.util.concurrent.Callable
import java.util.concurrent.Executor

internal class AddOfflineRegionCallable(
    private val engine: OfflineSearchEngineImpl,
    private val path: String,
    private val mapsFileNames: List<String>,
    private val boundaryFileName: String,
    private val executor: Executor,
    private val task: AsyncOperationTaskImpl,
    private val callback: OfflineSearchEngine.AddRegionCallback
) : Callable<Unit> {

    override fun call() {
        // Ensures the path ends in a slash before it is passed on. For example, "maps" becomes
        // "maps/", while "maps/" stays unchanged.
        val regionPath = if (path.endsWith("/")) path else "$path/"
        val expected = engine.coreEngine.addOfflineRegion(regionPath, mapsFileNames, boundaryFileName)
        executor.execute {
            task.runIfNotCancelled {
                // The task is marked complete before the callback fires, on both success and
                // error.
                onComplete()

                expected
                    .onValue {
                        callback.onAdded()
                    }
                    .onError { error ->
                        val message = if (error.isNotEmpty()) {
                            error
                        } else {
                            "Unable to add offline region. Check that all " +
                                "specified files exist and accessible."
                        }

                        callback.onError(Exception(message))
                    }
            }
        }
    }
}
