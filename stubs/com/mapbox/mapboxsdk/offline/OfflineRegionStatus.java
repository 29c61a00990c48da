// Stand-in for the Mapbox maps SDK's OfflineRegionStatus (the served SDK needs a native renderer): how far a
// region's download has come.
package com.mapbox.mapboxsdk.offline;

/**
 * Lacks the SDK's resource and byte counts.
 */
public class OfflineRegionStatus {
    private final int downloadState;
    private final boolean complete;

    OfflineRegionStatus(int downloadState, boolean complete) {
        this.downloadState = downloadState;
        this.complete = complete;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public boolean isComplete() {
        return complete;
    }
}
