// Stand-in for the Mapbox maps SDK's OnMapReadyCallback (the served SDK needs a native renderer).
package com.mapbox.mapboxsdk.maps;

import androidx.annotation.NonNull;

public interface OnMapReadyCallback {
    void onMapReady(@NonNull MapboxMap mapboxMap);
}
