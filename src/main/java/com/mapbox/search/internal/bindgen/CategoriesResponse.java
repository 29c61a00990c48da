/*
 * Immutable value holder for the outcome of a categories request: a success flag, an HTTP code, a
 * message, a request ID and a list of Category results, all set once by the constructor. Equality,
 * hashing and the string form each cover all five fields, so two responses match only when every
 * field matches.
 */
package com.mapbox.search.internal.bindgen;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.bindgen.RecordUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A categories response.
 */
public class CategoriesResponse implements Serializable {
    private final boolean isSuccessful;
    @NonNull
    private final int httpCode;
    @NonNull
    private final String message;
    @NonNull
    private final int requestID;
    @NonNull
    private final List<Category> results;

    /**
     * Stores each argument as given; the results list is kept by reference, so later changes made
     * through the caller's list show up in getResults.
     */
    public CategoriesResponse(@NonNull boolean isSuccessful, @NonNull int httpCode, @NonNull String message, @NonNull int requestID, @NonNull List<Category> results) {
        this.isSuccessful = isSuccessful;
        this.httpCode = httpCode;
        this.message = message;
        this.requestID = requestID;
        this.results = results;
    }

    @NonNull
    public boolean getIsSuccessful() {
        return isSuccessful;
    }

    @NonNull
    public int getHttpCode() {
        return httpCode;
    }

    @NonNull
    public String getMessage() {
        return message;
    }

    @NonNull
    public int getRequestID() {
        return requestID;
    }

    @NonNull
    public List<Category> getResults() {
        return results;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        // The getClass test, rather than instanceof, makes a subclass instance never equal to a
        // plain CategoriesResponse, even when every field matches.
        if (o == null || getClass() != o.getClass()) return false;
        CategoriesResponse castOther = (CategoriesResponse) o;
        if (this.isSuccessful != castOther.isSuccessful) {
            return false;
        }
        if (this.httpCode != castOther.httpCode) {
            return false;
        }
        // Objects.equals returns true when both messages are null and false when only one is.
        if (!Objects.equals(this.message, castOther.message)) {
            return false;
        }
        if (this.requestID != castOther.requestID) {
            return false;
        }
        if (!Objects.equals(this.results, castOther.results)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal responses always give equal
        // hash codes.
        return Objects.hash(isSuccessful, httpCode, message, requestID, results);
    }

    @NonNull
    public String toString() {
        return "[" +
                 "isSuccessful: " + RecordUtils.fieldToString(isSuccessful) +
                 ", httpCode: " + RecordUtils.fieldToString(httpCode) +
                 ", message: " + RecordUtils.fieldToString(message) +
                 ", requestID: " + RecordUtils.fieldToString(requestID) +
                 ", results: " + RecordUtils.fieldToString(results) +
                "]";
    }
}
