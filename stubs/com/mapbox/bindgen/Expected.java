// Stand-in for the native bindings' result type (com.mapbox.bindgen, not served): holds either a value or an error.
package com.mapbox.bindgen;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds an error or a value, set by its factory; isError, onValue and onError decide only by
 * whether the error is null.
 */
public final class Expected<E, V> {
    public interface Action<T> {
        void run(@NonNull T value);
    }

    @Nullable
    private final E error;
    @Nullable
    private final V value;

    private Expected(@Nullable E error, @Nullable V value) {
        this.error = error;
        this.value = value;
    }

    @NonNull
    public static <E, V> Expected<E, V> value(@NonNull V value) {
        return new Expected<>(null, value);
    }

    @NonNull
    public static <E, V> Expected<E, V> error(@NonNull E error) {
        return new Expected<>(error, null);
    }

    public boolean isError() {
        return error != null;
    }

    @Nullable
    public E getError() {
        return error;
    }

    @Nullable
    public V getValue() {
        return value;
    }

    @NonNull
    public Expected<E, V> onValue(@NonNull Action<V> action) {
        if (error == null) {
            action.run(value);
        }
        return this;
    }

    @NonNull
    public Expected<E, V> onError(@NonNull Action<E> action) {
        if (error != null) {
            action.run(error);
        }
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        return error != null ? "Expected{error=" + error + "}" : "Expected{value=" + value + "}";
    }
}
