/*
 * Receives the list of available tile groups, requests each group's tiles from the tile loader,
 * and merges them into one list that is delivered on success. The error flag, the accumulator list
 * and the counter of finished groups come from the caller. The per-group callbacks share them to
 * decide which callback ends the task. Every outcome is posted to the executor and is skipped if
 * the task has been cancelled.
 */
package com.mapbox.search

import com.mapbox.search.common.logger.logd
import com.mapbox.search.internal.bindgen.TileLoaderCallback
import com.mapbox.search.internal.bindgen.TileLoaderListCallback
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

internal class TileGroupsListCallback(
    private val engine: OfflineSearchEngineImpl, // for capturing
    private val executor: Executor,
    private val task: AsyncOperationTaskImpl,
    private val callback: CompletionCallback<List<OfflineTileRegion>>,
    private val errorReported: AtomicBoolean,
    private val allTiles: MutableList<OfflineTileRegion>,
    private val resultsCount: AtomicInteger,
) : TileLoaderListCallback {

    override fun run(groups: List<String>) {
        logd("Available groups: $groups")

        // An empty list completes at once with no regions, and the loop below then issues no
        // requests.
        if (groups.isEmpty()) {
            executor.execute { task.runIfNotCancelled {
                onComplete()
                callback.onComplete(emptyList())
            }}
        }

        for (g in groups) {
            // New requests stop once a group has failed or the task is cancelled, but requests
            // already sent can still call back.
            if (errorReported.get() || task.isCancelled) {
                break
            }

            engine.tileLoader.getGroupTiles(g, TileLoaderCallback {
                logd("getGroupTiles($g)")

                // Results arriving after a failure or a cancellation are dropped without touching
                // the shared state.
                if (errorReported.get() || task.isCancelled) {
                    return@TileLoaderCallback
                }

                if (it.isError) {
                    errorReported.set(true)
                    executor.execute { task.runIfNotCancelled {
                        onComplete()
                        callback.onError(Exception("Unable to retrieve the list of the loaded tiles from '$g' group: $it"))
                    }}
                } else {
                    // This branch is reached only when the result is not an error, so the value is
                    // read with !!.
                    val regions = it.value!!.map {
                        OfflineTileRegion(
                            group = g,
                            serviceName = it.addresses,
                            boundary = it.boundary,
                        )
                    }

                    // Appends are guarded by locking on the shared list itself.
                    synchronized(allTiles) { allTiles += regions }

                    // Success is posted only when the count reaches the number of groups, so with
                    // 3 groups it is the third successful callback that delivers allTiles.
                    if (resultsCount.incrementAndGet() == groups.size) {
                        executor.execute { task.runIfNotCancelled {
                            onComplete()
                            callback.onComplete(allTiles)
                        }}
                    }
                }
            })
        }
    }
}
