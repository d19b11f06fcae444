/*
 * Wraps one IMA Ad so the analytics snapshot can carry it.
 */
package com.zentevia.asiaplayplayerkit.analytic;

import com.google.ads.interactivemedia.v3.api.Ad;

public class AdInfo {
    public Ad ad;

    public AdInfo(Ad ad) {
        this.ad = ad;
    }
}
