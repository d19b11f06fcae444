/*
 * Holds the three parts of a failed call as public, mutable fields; the constructor only assigns
 * them, so any may be null and readers must check each.
 */
package com.zentevia.asiaplay.cloud.model;

/**
 * The failure handed to an RxSubscriber: the HTTP status (-1 when no response came), the error
 * body parsed as an APIError when there was one, and the exception of a failed call.
 */
public class ErrorData {
    public int httpCode;
    public APIError apiError;
    public Throwable throwable;

    public ErrorData(int httpCode, APIError apiError, Throwable throwable) {
        this.httpCode = httpCode;
        this.apiError = apiError;
        this.throwable = throwable;
    }
}
