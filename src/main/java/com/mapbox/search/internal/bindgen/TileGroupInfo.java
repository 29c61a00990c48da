/*
 * Immutable snapshot of one tile group's state: its id, how many resources it requires, how many
 * are completed and their total size, and an expiry Date. Equality, hashing and toString each use
 * all five fields, comparing the three counts as primitives and the id and date with
 * Objects.equals.
 */
package com.mapbox.search.internal.bindgen;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.bindgen.RecordUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * Metadata describing a tile group and its resources.
 */
public class TileGroupInfo implements Serializable {
    @NonNull
    private final String id;
    /**
     * Counts and size are long, so totals beyond the int range fit without overflow.
     */
    @NonNull
    private final long requiredResourceCount;
    @NonNull
    private final long completedResourceCount;
    @NonNull
    private final long completedResourceSize;
    /**
     * The Date is stored and returned by reference, and Date is mutable, so calling setTime
     * through getExpires or the caller's reference changes this record and its hash code.
     */
    @NonNull
    private final Date expires;

    public TileGroupInfo(@NonNull String id, @NonNull long requiredResourceCount, @NonNull long completedResourceCount, @NonNull long completedResourceSize, @NonNull Date expires) {
        this.id = id;
        this.requiredResourceCount = requiredResourceCount;
        this.completedResourceCount = completedResourceCount;
        this.completedResourceSize = completedResourceSize;
        this.expires = expires;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public long getRequiredResourceCount() {
        return requiredResourceCount;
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
    public Date getExpires() {
        return expires;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TileGroupInfo castOther = (TileGroupInfo) o;
        if (!Objects.equals(this.id, castOther.id)) {
            return false;
        }
        if (this.requiredResourceCount != castOther.requiredResourceCount) {
            return false;
        }
        if (this.completedResourceCount != castOther.completedResourceCount) {
            return false;
        }
        if (this.completedResourceSize != castOther.completedResourceSize) {
            return false;
        }
        // Date equality compares millisecond time values, so two Date objects for the same instant
        // count as equal.
        if (!Objects.equals(this.expires, castOther.expires)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the three long values and combines them with the id and date hashes
        // in field order.
        return Objects.hash(id, requiredResourceCount, completedResourceCount, completedResourceSize, expires);
    }

    @NonNull
    public String toString() {
        return "[" +
                 "id: " + RecordUtils.fieldToString(id) +
                 ", requiredResourceCount: " + RecordUtils.fieldToString(requiredResourceCount) +
                 ", completedResourceCount: " + RecordUtils.fieldToString(completedResourceCount) +
                 ", completedResourceSize: " + RecordUtils.fieldToString(completedResourceSize) +
                 ", expires: " + RecordUtils.fieldToString(expires) +
                "]";
    }
}
