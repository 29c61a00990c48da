// Stand-in for the Mapbox maps SDK's LocationComponent (the served SDK needs a native renderer and a device's
// location engine): keeps whether it is activated and enabled and its camera mode; it shows no puck.
package com.mapbox.mapboxsdk.location;

import androidx.annotation.NonNull;

import com.mapbox.mapboxsdk.location.modes.CameraMode;

public final class LocationComponent {
    private boolean activated;
    private boolean enabled;
    private int cameraMode = CameraMode.NONE;

    public void activateLocationComponent(@NonNull LocationComponentActivationOptions options) {
        activated = true;
    }

    public void setLocationComponentEnabled(boolean isEnabled) {
        checkActivated();
        enabled = isEnabled;
    }

    public void setCameraMode(int cameraMode) {
        checkActivated();
        this.cameraMode = cameraMode;
    }

    private void checkActivated() {
        // The SDK throws LocationComponentNotInitializedException here; this stub throws
        // IllegalStateException instead.
        if (!activated) {
            throw new IllegalStateException("The LocationComponent has to be activated with activateLocationComponent first");
        }
    }
}
