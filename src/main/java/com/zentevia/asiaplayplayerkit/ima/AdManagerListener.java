package com.zentevia.asiaplayplayerkit.ima;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;

/**
 * Forwards events from multiple listener types to a single listener.
 */
interface AdManagerListener extends
        AdEvent.AdEventListener,
        AdErrorEvent.AdErrorListener {

    // No need to add any methods, just forwards events from AdEvent.AdEventListener and
    // AdErrorEvent.AdErrorListener to a single listener.
}
