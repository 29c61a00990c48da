/*
 * TileLoaderProgressCallback whose run and finalize are native, wrapping the reference in peer;
 * its private constructor keeps Java code outside this class from creating one.
 */
package com.mapbox.search.internal.bindgen;

import androidx.annotation.NonNull;

final class TileLoaderProgressCallbackNative implements TileLoaderProgressCallback {
    private long peer = 0L;

    @SuppressWarnings("nullness")
    private TileLoaderProgressCallbackNative(long nativeRef) {
        peer = nativeRef;
    }

    @Override
    protected native void finalize() throws Throwable;

    @Override
    public native void run(@NonNull TileGroupLoadProgress progress);
}
