/*
 * Enumerates three three-letter currency codes as plain constants with no extra fields or methods.
 */
package com.zentevia.asiaplay.cloud.model3.type;

public enum CurrencyType {
    TWD,
    IDR,
    SGD
}
