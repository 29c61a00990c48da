// Stand-in for the Mapbox maps SDK's CameraUpdateFactory (the served SDK needs a native renderer): camera changes
// to a position, to a place at the current zoom, or to fit bounds in the map's view (Web Mercator, 512 px tiles).
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.Projection;

public final class CameraUpdateFactory {
    private static final double MAX_ZOOM = 25.5;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        return mapboxMap -> cameraPosition;
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return mapboxMap -> new CameraPosition(latLng, mapboxMap.getCameraPosition().zoom);
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return mapboxMap -> {
            double west = Projection.mercatorX(bounds.getLonWest());
            double east = Projection.mercatorX(bounds.getLonEast());
            double north = Projection.mercatorY(bounds.getLatNorth());
            double south = Projection.mercatorY(bounds.getLatSouth());
            float width = mapboxMap.getProjection().getWidth() - 2f * padding;
            float height = mapboxMap.getProjection().getHeight() - 2f * padding;
            double scale = Math.min(width / ((east - west) * Projection.TILE_SIZE),
                    height / ((south - north) * Projection.TILE_SIZE));
            double zoom = Math.max(0, Math.min(MAX_ZOOM, Math.log(scale) / Math.log(2)));
            if (Double.isNaN(zoom)) {
                zoom = 0;
            }
            LatLng center = new LatLng(Projection.latitude((north + south) / 2), Projection.longitude((west + east) / 2));
            return new CameraPosition(center, zoom);
        };
    }
}
