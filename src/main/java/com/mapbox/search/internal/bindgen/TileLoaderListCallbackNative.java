/*
 * TileLoaderListCallback whose run and finalize are native, wrapping the reference in peer; its
 * private constructor keeps Java code outside this class from creating one.
 */
package com.mapbox.search.internal.bindgen;

import androidx.annotation.NonNull;

import java.util.List;

final class TileLoaderListCallbackNative implements TileLoaderListCallback {
    private long peer = 0L;

    @SuppressWarnings("nullness")
    private TileLoaderListCallbackNative(long nativeRef) {
        peer = nativeRef;
    }

    @Override
    protected native void finalize() throws Throwable;

    @Override
    public native void run(@NonNull List<String> groups);
}
