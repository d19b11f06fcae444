/*
 * Callbacks that report how an upgrade check or prompt ended.
 */
package com.zentevia.asiaplay.tv.upgrade;

public interface UpgradeCallback {
    void onUpgradeDismissed();

    void onError(String message, Exception e);

    void onUpgradeCompleted();
}
