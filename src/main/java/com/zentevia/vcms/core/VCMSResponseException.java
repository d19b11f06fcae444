/*
 * Exception holding the details of a failed VCMS request. The static generate methods fill the
 * HTTP fields directly and take errorCode and errorMessage from VCMSError.parse of the body. The
 * four-argument form passes no cause.
 */
package com.zentevia.vcms.core;

/**
 * A VCMS request that did not give a usable answer: the HTTP code and message, the body the
 * server sent, the code and message inside that body, and the exception that stopped the request,
 * if any.
 */
public class VCMSResponseException extends Exception
{
    public int responseCode;
    /**
     * HTTP response message.
     */
    public String message;
    public String errorBody;
    /**
     * "code" and "message" of the JSON error body, as VCMSError reads them; null when the body is
     * missing or not JSON.
     */
    public String errorCode;
    public String errorMessage;
    public Throwable throwable;

    public VCMSResponseException(String description, Throwable cause)
    {
        super(description, cause);
        // throwable mirrors the cause given to super, so it is null when no cause was supplied.
        this.throwable = cause;
    }

    public static VCMSResponseException generateVCMSResponseException(String description, int responseCode, String responseMessage, String responseBody)
    {
        return generateVCMSResponseException(description, responseCode, responseMessage, responseBody, null);
    }

    public static VCMSResponseException generateVCMSResponseException(String description, int responseCode, String responseMessage, String responseBody, Exception cause)
    {
        VCMSResponseException exception = new VCMSResponseException(description, cause);
        exception.responseCode = responseCode;
        exception.message = responseMessage;
        exception.errorBody = responseBody;
        // The result is used with no null check, so VCMSError.parse must return an object for
        // every body, including null or non-JSON text. Per the field comment, its code and message
        // are then null.
        VCMSError error = VCMSError.parse(responseBody);
        exception.errorCode = error.code;
        exception.errorMessage = error.errorMessage;
        return exception;
    }
}
