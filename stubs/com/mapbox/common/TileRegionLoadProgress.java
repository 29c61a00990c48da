// Stand-in for com.mapbox.common's tile region load progress (not served): resources (files) done and required.
package com.mapbox.common;

/**
 * Keeps the four counts and size it is built with and returns them unchanged.
 */
public class TileRegionLoadProgress {
    private final long completedResourceCount;
    private final long completedResourceSize;
    private final long erroredResourceCount;
    private final long requiredResourceCount;

    public TileRegionLoadProgress(long completedResourceCount, long completedResourceSize,
                                  long erroredResourceCount, long requiredResourceCount) {
        this.completedResourceCount = completedResourceCount;
        this.completedResourceSize = completedResourceSize;
        this.erroredResourceCount = erroredResourceCount;
        this.requiredResourceCount = requiredResourceCount;
    }

    public long getCompletedResourceCount() {
        return completedResourceCount;
    }

    public long getCompletedResourceSize() {
        return completedResourceSize;
    }

    public long getErroredResourceCount() {
        return erroredResourceCount;
    }

    public long getRequiredResourceCount() {
        return requiredResourceCount;
    }
}
