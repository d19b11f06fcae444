package com.zentevia.asiaplayplayerkit.ima;

interface PlayerIMAListener {
    /**
     * The listener is package-private; only PlayerIMAControl in this package raises these
     * callbacks.
     */
    void onAdIdle();
    /**
     * Only notified for the first ready ad after ads are started; later ready ads only invoke
     * onAdLoadReady.
     */
    void onAdStartPlay();
    /**
     * Invoke on every ad position item.
     */
    void onAdLoadReady();
    /**
     * Fires on each progress notification and carries no position.
     */
    void onAdProgress();
    void onAdPause();
    void onAdResume();
    /**
     * Content or ad player error
     */
    void onAdPlayerError(Throwable error);

    void onAdBuffer();
    /**
     * invoke on ad item end.
     */
    void onAdEnd();

    /**
     * Content playback reached its end.
     */
    void onContentComplete();
}
