// Stand-in for the Mapbox scale-bar plugin's ScaleBarOptions (the served plugin draws on the native map): the look
// of a scale bar, which the stand-in, drawing nothing, does not keep.
package com.mapbox.pluginscalebar;

import android.content.Context;

public class ScaleBarOptions {
    public ScaleBarOptions(Context context) {
    }
}
