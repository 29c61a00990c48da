// Stand-in for the Mapbox scale-bar plugin (the served plugin draws on the native map): keeps whether the scale
// bar is created and shown; it draws nothing.
package com.mapbox.pluginscalebar;

import androidx.annotation.NonNull;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public class ScaleBarPlugin {
    private boolean created;
    private boolean enabled;

    /**
     * Both arguments are ignored here.
     */
    public ScaleBarPlugin(@NonNull MapView mapView, @NonNull MapboxMap mapboxMap) {
    }

    public void create(@NonNull ScaleBarOptions options) {
        created = true;
        enabled = true;
    }

    public void setEnabled(boolean enabled) {
        if (!created) {
            throw new IllegalStateException("Create the scale bar with create(ScaleBarOptions) first");
        }
        this.enabled = enabled;
    }
}
