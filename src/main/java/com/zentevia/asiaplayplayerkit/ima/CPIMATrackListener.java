/*
 * Callbacks for IMA tracking: cue point info when ads load, tag load errors, and each ad error or
 * event.
 */
package com.zentevia.asiaplayplayerkit.ima;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;

public interface CPIMATrackListener {

    void onAdLoadReady(AdCuePointInfo adCuePointInfo);

    void onAdTagLoadError(AdErrorEvent errorMessage);

    void onAdError(AdErrorEvent event);

    void onAdEvent(AdEvent event);
}
