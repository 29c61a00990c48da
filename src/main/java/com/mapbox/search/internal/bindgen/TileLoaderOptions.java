/*
 * Immutable pair of dataset and version strings that a TileLoader is built with; equality, hashing
 * and toString use both.
 */
package com.mapbox.search.internal.bindgen;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.bindgen.RecordUtils;

import java.io.Serializable;
import java.util.Objects;

/**
 * Tile loader options.
 */
public class TileLoaderOptions implements Serializable {
    @NonNull
    private final String dataset;
    @NonNull
    private final String version;

    /**
     * Stores both strings without checks or copying; String is immutable, so the options cannot
     * change after construction.
     */
    public TileLoaderOptions(@NonNull String dataset, @NonNull String version) {
        this.dataset = dataset;
        this.version = version;
    }

    @NonNull
    public String getDataset() {
        return dataset;
    }

    @NonNull
    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Two options match only when the other object is exactly this class, not a subclass, and
        // both dataset and version are equal.
        TileLoaderOptions castOther = (TileLoaderOptions) o;
        if (!Objects.equals(this.dataset, castOther.dataset)) {
            return false;
        }
        if (!Objects.equals(this.version, castOther.version)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the dataset hash and then the version hash, consistent with equals.
        return Objects.hash(dataset, version);
    }

    @NonNull
    public String toString() {
        return "[" +
                 "dataset: " + RecordUtils.fieldToString(dataset) +
                 ", version: " + RecordUtils.fieldToString(version) +
                "]";
    }
}
