/*
 * Declares two no-argument callbacks, onRefresh and onRetry, for implementers.
 */
package com.zentevia.asiaplay.tv.content;

public interface IContentBridge {
    void onRefresh();

    void onRetry();
}
