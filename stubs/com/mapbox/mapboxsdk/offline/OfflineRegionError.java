// Stand-in for the Mapbox maps SDK's OfflineRegionError (the served SDK needs a native renderer): what went wrong
// in a download. No tiles are fetched here, so the stand-in's downloads report none.
package com.mapbox.mapboxsdk.offline;

public class OfflineRegionError {
    private final String message;

    OfflineRegionError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
