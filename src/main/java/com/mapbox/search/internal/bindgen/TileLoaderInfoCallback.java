/*
 * Receives one Expected result: a String or a TileGroupInfo.
 */
package com.mapbox.search.internal.bindgen;

import androidx.annotation.NonNull;

import com.mapbox.bindgen.Expected;

public interface TileLoaderInfoCallback {
    void run(@NonNull Expected<String, TileGroupInfo> result);
}
