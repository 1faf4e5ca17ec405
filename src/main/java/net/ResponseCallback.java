/*
 * Receives a request's outcome by its id: the response fields and raw bytes, or a failure message.
 */
package net;

public interface ResponseCallback {
    void onResponse(int requestId, String firstDateString, String lastDateString, String timeDateString, String status, String message, String baseDirectory, byte[] response);
    void handleFailure(int requestId, String message);
}
