// Stand-in for the Mapbox maps SDK's GeoJsonSource (the served SDK needs a native renderer): keeps the features it
// is given, which the map's feature queries read.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;

import java.util.ArrayList;
import java.util.List;

public class GeoJsonSource extends Source {
    private List<Feature> features = new ArrayList<>();

    /**
     * Takes no source id, unlike the SDK's constructors, which need one.
     */
    public GeoJsonSource(FeatureCollection features) {
        setGeoJson(features);
    }

    public void setGeoJson(FeatureCollection featureCollection) {
        features = featureCollection == null || featureCollection.features() == null
                ? new ArrayList<>() : new ArrayList<>(featureCollection.features());
    }

    /** The features last set, for the map's queries. */
    public List<Feature> features() {
        return features;
    }
}
