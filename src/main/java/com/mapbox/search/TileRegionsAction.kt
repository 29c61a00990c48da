/*
 * Runs on the engine executor after readiness and asks the loader for one group's tiles. The
 * callback keeps this action to reach the caller's executor and callback.
 */
package com.mapbox.search

import java.util.concurrent.Executor

/**
 * Gets the regions of one tile group.
 */
internal class TileRegionsAction(
    private val engine: OfflineSearchEngineImpl,
    val executor: Executor,
    private val groupId: String,
    val callback: CompletionCallback<List<OfflineTileRegion>>
) : (AsyncOperationTaskImpl) -> Unit {

    override fun invoke(task: AsyncOperationTaskImpl) {
        engine.tileLoader.getGroupTiles(groupId, TileRegionsCallback(this, task, groupId))
    }
}
