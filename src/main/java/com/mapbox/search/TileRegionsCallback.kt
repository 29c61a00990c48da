/*
 * Receives the loader's result for one group and moves it onto the caller's executor, where
 * TileRegionsRunnable checks cancellation and delivers it.
 */
package com.mapbox.search

import com.mapbox.bindgen.Expected
import com.mapbox.search.internal.bindgen.TileGroupData
import com.mapbox.search.internal.bindgen.TileLoaderCallback

internal class TileRegionsCallback(
    val action: TileRegionsAction,
    private val task: AsyncOperationTaskImpl,
    val group: String
) : TileLoaderCallback {

    override fun run(result: Expected<String, List<TileGroupData>>) {
        action.executor.execute(TileRegionsRunnable(this, task, result))
    }
}
