/*
 * Bridges the search core's progress reports to the common progress type. Each report is posted to
 * the caller's executor and copied field by field into a new TileRegionLoadProgress. Reports stop
 * reaching the caller once the task is cancelled.
 */
package com.mapbox.search.utils

import com.mapbox.common.TileRegionLoadProgress
import com.mapbox.common.TileRegionLoadProgressCallback
import com.mapbox.search.AsyncOperationTaskImpl
import com.mapbox.search.internal.bindgen.TileGroupLoadProgress
import com.mapbox.search.internal.bindgen.TileLoaderProgressCallback
import java.util.concurrent.Executor

/**
 * Hands the loader's progress to the caller's callback on its executor while the task is not cancelled.
 */
internal class TileRegionLoadProgressCallbackAdapter(
    private val executor: Executor,
    private val task: AsyncOperationTaskImpl,
    private val progressCallback: TileRegionLoadProgressCallback
) : TileLoaderProgressCallback {

    override fun run(progress: TileGroupLoadProgress) {
        executor.execute {
            // The check runs after the hop, so reports already queued when the cancel happens are
            // dropped too.
            task.runIfNotCancelled {
                // Only these four counts are copied, in the order this constructor call lists
                // them.
                progressCallback.run(
                    TileRegionLoadProgress(
                        progress.completedResourceCount,
                        progress.completedResourceSize,
                        progress.erroredResourceCount,
                        progress.requiredResourceCount
                    )
                )
            }
        }
    }
}
