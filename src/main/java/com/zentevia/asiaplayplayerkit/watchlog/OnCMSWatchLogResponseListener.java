/*
 * Receives the outcome of a CMS watch-log submission through one success callback and several
 * failure callbacks. One failure callback reports a concurrency count, and one is deprecated.
 */
package com.zentevia.asiaplayplayerkit.watchlog;

public interface OnCMSWatchLogResponseListener {

    void onCMSWatchSuccess();

    @Deprecated
    void onCMSWatchFailResponse(int responseCode, String errorMessage, String errorDetail, String errorCode);

    void onDeviceMiss();

    void invalidWatchProgress();

    void onViolateConcurrence(int concurrenceCount);

    void onUnKnowError(String errorMessage);

    void onResourceInvalid();
}
