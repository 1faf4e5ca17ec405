/*
 * Checked exception whose message is the status's string form; a null status gives the message
 * "null".
 */
package errors;

import com.google.android.gms.common.api.Status;

/**
 * Carries the failure status of an API call.
 */
public class StatusException extends Exception {
    /**
     * Kept so callers can inspect the failed status itself, not just the message.
     */
    public final Status status;

    public StatusException(Status status) {
        super(String.valueOf(status));
        this.status = status;
    }
}
