// Stand-in for the Mapbox maps SDK's entry point (the served SDK needs a native renderer that loads only on a
// device): it keeps the application context and the access token the app hands it.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {
    private static Mapbox instance;
    private final Context context;
    private final String accessToken;

    private Mapbox(Context context, String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext || !instance.accessToken.equals(accessToken)) {
            instance = new Mapbox(appContext, accessToken);
        }
        return instance;
    }
}
