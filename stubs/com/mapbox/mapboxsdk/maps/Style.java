// Stand-in for the Mapbox maps SDK's Style (the served SDK needs a native renderer): the sources and layers of a
// style JSON, in drawing order, with each GeoJSON source's data and each layer's layout and paint properties.
package com.mapbox.mapboxsdk.maps;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Style {
    private final String uri;
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final List<Layer> layers = new ArrayList<>();
    final JSONArray center;
    final double zoom;

    Style(String uri, String json) throws JSONException {
        this.uri = uri;
        JSONObject root = new JSONObject(json);
        center = root.optJSONArray("center");
        zoom = root.optDouble("zoom", 0);
        JSONObject sourcesJson = root.optJSONObject("sources");
        if (sourcesJson != null) {
            for (Iterator<String> ids = sourcesJson.keys(); ids.hasNext(); ) {
                String id = ids.next();
                JSONObject source = sourcesJson.getJSONObject(id);
                if ("geojson".equals(source.optString("type"))) {
                    // GeoJSON data given as a URL string leaves the source empty here, where the
                    // SDK would load it from that URL.
                    JSONObject data = source.optJSONObject("data");
                    sources.put(id, new GeoJsonSource(data == null ? null : FeatureCollection.fromJson(data.toString())));
                } else {
                    // Every source that is not GeoJSON becomes a plain Source, so getSource gives
                    // no VectorSource or RasterSource as the SDK does.
                    sources.put(id, new Source());
                }
            }
        }
        JSONArray layersJson = root.optJSONArray("layers");
        for (int i = 0; layersJson != null && i < layersJson.length(); i++) {
            JSONObject layer = layersJson.getJSONObject(i);
            Map<String, Object> properties = new HashMap<>();
            for (String group : new String[]{"layout", "paint"}) {
                JSONObject values = layer.optJSONObject(group);
                for (Iterator<String> names = values == null ? null : values.keys(); names != null && names.hasNext(); ) {
                    String name = names.next();
                    properties.put(name, values.get(name));
                }
            }
            layers.add(new Layer(layer.getString("id"), layer.optString("source", null), properties));
        }
    }

    public String getUri() {
        return uri;
    }

    @Nullable
    public Layer getLayer(@NonNull String layerId) {
        for (Layer layer : layers) {
            if (layer.getId().equals(layerId)) {
                return layer;
            }
        }
        return null;
    }

    /** The layers from bottom to top. */
    @NonNull
    public List<Layer> getLayers() {
        return new ArrayList<>(layers);
    }

    @Nullable
    public Source getSource(@NonNull String sourceId) {
        return sources.get(sourceId);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T extends Source> T getSourceAs(@NonNull String sourceId) {
        return (T) sources.get(sourceId);
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(@NonNull Style style);
    }

    public static class Builder {
        private String uri;

        public Builder fromUri(@NonNull String uri) {
            this.uri = uri;
            return this;
        }

        public String getUri() {
            return uri;
        }
    }
}
