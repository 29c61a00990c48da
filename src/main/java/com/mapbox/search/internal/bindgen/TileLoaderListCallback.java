/*
 * Receives the result of listing groups as a list of strings.
 */
package com.mapbox.search.internal.bindgen;

import androidx.annotation.NonNull;

import java.util.List;

public interface TileLoaderListCallback {
    void run(@NonNull List<String> groups);
}
