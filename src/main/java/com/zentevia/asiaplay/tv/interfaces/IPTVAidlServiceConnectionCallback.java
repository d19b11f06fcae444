/*
 * Two no-argument notifications, one for a service connection being established and one for it
 * being lost.
 */
package com.zentevia.asiaplay.tv.interfaces;

public interface IPTVAidlServiceConnectionCallback {
    void onServiceConnected();
    void onServiceDisconnected();
}
