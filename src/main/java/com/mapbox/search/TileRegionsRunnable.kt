package com.mapbox.search

import com.mapbox.bindgen.Expected
import com.mapbox.search.internal.bindgen.TileGroupData

/**
 * Delivers a group's tiles as regions, or the error, unless the task was cancelled.
 */
internal class TileRegionsRunnable(
    val outer: TileRegionsCallback,
    private val task: AsyncOperationTaskImpl,
    val result: Expected<String, List<TileGroupData>>
) : Runnable {

    override fun run() {
        if (result.isError) {
            task.runIfNotCancelled(TileRegionsErrorAction(this))
        } else {
            task.runIfNotCancelled {
                onComplete()
                outer.outer.callback.onComplete(result.value!!.map {
                    OfflineTileRegion(group = outer.group, serviceName = it.addresses, boundary = it.boundary)
                })
            }
        }
    }
}
