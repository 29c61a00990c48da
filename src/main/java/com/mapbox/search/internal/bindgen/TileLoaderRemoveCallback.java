/*
 * Receives an Expected holding either a String or None after a group removal.
 */
package com.mapbox.search.internal.bindgen;

import androidx.annotation.NonNull;

import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.None;

public interface TileLoaderRemoveCallback {
    void run(@NonNull Expected<String, None> result);
}
