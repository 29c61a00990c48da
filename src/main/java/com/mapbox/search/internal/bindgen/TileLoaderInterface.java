/*
 * Contract for tile group operations, each marked callable from any thread and each answering
 * through a callback.
 */
package com.mapbox.search.internal.bindgen;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.common.Cancelable;
import com.mapbox.geojson.Geometry;

/**
 * Loads, updates, lists and removes tile groups.
 */
public interface TileLoaderInterface {
    @AnyThread
    void getGroupInfo(@NonNull String groupId, @Nullable TileLoaderInfoCallback callback);

    @AnyThread
    void getGroupTiles(@NonNull String groupId, @Nullable TileLoaderCallback callback);

    /**
     * Listing needs no group id, and the callback receives a list of strings.
     */
    @AnyThread
    void listGroups(@Nullable TileLoaderListCallback callback);

    /**
     * Load and update return a Cancelable, while info, tiles, list and remove return no handle and
     * cannot be stopped through this interface.
     */
    @AnyThread
    @NonNull
    Cancelable loadGroup(@NonNull String groupId, @NonNull Geometry boundary, @Nullable TileLoaderCallback callback);

    @AnyThread
    @NonNull
    Cancelable loadGroup(@NonNull String groupId, @NonNull Geometry boundary, @Nullable TileLoaderProgressCallback progressCallback, @Nullable TileLoaderCallback callback);

    @AnyThread
    void removeGroup(@NonNull String groupId, @Nullable TileLoaderRemoveCallback callback);

    @AnyThread
    @NonNull
    Cancelable updateGroup(@NonNull String groupId, @Nullable TileLoaderProgressCallback progressCallback, @Nullable TileLoaderCallback callback);
}
