/*
 * Publishes the engine-ready result under the engine's initialization lock. It stores the result,
 * dispatches it to each waiting callback on that callback's own executor, then empties the waiting
 * list.
 */
package com.mapbox.search

import com.mapbox.search.common.logger.logd

internal class NotifyEngineReady(
    private val engine: OfflineSearchEngineImpl
) : (Result<List<OfflineTileRegion>>) -> Unit {

    override fun invoke(result: Result<List<OfflineTileRegion>>) {
        logd("addPreviouslyDownloadedRegions result: $result")
        synchronized(engine.initializationLock) {
            engine.engineReadyResult = result
            engine.engineReadyCallbacks.forEach { (callback, executor) ->
                executor.execute {
                    if (result.isSuccess) {
                        callback.onEngineReady(result.getOrThrow())
                    } else {
                        callback.onError(result.exceptionOrNull()!! as Exception)
                    }
                }
            }
            // Clearing inside the lock means each queued callback is notified once by this call.
            engine.engineReadyCallbacks.clear()
        }
    }
}
