/*
 * A holder marking a media item as content or ad, plus the ad when one is known.
 */
package com.zentevia.asiaplayplayerkit.exoplayer;

import com.google.ads.interactivemedia.v3.api.Ad;

/**
 * Tag set on each MediaItem the player loads, telling content and ad items apart. A plain
 * {@code new MediaTag()} marks content; setupAd marks an ad item, even when the ad itself is not
 * known.
 */
public class MediaTag {
    private boolean isAd;
    private Ad ad;

    /**
     * It returns this so it can be chained onto the constructor. Nothing clears the ad flag once
     * set.
     */
    public MediaTag setupAd(Ad ad) {
        this.isAd = true;
        this.ad = ad;
        return this;
    }

    public boolean isAd() {
        return isAd;
    }

    public Ad getAd() {
        return ad;
    }
}
