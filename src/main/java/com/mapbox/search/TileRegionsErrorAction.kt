/*
 * Reports a failure to load tile regions. The task is completed first, then the callback gets an
 * exception naming the group and the runnable's error.
 */
package com.mapbox.search

internal class TileRegionsErrorAction(
    private val runnable: TileRegionsRunnable
) : (AsyncOperationTaskImpl) -> Unit {

    override fun invoke(task: AsyncOperationTaskImpl) {
        task.onComplete()
        runnable.tileRegionsCallback.action.callback.onError(
            Exception(
                "Unable to load tile regions for ${runnable.tileRegionsCallback.group} group: ${runnable.result.error}"
            )
        )
    }
}
