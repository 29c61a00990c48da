/*
 * Loads one tile group for a geometry and then adds the loaded tiles to the offline search index,
 * reporting through a single completion callback. The loader's success starts a second
 * asynchronous step. The handles returned by both steps are added to the same task. On every path
 * shown, the task is marked complete before the completion callback is told the outcome.
 */
package com.mapbox.search

import com.mapbox.common.TileRegionLoadProgressCallback
import com.mapbox.geojson.Geometry
import com.mapbox.search.common.extension.realToString
import com.mapbox.search.common.logger.logd
import com.mapbox.search.internal.bindgen.TileLoaderCallback
import com.mapbox.search.utils.TileRegionLoadProgressCallbackAdapter
import java.util.concurrent.Executor

internal class LoadTileGroupAction(
    private val engine: OfflineSearchEngineImpl, // for capturing
    private val executor: Executor,
    private val progressCallback: TileRegionLoadProgressCallback,
    private val groupId: String,
    private val geometry: Geometry,
    private val completionCallback: CompletionCallback<List<OfflineTileRegion>>
) : (AsyncOperationTaskImpl) -> Unit {
    override fun invoke(task: AsyncOperationTaskImpl) {
        // The adapter receives the executor and the task along with the caller's progress
        // callback, and load progress is reported through it.
        val adapter = TileRegionLoadProgressCallbackAdapter(executor, task, progressCallback)

        // The handle returned by loadGroup is added to the task with +=, so it is attached before
        // any result arrives.
        task += engine.tileLoader.loadGroup(groupId, geometry, adapter, TileLoaderCallback {
            logd("loadGroup(): ${it.realToString()}")
            it.onValue {
                // Each loaded tile becomes one OfflineTileRegion tagged with this group id, with
                // its addresses value stored as serviceName.
                val regions = it.map {
                    OfflineTileRegion(
                        group = groupId,
                        serviceName = it.addresses,
                        boundary = it.boundary,
                    )
                }

                // Regions reach the search index only after a successful load, and the handle for
                // this second step is added to the task as well.
                task += engine.addOfflineRegions(
                    regions,
                    executor,
                    object : OfflineSearchEngine.AddRegionCallback {
                        override fun onAdded() {
                            task.onComplete()
                            completionCallback.onComplete(regions)
                        }

                        override fun onError(e: Exception) {
                            task.onComplete()
                            completionCallback.onError(Exception("Tiles was loaded but unable to add them to search index", e))
                        }
                    },
                )
            }
            .onError { error ->
                executor.execute { task.runIfNotCancelled {
                    // This runs on the executor and only if the task is still not cancelled at
                    // that point, and the loader's error is embedded in the message.
                    onComplete()
                    val exception = Exception("Unable to load tiles for $groupId group: $error")
                    completionCallback.onError(exception)
                }}
            }
        })
    }
}
