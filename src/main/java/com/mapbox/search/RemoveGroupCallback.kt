package com.mapbox.search

import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import com.mapbox.search.internal.bindgen.TileLoaderRemoveCallback

internal class RemoveGroupCallback(private val action: RemoveTilesGroupAction, private val task: AsyncOperationTaskImpl) : TileLoaderRemoveCallback {

    override fun run(result: Expected<String, None>) {
        // The task is marked complete before the outcome is delivered on the action's executor.
        // Nothing is delivered once the task is cancelled.
        action.executor.execute { task.runIfNotCancelled {
            onComplete()
            result.onValue {
                action.callback.onComplete(Unit)
            }
            .onError {
                action.callback.onError(Exception("Unable to remove tiles for ${action.groupId} group: $it"))
            }
        }}
    }
}
