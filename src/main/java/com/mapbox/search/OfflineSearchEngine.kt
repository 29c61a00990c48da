/*
 * Declares the offline search API: a readiness notification, loading, listing, inspecting and
 * removing tile groups, and adding a region from files. Every operation takes the executor its
 * callbacks must run on. Every operation except the readiness registration returns a task whose
 * cancel stops further callbacks. The tile operations are held back until readiness is known.
 */
package com.mapbox.search

import com.mapbox.common.TileRegionLoadProgressCallback
import com.mapbox.geojson.Geometry
import java.util.concurrent.Executor

/**
 * Offline search over tile groups kept in a tile store. The engine becomes ready once the groups
 * loaded before are in its index; the tile operations wait for that. Each callback runs on the
 * executor passed with it.
 */
public interface OfflineSearchEngine {

    /**
     * Registers for the ready state. In the implementation, a callback registered after readiness
     * is known is posted to its executor at once rather than queued.
     */
    public fun addEngineReadyCallback(executor: Executor, callback: EngineReadyCallback)

    /**
     * Loads the tiles of [groupId] that lie in [geometry] and adds them to the index.
     */
    public fun loadTileGroup(
        groupId: String,
        geometry: Geometry,
        executor: Executor,
        progressCallback: TileRegionLoadProgressCallback,
        callback: CompletionCallback<List<OfflineTileRegion>>
    ): AsyncOperationTask

    /**
     * The regions of every loaded group.
     */
    public fun getTileRegions(executor: Executor, callback: CompletionCallback<List<OfflineTileRegion>>): AsyncOperationTask

    /**
     * The regions of one loaded group.
     */
    public fun getTileRegions(
        groupId: String,
        executor: Executor,
        callback: CompletionCallback<List<OfflineTileRegion>>
    ): AsyncOperationTask

    /**
     * Reports one region describing the group as a whole.
     */
    public fun getGroupInfo(groupId: String, executor: Executor, callback: CompletionCallback<OfflineTileRegion>): AsyncOperationTask

    /**
     * Removes the group from the tile store; success carries only Unit.
     */
    public fun removeTileGroup(groupId: String, executor: Executor, callback: CompletionCallback<Unit>): AsyncOperationTask

    /**
     * Adds a region to the index from its files: address files and a boundary file, named relative to [path].
     */
    public fun addOfflineRegion(
        path: String,
        mapsFileNames: List<String>,
        boundaryFileName: String,
        executor: Executor,
        callback: AddRegionCallback
    ): AsyncOperationTask

    /**
     * Outcome of addOfflineRegion: onAdded once the region is indexed, onError otherwise.
     */
    public interface AddRegionCallback {

        public fun onAdded()

        public fun onError(e: Exception)
    }

    /**
     * onEngineReady carries the regions of the groups found at start-up.
     */
    public interface EngineReadyCallback {

        public fun onEngineReady(offlineTileRegions: List<OfflineTileRegion>)

        public fun onError(e: Exception)
    }
}
