/*
 * TileLoaderRemoveCallback whose run and finalize are native, wrapping the reference in peer; its
 * private constructor keeps Java code outside this class from creating one.
 */
package com.mapbox.search.internal.bindgen;

import androidx.annotation.NonNull;

import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.None;

final class TileLoaderRemoveCallbackNative implements TileLoaderRemoveCallback {
    private long peer = 0L;

    @SuppressWarnings("nullness")
    private TileLoaderRemoveCallbackNative(long nativeRef) {
        peer = nativeRef;
    }

    @Override
    protected native void finalize() throws Throwable;

    @Override
    public native void run(@NonNull Expected<String, None> result);
}
