/*
 * When run, delivers a stored engine-ready result to its callback: the region list on success, or
 * the held exception on failure.
 */
package com.mapbox.search

import java.util.concurrent.Executor

internal class EngineReadyCallbackRunnable(
    private val result: Result<List<OfflineTileRegion>>,
    private val engine: OfflineSearchEngineImpl,
    private val executor: Executor,
    private val callback: OfflineSearchEngine.EngineReadyCallback
) : Runnable {

    override fun run() {
        if (result.isSuccess) {
            callback.onEngineReady(result.getOrThrow())
        } else {
            callback.onError(result.exceptionOrNull() as Exception)
        }
    }
}
