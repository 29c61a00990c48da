// Stand-in for the native bindings' record helpers (com.mapbox.bindgen, not served).
package com.mapbox.bindgen;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class RecordUtils {
    private RecordUtils() {
    }

    @NonNull
    public static String fieldToString(@Nullable Object field) {
        return String.valueOf(field);
    }
}
