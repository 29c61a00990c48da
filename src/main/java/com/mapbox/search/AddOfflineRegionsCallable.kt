/*
 * Adds several tile regions to the core engine one at a time and collects the failures. A single
 * combined result is then reported on the executor, through the task's runIfNotCancelled.
 */
package com.mapbox.search

import java.util.concurrent.Callable
import java.util.concurrent.Executor

internal class AddOfflineRegionsCallable(
    private val engine: OfflineSearchEngineImpl,
    private val tileRegions: List<OfflineTileRegion>,
    private val executor: Executor,
    private val task: AsyncOperationTaskImpl,
    private val callback: OfflineSearchEngine.AddRegionCallback
) : Callable<Unit> {

    override fun call() {
        val path = ""
        val tilesAddErrors = mutableListOf<Pair<OfflineTileRegion, String>>()
        // Every region is attempted even after a failure. With three regions where one fails, the
        // callback gets one error that lists that region and its message.
        tileRegions.forEach {
            val expected = engine.coreEngine.addOfflineRegion(
                path,
                it.addressesPathnames,
                it.boundaryPathname
            )

            if (expected.isError) {
                // A null error text falls back to a fixed message, so each failure still carries a
                // reason.
                tilesAddErrors += it to (expected.error ?: "Unable to add offline region")
            }
        }

        executor.execute {
            task.runIfNotCancelled {
                onComplete()

                if (tilesAddErrors.isEmpty()) {
                    callback.onAdded()
                } else {
                    callback.onError(Exception("Not all tiles have been added, failed: $tilesAddErrors"))
                }
            }
        }
    }
}
