// Stand-in for the Mapbox maps SDK's entry point (the served SDK needs a native renderer that loads only on a
// device): the map stand-in needs no set-up, so the context and access token the app hands it are not kept.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {
    private static final Mapbox INSTANCE = new Mapbox();

    private Mapbox() {
    }

    public static Mapbox getInstance(Context context, String accessToken) {
        return INSTANCE;
    }
}
