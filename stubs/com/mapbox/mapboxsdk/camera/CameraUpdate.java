// Stand-in for the Mapbox maps SDK's CameraUpdate (the served SDK needs a native renderer): a change of camera,
// worked out against the map it is applied to.
package com.mapbox.mapboxsdk.camera;

import androidx.annotation.NonNull;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraUpdate {
    CameraPosition getCameraPosition(@NonNull MapboxMap mapboxMap);
}
