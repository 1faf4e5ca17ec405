// Stand-in for Google Play services' com.google.android.gms.common.api.Status (not served on Maven
// Central): a status code with its message.
package com.google.android.gms.common.api;

public final class Status {

    public final int statusCode;
    public final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", statusMessage=" + statusMessage + "}";
    }
}
