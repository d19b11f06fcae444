/*
 * A plain holder that callers fill with a parsed error's code and message; both fields are public
 * and can be changed later, and toString prints a null field as "null".
 */
package com.zentevia.asiaplay.cloud;

/**
 * An API error reduced to its code and message, whichever error style (REST, OAuth or GraphQL)
 * it came from. Either may be null, for example when the error body could not be read.
 */
public class GenericAPIError {
    public String code;
    public String message;

    public GenericAPIError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "GenericAPIError{code=" + code + ", message=" + message + "}";
    }
}
