// Stand-in for the Mapbox maps SDK's Property constants (the served SDK needs a native renderer).
package com.mapbox.mapboxsdk.style.layers;

public final class Property {
    public static final String VISIBLE = "visible";
    public static final String NONE = "none";

    private Property() {
    }
}
