/*
 * Receives one Expected result: a String or a list of TileGroupData.
 */
package com.mapbox.search.internal.bindgen;

import androidx.annotation.NonNull;

import com.mapbox.bindgen.Expected;

import java.util.List;

public interface TileLoaderCallback {
    void run(@NonNull Expected<String, List<TileGroupData>> result);
}
