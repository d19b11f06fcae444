/*
 * Unchecked exception that records an HTTP status code, a message and the response body in public
 * fields, with toString printing all three.
 */
package com.zentevia.asiaplay.cloud.exception;

public class CPHttpException extends RuntimeException {
    public int code;
    public String message;
    public String body;

    public CPHttpException(int code2, String message2, String body2) {
        this.code = code2;
        this.message = message2;
        this.body = body2;
    }

    public String getBody() {
        return this.body;
    }

    public String toString() {
        return "CPHttpException{code=" + this.code + ", message='" + this.message + '\'' + ", body='" + this.body + '\'' + '}';
    }
}
