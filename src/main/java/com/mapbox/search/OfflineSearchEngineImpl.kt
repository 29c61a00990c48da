/*
 * Serves the offline engine by passing each request to the tile loader and moving callbacks onto
 * the caller's executor. Construction lists the stored groups through the same listing path as
 * getTileRegions and hands the list to AddPreviouslyDownloadedRegionsCallback. Tile operations go
 * through runWhenReady: each gets its task at once, and its action waits among the ready callbacks
 * until readiness is known, then runs on engineExecutor. The region-adding methods skip that wait.
 * The ready result and the waiting callbacks are the state shared between threads, both guarded by
 * initializationLock.
 */
package com.mapbox.search

import com.mapbox.common.TileRegionLoadProgressCallback
import com.mapbox.geojson.Geometry
import com.mapbox.search.internal.bindgen.CoreSearchEngine
import com.mapbox.search.internal.bindgen.TileLoaderInterface
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * The engine over a search core and a tile loader. The tile operations and the index updates run on
 * [engineExecutor]. On creation it adds the groups loaded before to the index and then reports ready.
 */
public class OfflineSearchEngineImpl(
    internal val coreEngine: CoreSearchEngine,
    internal val tileLoader: TileLoaderInterface,
    private val engineExecutor: Executor
) : OfflineSearchEngine {

    /**
     * Kept above init because Kotlin initializes in declaration order, and init hands this engine
     * to callbacks that may run before construction ends.
     */
    internal val initializationLock = Any()
    /**
     * Null until readiness is known; afterwards every addEngineReadyCallback gets this success or
     * failure.
     */
    internal var engineReadyResult: Result<List<OfflineTileRegion>>? = null
    /**
     * Callbacks registered before readiness, each paired with the executor it must run on.
     */
    internal val engineReadyCallbacks = mutableListOf<Pair<OfflineSearchEngine.EngineReadyCallback, Executor>>()

    init {
        val callback = AddPreviouslyDownloadedRegionsCallback(this, engineExecutor, NotifyEngineReady(this))
        // This task is never returned, so nothing can cancel the start-up listing.
        tileLoader.listGroups(newListCallback(engineExecutor, AsyncOperationTaskImpl(), callback))
    }

    override fun addEngineReadyCallback(executor: Executor, callback: OfflineSearchEngine.EngineReadyCallback) {
        synchronized(initializationLock) {
            val result = engineReadyResult
            // The null check and the append happen under one lock, so each callback is either
            // queued or posted, never both.
            if (result == null) {
                engineReadyCallbacks += callback to executor
            } else {
                executor.execute(EngineReadyCallbackRunnable(result, this, executor, callback))
            }
        }
    }

    override fun loadTileGroup(
        groupId: String,
        geometry: Geometry,
        executor: Executor,
        progressCallback: TileRegionLoadProgressCallback,
        callback: CompletionCallback<List<OfflineTileRegion>>
    ): AsyncOperationTask =
        runWhenReady(LoadTileGroupAction(this, executor, progressCallback, groupId, geometry, callback))

    /**
     * Lists every stored group through the shared listing path.
     */
    override fun getTileRegions(executor: Executor, callback: CompletionCallback<List<OfflineTileRegion>>) =
        runWhenReady { task -> tileLoader.listGroups(newListCallback(executor, task, callback)) }

    override fun getTileRegions(
        groupId: String,
        executor: Executor,
        callback: CompletionCallback<List<OfflineTileRegion>>
    ): AsyncOperationTask = runWhenReady(TileRegionsAction(this, executor, groupId, callback))

    override fun getGroupInfo(groupId: String, executor: Executor, callback: CompletionCallback<OfflineTileRegion>) =
        runWhenReady { task -> tileLoader.getGroupInfo(groupId, GroupInfoCallback(executor, task, callback, groupId)) }

    override fun removeTileGroup(groupId: String, executor: Executor, callback: CompletionCallback<Unit>) =
        runWhenReady(RemoveTilesGroupAction(this, executor, groupId, callback))

    override fun addOfflineRegion(
        path: String,
        mapsFileNames: List<String>,
        boundaryFileName: String,
        executor: Executor,
        callback: OfflineSearchEngine.AddRegionCallback
    ): AsyncOperationTask {
        val task = AsyncOperationTaskImpl()
        // The task is returned before this work runs on engineExecutor, and the work doesn't wait
        // for readiness.
        engineExecutor.execute {
            AddOfflineRegionCallable(this, path, mapsFileNames, boundaryFileName, executor, task, callback).call()
        }
        return task
    }

    internal fun addOfflineRegions(
        regions: List<OfflineTileRegion>,
        executor: Executor,
        callback: OfflineSearchEngine.AddRegionCallback
    ): AsyncOperationTask {
        val task = AsyncOperationTaskImpl()
        engineExecutor.execute { AddOfflineRegionsCallable(this, regions, executor, task, callback).call() }
        return task
    }

    /**
     * Each call gets its own flag, result list and counter, so concurrent listings share no
     * progress state.
     */
    private fun newListCallback(
        executor: Executor,
        task: AsyncOperationTaskImpl,
        callback: CompletionCallback<List<OfflineTileRegion>>
    ) = TileGroupsListCallback(this, executor, task, callback, AtomicBoolean(false), mutableListOf(), AtomicInteger(0))

    /**
     * Runs [action] on the engine's executor once the engine is ready, unless its task was cancelled by then.
     */
    private fun runWhenReady(action: (AsyncOperationTaskImpl) -> Unit): AsyncOperationTask {
        // The task exists before readiness. A cancel in the meantime makes runIfNotCancelled skip
        // the action later.
        val task = AsyncOperationTaskImpl()
        // The ready callback runs on engineExecutor, not the caller's executor, so every action
        // starts on the engine's thread.
        addEngineReadyCallback(engineExecutor, ActionEngineReadyCallback({ it.runIfNotCancelled(action) }, task))
        return task
    }
}
