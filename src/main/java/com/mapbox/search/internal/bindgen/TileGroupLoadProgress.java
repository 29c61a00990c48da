/*
 * Immutable report of loading progress for a tile group, carrying six long counters: completed,
 * errored, required and loaded resource counts plus completed and loaded sizes. Because all six
 * constructor parameters are long, swapped arguments still compile, so callers must follow the
 * declared order: completed count, completed size, errored count, required count, loaded count,
 * loaded size. Equality needs all six counters to match, and the hash uses all six in the same
 * order.
 */
package com.mapbox.search.internal.bindgen;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.bindgen.RecordUtils;

import java.io.Serializable;
import java.util.Objects;

/**
 * Progress reported while a tile group is being loaded.
 */
public class TileGroupLoadProgress implements Serializable {
    /**
     * No relation among the counters is enforced here; for example, completedResourceCount may
     * exceed requiredResourceCount without any error.
     */
    @NonNull
    private final long completedResourceCount;
    @NonNull
    private final long completedResourceSize;
    @NonNull
    private final long erroredResourceCount;
    @NonNull
    private final long requiredResourceCount;
    @NonNull
    private final long loadedResourceCount;
    @NonNull
    private final long loadedResourceSize;

    /**
     * Stores the values unchanged, with no range checks, so negative values are kept as given.
     */
    public TileGroupLoadProgress(@NonNull long completedResourceCount, @NonNull long completedResourceSize, @NonNull long erroredResourceCount, @NonNull long requiredResourceCount, @NonNull long loadedResourceCount, @NonNull long loadedResourceSize) {
        this.completedResourceCount = completedResourceCount;
        this.completedResourceSize = completedResourceSize;
        this.erroredResourceCount = erroredResourceCount;
        this.requiredResourceCount = requiredResourceCount;
        this.loadedResourceCount = loadedResourceCount;
        this.loadedResourceSize = loadedResourceSize;
    }

    @NonNull
    public long getCompletedResourceCount() {
        return completedResourceCount;
    }

    @NonNull
    public long getCompletedResourceSize() {
        return completedResourceSize;
    }

    @NonNull
    public long getErroredResourceCount() {
        return erroredResourceCount;
    }

    @NonNull
    public long getRequiredResourceCount() {
        return requiredResourceCount;
    }

    @NonNull
    public long getLoadedResourceCount() {
        return loadedResourceCount;
    }

    @NonNull
    public long getLoadedResourceSize() {
        return loadedResourceSize;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TileGroupLoadProgress castOther = (TileGroupLoadProgress) o;
        // Each counter is compared as a primitive long, and the first mismatch returns false
        // without checking the rest.
        if (this.completedResourceCount != castOther.completedResourceCount) {
            return false;
        }
        if (this.completedResourceSize != castOther.completedResourceSize) {
            return false;
        }
        if (this.erroredResourceCount != castOther.erroredResourceCount) {
            return false;
        }
        if (this.requiredResourceCount != castOther.requiredResourceCount) {
            return false;
        }
        if (this.loadedResourceCount != castOther.loadedResourceCount) {
            return false;
        }
        if (this.loadedResourceSize != castOther.loadedResourceSize) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes all six counters in declaration order, matching the fields equals compares, so
        // equal progress values share a hash code.
        return Objects.hash(completedResourceCount, completedResourceSize, erroredResourceCount, requiredResourceCount, loadedResourceCount, loadedResourceSize);
    }

    @NonNull
    public String toString() {
        // Builds a bracketed, comma-separated list of name: value pairs, using
        // RecordUtils.fieldToString for each value.
        return "[" +
                 "completedResourceCount: " + RecordUtils.fieldToString(completedResourceCount) +
                 ", completedResourceSize: " + RecordUtils.fieldToString(completedResourceSize) +
                 ", erroredResourceCount: " + RecordUtils.fieldToString(erroredResourceCount) +
                 ", requiredResourceCount: " + RecordUtils.fieldToString(requiredResourceCount) +
                 ", loadedResourceCount: " + RecordUtils.fieldToString(loadedResourceCount) +
                 ", loadedResourceSize: " + RecordUtils.fieldToString(loadedResourceSize) +
                "]";
    }
}
