/*
 * Takes the list of previously downloaded regions and adds them to the engine. Success is passed
 * to NotifyEngineReady with that same list; any failure is passed on as a failure.
 */
package com.mapbox.search

import java.util.concurrent.Executor

internal class AddPreviouslyDownloadedRegionsCallback(
    private val engine: OfflineSearchEngineImpl,
    private val executor: Executor,
    private val notifyEngineReady: NotifyEngineReady
) : CompletionCallback<List<OfflineTileRegion>> {

    override fun onComplete(result: List<OfflineTileRegion>) {
        engine.addOfflineRegions(
            result,
            executor,
            object : OfflineSearchEngine.AddRegionCallback {
                override fun onAdded() {
                    notifyEngineReady(Result.success(result))
                }

                override fun onError(e: Exception) {
                    notifyEngineReady(Result.failure(e))
                }
            }
        )
    }

    /**
     * When the list itself could not be obtained, no regions are added and the failure is reported
     * straight away.
     */
    override fun onError(e: Exception) {
        notifyEngineReady(Result.failure(e))
    }
}
