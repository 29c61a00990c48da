/*
 * Immutable pairing of a boundary string with a list of address strings for one tile group,
 * compared, hashed and printed by both fields.
 */
package com.mapbox.search.internal.bindgen;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.bindgen.RecordUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Tile group data.
 */
public class TileGroupData implements Serializable {
    @NonNull
    private final String boundary;
    @NonNull
    private final List<String> addresses;

    /**
     * Keeps both references as passed; the addresses list is not wrapped, so whoever holds it can
     * still change what getAddresses returns.
     */
    public TileGroupData(@NonNull String boundary, @NonNull List<String> addresses) {
        this.boundary = boundary;
        this.addresses = addresses;
    }

    @NonNull
    public String getBoundary() {
        return boundary;
    }

    @NonNull
    public List<String> getAddresses() {
        return addresses;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        // Only objects of exactly this class can be equal, and list equality then follows
        // List.equals, so both element order and elements count.
        if (o == null || getClass() != o.getClass()) return false;
        TileGroupData castOther = (TileGroupData) o;
        if (!Objects.equals(this.boundary, castOther.boundary)) {
            return false;
        }
        if (!Objects.equals(this.addresses, castOther.addresses)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(boundary, addresses);
    }

    @NonNull
    public String toString() {
        return "[" +
                 "boundary: " + RecordUtils.fieldToString(boundary) +
                 ", addresses: " + RecordUtils.fieldToString(addresses) +
                "]";
    }
}
