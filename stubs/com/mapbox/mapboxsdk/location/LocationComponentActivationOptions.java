// Stand-in for the Mapbox maps SDK's LocationComponentActivationOptions (the served SDK needs a native renderer):
// the options a location component is activated with, built from a context and a style; the stand-in component,
// which draws no puck, needs none of them.
package com.mapbox.mapboxsdk.location;

import android.content.Context;

import androidx.annotation.NonNull;

import com.mapbox.mapboxsdk.maps.Style;

public class LocationComponentActivationOptions {
    private LocationComponentActivationOptions() {
    }

    @NonNull
    public static Builder builder(@NonNull Context context, @NonNull Style style) {
        return new Builder();
    }

    public static class Builder {
        Builder() {
        }

        public LocationComponentActivationOptions build() {
            return new LocationComponentActivationOptions();
        }
    }
}
