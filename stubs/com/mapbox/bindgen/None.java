// Stand-in for the native bindings' empty value (com.mapbox.bindgen, not served).
package com.mapbox.bindgen;

import androidx.annotation.NonNull;

public final class None {
    private static final None INSTANCE = new None();

    private None() {
    }

    @NonNull
    public static None getInstance() {
        return INSTANCE;
    }
}
