/*
 * Three no-argument callbacks, one per option, for the caller to invoke.
 */
package com.zentevia.asiaplay.tv.interfaces;

public interface IThreeOptionsCallback {
    void onFirstOption();
    void onSecondOption();
    void onThirdOption();
}
