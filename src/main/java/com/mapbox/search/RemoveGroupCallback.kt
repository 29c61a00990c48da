package com.mapbox.search

import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import com.mapbox.search.internal.bindgen.TileLoaderRemoveCallback

internal class RemoveGroupCallback(private val outer: RemoveTilesGroupAction, private val task: AsyncOperationTaskImpl) : TileLoaderRemoveCallback {

    override fun run(result: Expected<String, None>) {
        // The task is marked complete before the outcome is delivered on outer's executor. Nothing
        // is delivered once the task is cancelled.
        outer.executor.execute { task.runIfNotCancelled {
            onComplete()
            result.onValue {
                outer.callback.onComplete(Unit)
            }
            .onError {
                outer.callback.onError(Exception("Unable to remove tiles for ${outer.groupId} group: $it"))
            }
        }}
    }
}
