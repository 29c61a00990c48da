package com.mapbox.search

internal class TileRegionsErrorAction(
    private val outer: TileRegionsRunnable
) : (AsyncOperationTaskImpl) -> Unit {

    /**
     * The task is marked complete before the error, naming the group and its error text, is
     * reported.
     */
    override fun invoke(task: AsyncOperationTaskImpl) {
        task.onComplete()
        outer.outer.outer.callback.onError(
            Exception(
                "Unable to load tile regions for ${outer.outer.group} group: ${outer.result.error}"
            )
        )
    }
}
