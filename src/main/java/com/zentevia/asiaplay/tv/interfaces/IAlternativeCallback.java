/*
 * Two no-argument callbacks; the caller invokes whichever choice was made.
 */
package com.zentevia.asiaplay.tv.interfaces;

public interface IAlternativeCallback {
    void onPrimaryChoice();
    void onSecondaryChoice();
}
