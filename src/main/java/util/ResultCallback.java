/*
 * One-method callback that takes the produced value, which may be null.
 */
package util;

/**
 * Receives the result of an asynchronous piece of work.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
