// Stand-in for the Mapbox maps SDK's style Source (the served SDK needs a native renderer): a source of the style
// whose data the stand-in does not keep (tiles, rasters).
package com.mapbox.mapboxsdk.style.sources;

public class Source {
}
