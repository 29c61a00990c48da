/*
 * Receives a TileGroupLoadProgress from a tile group load or update.
 */
package com.mapbox.search.internal.bindgen;

import androidx.annotation.NonNull;

public interface TileLoaderProgressCallback {
    void run(@NonNull TileGroupLoadProgress progress);
}
