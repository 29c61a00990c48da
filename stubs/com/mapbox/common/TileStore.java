// Stand-in for com.mapbox.common's tile store (not served): the folder that loaded tiles are kept in.
package com.mapbox.common;

import androidx.annotation.NonNull;

import java.io.File;

public class TileStore {
    @NonNull
    private final File folder;

    public TileStore(@NonNull File folder) {
        this.folder = folder;
    }

    @NonNull
    public File getFolder() {
        return folder;
    }
}
