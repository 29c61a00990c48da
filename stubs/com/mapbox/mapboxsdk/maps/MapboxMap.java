// Stand-in for the Mapbox maps SDK's MapboxMap (the served SDK needs a native renderer): holds the loaded style,
// the camera, the location component and the click listeners; answers feature queries from the GeoJSON sources
// of the visible layers. Camera moves and eases take effect at once, and nothing is drawn.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;
import com.mapbox.turf.TurfMeasurement;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class MapboxMap {
    private static final String ASSET_SCHEME = "asset://";
    /** Half the side, in pixels, of the box a tap looks in: about the size of an icon. */
    private static final float TAP_RADIUS = 24;
    private final Context context;
    private final Projection projection;
    private final LocationComponent locationComponent = new LocationComponent();
    private final List<OnMapClickListener> clickListeners = new ArrayList<>();
    private final List<Style.OnStyleLoaded> styleCallbacks = new ArrayList<>();
    private Style style;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0);

    MapboxMap(MapView mapView) {
        this.context = mapView.getContext();
        this.projection = new Projection(this, mapView);
    }

    /**
     * The style is read on the calling thread, and the callback runs before this method returns;
     * the SDK loads styles asynchronously and calls back later.
     */
    public void setStyle(Style.Builder builder, final Style.OnStyleLoaded callback) {
        String uri = builder.getUri();
        if (!uri.startsWith(ASSET_SCHEME)) {
            throw new IllegalArgumentException("Only asset:// styles load without a renderer: " + uri);
        }
        try (InputStream in = context.getAssets().open(uri.substring(ASSET_SCHEME.length()))) {
            style = new Style(uri, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load style " + uri, e);
        }
        if (style.center != null) {
            cameraPosition = new CameraPosition(new LatLng(style.center.optDouble(1), style.center.optDouble(0)), style.zoom);
        }
        callback.onStyleLoaded(style);
        List<Style.OnStyleLoaded> waiting = new ArrayList<>(styleCallbacks);
        styleCallbacks.clear();
        for (Style.OnStyleLoaded waitingCallback : waiting) {
            waitingCallback.onStyleLoaded(style);
        }
    }

    @Nullable
    public Style getStyle() {
        return style;
    }

    public void getStyle(@NonNull Style.OnStyleLoaded onStyleLoaded) {
        if (style != null) {
            onStyleLoaded.onStyleLoaded(style);
        } else {
            styleCallbacks.add(onStyleLoaded);
        }
    }

    @NonNull
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setCameraPosition(@NonNull CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.getCameraPosition(this);
    }

    public void easeCamera(CameraUpdate update, int durationMs) {
        moveCamera(update);
    }

    @NonNull
    public Projection getProjection() {
        return projection;
    }

    @NonNull
    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    public void addOnMapClickListener(@NonNull OnMapClickListener listener) {
        clickListeners.add(listener);
    }

    /** A tap on the map view, at a pixel of it. */
    void onTap(PointF point) {
        LatLng latLng = projection.fromScreenLocation(point);
        for (OnMapClickListener listener : new ArrayList<>(clickListeners)) {
            if (listener.onMapClick(latLng)) {
                return;
            }
        }
    }

    @NonNull
    public List<Feature> queryRenderedFeatures(@NonNull PointF coordinates, @Nullable String... layerIds) {
        // The SDK queries the exact point; this stub widens it to a box TAP_RADIUS pixels on each
        // side, because it compares feature extents rather than drawn shapes.
        return queryRenderedFeatures(new RectF(coordinates.x - TAP_RADIUS, coordinates.y - TAP_RADIUS,
                coordinates.x + TAP_RADIUS, coordinates.y + TAP_RADIUS), layerIds);
    }

    /** The features of the visible layers (all, or those named) whose extent meets the box; top layer first. */
    @NonNull
    public List<Feature> queryRenderedFeatures(@NonNull RectF box, @Nullable String... layerIds) {
        List<Feature> found = new ArrayList<>();
        if (style == null) {
            return found;
        }
        List<Layer> layers = style.getLayers();
        Collections.reverse(layers);
        for (Layer layer : layers) {
            if ((layerIds != null && layerIds.length > 0 && !Arrays.asList(layerIds).contains(layer.getId()))
                    || Property.NONE.equals(layer.getVisibility().getValue()) || layer.getSourceId() == null) {
                continue;
            }
            Source source = style.getSource(layer.getSourceId());
            if (!(source instanceof GeoJsonSource)) {
                continue;
            }
            for (Feature feature : ((GeoJsonSource) source).features()) {
                if (feature.geometry() == null) {
                    continue;
                }
                // A feature matches when its bounding box meets the query box, so a line or
                // polygon can match at a pixel it does not cover. Layer filters and zoom ranges
                // are not checked either, unlike the SDK's test against rendered geometry.
                double[] bbox = TurfMeasurement.bbox(feature);
                PointF southWest = projection.toScreenLocation(new LatLng(bbox[1], bbox[0]));
                PointF northEast = projection.toScreenLocation(new LatLng(bbox[3], bbox[2]));
                if (southWest.x <= box.right && northEast.x >= box.left && northEast.y <= box.bottom && southWest.y >= box.top) {
                    found.add(feature);
                }
            }
        }
        return found;
    }

    public interface OnMapClickListener {
        boolean onMapClick(@NonNull LatLng point);
    }
}
