/*
 * Adapts engine-ready notifications to a task action. Success and error both run the same action
 * on the stored task, and the regions and the exception are ignored.
 */
package com.mapbox.search

internal class ActionEngineReadyCallback(
    private val action: (AsyncOperationTaskImpl) -> Unit,
    private val task: AsyncOperationTaskImpl
) : OfflineSearchEngine.EngineReadyCallback {

    override fun onEngineReady(offlineTileRegions: List<OfflineTileRegion>) {
        action(task)
    }

    override fun onError(e: Exception) {
        action(task)
    }
}
