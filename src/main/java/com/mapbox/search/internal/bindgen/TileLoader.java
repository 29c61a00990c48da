/*
 * Java handle to a native tile loader that works against a TileStore with given TileLoaderOptions.
 * Every operation is a native method that reports back through a callback, and loading and
 * updating also return a Cancelable.
 */
package com.mapbox.search.internal.bindgen;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.common.Cancelable;
import com.mapbox.common.TileStore;
import com.mapbox.geojson.Geometry;

/**
 * Loads, updates, lists and removes tile groups in a tile store.
 */
public class TileLoader implements TileLoaderInterface {
    /**
     * Holds the native reference; the protected constructor sets it from an existing reference,
     * while the public one leaves it at zero in Java and passes this object to native initialize.
     */
    protected long peer = 0L;

    public TileLoader(@NonNull TileStore store, @NonNull TileLoaderOptions options) {
        initialize(this, store, options);
    }

    protected TileLoader(long nativeRef) {
        peer = nativeRef;
    }

    private native void initialize(@NonNull TileLoader nativeObj, @NonNull TileStore store, @NonNull TileLoaderOptions options);

    /**
     * Finalization runs in native code when the garbage collector reclaims this object.
     */
    @Override
    protected native void finalize() throws Throwable;

    @Override
    @AnyThread
    public native void getGroupInfo(@NonNull String groupId, @Nullable TileLoaderInfoCallback callback);

    @Override
    @AnyThread
    public native void getGroupTiles(@NonNull String groupId, @Nullable TileLoaderCallback callback);

    @Override
    @AnyThread
    public native void listGroups(@Nullable TileLoaderListCallback callback);

    /**
     * Both loadGroup overloads take a non-null boundary Geometry; this one takes no progress
     * callback.
     */
    @Override
    @AnyThread
    @NonNull
    public native Cancelable loadGroup(@NonNull String groupId, @NonNull Geometry boundary, @Nullable TileLoaderCallback callback);

    @Override
    @AnyThread
    @NonNull
    public native Cancelable loadGroup(@NonNull String groupId, @NonNull Geometry boundary, @Nullable TileLoaderProgressCallback progressCallback, @Nullable TileLoaderCallback callback);

    @Override
    @AnyThread
    public native void removeGroup(@NonNull String groupId, @Nullable TileLoaderRemoveCallback callback);

    @Override
    @AnyThread
    @NonNull
    public native Cancelable updateGroup(@NonNull String groupId, @Nullable TileLoaderProgressCallback progressCallback, @Nullable TileLoaderCallback callback);
}
