// Stand-in for com.mapbox.common's tile region load progress callback (not served).
package com.mapbox.common;

import androidx.annotation.NonNull;

public interface TileRegionLoadProgressCallback {
    void run(@NonNull TileRegionLoadProgress progress);
}
