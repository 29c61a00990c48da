// Stand-in for the Mapbox maps SDK's OfflineRegionDefinition (the served SDK needs a native renderer): what area
// of which style, between which zooms, an offline region holds.
package com.mapbox.mapboxsdk.offline;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public interface OfflineRegionDefinition {
    String getStyleURL();

    LatLngBounds getBounds();

    double getMinZoom();

    double getMaxZoom();

    float getPixelRatio();
}
