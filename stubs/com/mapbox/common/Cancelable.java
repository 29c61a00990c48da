// Stand-in for com.mapbox.common's handle of a running operation (not served).
package com.mapbox.common;

public interface Cancelable {
    void cancel();
}
