/*
 * Three ISO 4217 currency codes as string constants; interface fields are implicitly static and
 * final.
 */
package com.zentevia.asiaplay.cloud.model;

public interface CurrencyCode {
    public String SGD = "SGD";
    public String TWD = "TWD";
    public String IDR = "IDR";
}
