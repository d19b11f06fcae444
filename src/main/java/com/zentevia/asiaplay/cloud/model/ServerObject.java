/*
 * Generic envelope pairing a numeric code with a data payload of type T.
 */
package com.zentevia.asiaplay.cloud.model;

public class ServerObject<T> {
    public int code;
    public T data;
}
