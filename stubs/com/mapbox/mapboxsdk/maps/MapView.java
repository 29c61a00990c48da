// Stand-in for the Mapbox maps SDK's MapView (the served SDK draws through a native renderer that loads only on a
// device): an empty view that owns the map, takes the activity's lifecycle calls and turns a tap into a map click.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MapView extends FrameLayout {
    private final MapboxMap mapboxMap = new MapboxMap(this);
    private PointF downAt;

    public MapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void getMapAsync(@NonNull OnMapReadyCallback callback) {
        // The callback runs at once, inside this call, even on the first call; the SDK calls it
        // only after the map has been set up.
        callback.onMapReady(mapboxMap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downAt = new PointF(event.getX(), event.getY());
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && downAt != null) {
            float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downAt.x) <= slop && Math.abs(event.getY() - downAt.y) <= slop) {
                performClick();
                mapboxMap.onTap(new PointF(event.getX(), event.getY()));
            }
            downAt = null;
        }
        return true;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
    }

    /**
     * Nothing is saved, so after the activity is recreated the camera starts again from the
     * style's centre, where the SDK restores it from this bundle.
     */
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }
}
