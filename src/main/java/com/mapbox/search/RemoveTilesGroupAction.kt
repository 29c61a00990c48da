/*
 * Invoked by runWhenReady once the engine is ready. It passes itself and the task so the callback
 * can reach executor and callback.
 */
package com.mapbox.search

import java.util.concurrent.Executor

/**
 * Removes one tile group; RemoveGroupCallback delivers the outcome.
 */
internal class RemoveTilesGroupAction(
    private val engine: OfflineSearchEngineImpl,
    val executor: Executor,
    val groupId: String,
    val callback: CompletionCallback<Unit>
) : (AsyncOperationTaskImpl) -> Unit {

    override fun invoke(task: AsyncOperationTaskImpl) {
        engine.tileLoader.removeGroup(groupId, RemoveGroupCallback(this, task))
    }
}
