/*
 * Runs on the caller's executor, so cancellation is checked just before delivery.
 */
package com.mapbox.search

import com.mapbox.bindgen.Expected
import com.mapbox.search.internal.bindgen.TileGroupData

/**
 * Delivers a group's tiles as regions, or the error, unless the task was cancelled.
 */
internal class TileRegionsRunnable(
    val tileRegionsCallback: TileRegionsCallback,
    private val task: AsyncOperationTaskImpl,
    val result: Expected<String, List<TileGroupData>>
) : Runnable {

    override fun run() {
        if (result.isError) {
            task.runIfNotCancelled(TileRegionsErrorAction(this))
        } else {
            task.runIfNotCancelled {
                // Calling onComplete first releases the held work, so a cancel made from inside
                // the user's callback does nothing.
                onComplete()
                // Each tile entry becomes one region named after this group; for example, two
                // entries give two regions with the same group.
                tileRegionsCallback.action.callback.onComplete(result.value!!.map {
                    OfflineTileRegion(group = tileRegionsCallback.group, serviceName = it.addresses, boundary = it.boundary)
                })
            }
        }
    }
}
