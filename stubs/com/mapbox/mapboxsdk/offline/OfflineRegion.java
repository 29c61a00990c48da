// Stand-in for the Mapbox maps SDK's OfflineRegion (the served SDK needs a native renderer and a tile server): a
// stored region with its id, definition and metadata. A download reports the region complete at once, as no tiles
// can be fetched here.
package com.mapbox.mapboxsdk.offline;

import androidx.annotation.NonNull;

public class OfflineRegion {
    public static final int STATE_INACTIVE = 0;
    public static final int STATE_ACTIVE = 1;
    private final OfflineManager manager;
    private final long id;
    private final OfflineRegionDefinition definition;
    private final byte[] metadata;
    private OfflineRegionObserver observer;

    OfflineRegion(OfflineManager manager, long id, OfflineRegionDefinition definition, byte[] metadata) {
        this.manager = manager;
        this.id = id;
        this.definition = definition;
        this.metadata = metadata;
    }

    public long getID() {
        return id;
    }

    public OfflineRegionDefinition getDefinition() {
        return definition;
    }

    public byte[] getMetadata() {
        return metadata;
    }

    public void setObserver(OfflineRegionObserver observer) {
        this.observer = observer;
    }

    public void setDownloadState(int state) {
        if (observer == null) {
            return;
        }
        observer.onStatusChanged(new OfflineRegionStatus(state, state == STATE_ACTIVE));
    }

    public void delete(@NonNull OfflineRegionDeleteCallback callback) {
        try {
            // Only the stored entry is removed, as no tiles exist here; the callback runs before
            // delete returns, where the SDK answers later.
            manager.remove(this);
        } catch (Exception e) {
            callback.onError(e.getMessage());
            return;
        }
        callback.onDelete();
    }

    public interface OfflineRegionObserver {
        void onStatusChanged(OfflineRegionStatus status);
    }

    public interface OfflineRegionDeleteCallback {
        void onDelete();

        void onError(String error);
    }
}
