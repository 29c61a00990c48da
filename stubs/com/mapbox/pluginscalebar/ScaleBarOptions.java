// Stand-in for the Mapbox scale-bar plugin's ScaleBarOptions (the served plugin draws on the native map).
package com.mapbox.pluginscalebar;

import android.content.Context;

public class ScaleBarOptions {
    final Context context;

    public ScaleBarOptions(Context context) {
        this.context = context;
    }
}
