/*
 * Checked exception for a connection timeout, with an optional wrapped cause.
 */
package com.zentevia.asiaplay.cloud.exception;

public class ConnectionTimeoutException extends Exception {
    public ConnectionTimeoutException() {
    }

    public ConnectionTimeoutException(Throwable thr) {
        super(thr);
    }
}
