/*
 * Takes tile group info from the tile loader and hands it to a completion callback on the given
 * executor, through the task's runIfNotCancelled.
 */
package com.mapbox.search

import com.mapbox.bindgen.Expected
import com.mapbox.search.internal.bindgen.TileGroupInfo
import com.mapbox.search.internal.bindgen.TileLoaderInfoCallback
import com.mapbox.search.utils.extension.toTileRegion
import java.util.concurrent.Executor

internal class GroupInfoCallback(
    private val executor: Executor,
    private val task: AsyncOperationTaskImpl,
    private val callback: CompletionCallback<OfflineTileRegion>,
    private val groupId: String
) : TileLoaderInfoCallback {

    override fun run(result: Expected<String, TileGroupInfo>) {
        executor.execute {
            task.runIfNotCancelled {
                // The task is marked complete before either branch reports.
                onComplete()

                result
                    .onValue { info -> callback.onComplete(info.toTileRegion()) }
                    .onError { message ->
                        callback.onError(
                            Exception("Unable to load group info for $groupId group: $message")
                        )
                    }
            }
        }
    }
}
