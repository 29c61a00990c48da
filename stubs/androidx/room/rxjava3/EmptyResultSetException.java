// Stand-in for room-rxjava3's EmptyResultSetException (room-rxjava3 is not served): the error a
// Single query gives when it finds no row.
package androidx.room.rxjava3;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
