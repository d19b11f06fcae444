/*
 * Resolves the app's region code and picks region-specific phone placeholder text and a
 * cell-number filter from it. getRegion gives precedence to the developer-recorded region, then
 * currentRegion, then the stored GeoInfo isoCode, then "TW". The is* checks, and through them the
 * placeholder and filter choices, all go through getRegion.
 */
package com.zentevia.asiaplay.tv.region;

import android.content.Context;
import android.text.TextUtils;

import com.zentevia.asiaplay.cloud.model.GeoInfo;
import com.zentevia.asiaplay.commonlib.regex.BasicRegexFilter;
import com.zentevia.asiaplay.commonlib.regex.IDCellFilter;
import com.zentevia.asiaplay.commonlib.regex.SGPCellFilter;
import com.zentevia.asiaplay.commonlib.regex.TWCellFilter;
import com.zentevia.asiaplay.tv.develop.DevelopController;
import com.zentevia.asiaplay.tv.utils.RecordHelper;
import com.zentevia.asiaplay.xl.tv.R;

public class RegionIdentifier {

    public static final String[] SUPPORTED_REGIONS = new String[]{
            "TW", "ID", "SG"
    };
    /**
     * Starts as "TW", and setRegion never stores an empty value, so the geo fallback is reached
     * only if this field is emptied directly.
     */
    public static String currentRegion = "TW";

    public static String getRegion() {
        if (!TextUtils.isEmpty(DevelopController.getRecordedRegion())) {
            return DevelopController.getRecordedRegion();
        } else {
            return getCurrentRegion();
        }
    }

    /**
     * An empty currentRegion falls back to the stored GeoInfo isoCode, returned as is and not
     * checked against SUPPORTED_REGIONS, and otherwise to "TW".
     */
    public static String getCurrentRegion() {
        if (TextUtils.isEmpty(currentRegion)) {
            GeoInfo geoInfo = RecordHelper.getGeoInfo();
            if (geoInfo != null && !TextUtils.isEmpty(geoInfo.isoCode)) {
                return geoInfo.isoCode;
            }
            return "TW";
        }
        return currentRegion;
    }

    /**
     * Returns null for a null context. Otherwise it starts from the TW text and switches only for
     * SG or ID.
     */
    public static String getPhonePlaceholder(Context context) {
        String placeHolder = null;
        if (context != null) {
            placeHolder = context.getString(R.string.SignUpPage_PlaceHolderPhone_TW);
            if (RegionIdentifier.isSingapore()) {
                placeHolder = context.getString(R.string.SignUpPage_PlaceHolderPhone_SG);
            } else if (RegionIdentifier.isIndonesia()) {
                placeHolder = context.getString(R.string.SignUpPage_PlaceHolderPhone_ID);
            }
        }
        return placeHolder;
    }

    public static BasicRegexFilter createCellFilter() {

        // Any region other than SG or ID, including codes outside SUPPORTED_REGIONS, gets the TW
        // filter.
        if (isSingapore()) {
            return new SGPCellFilter();
        } else if (isIndonesia()) {
            return new IDCellFilter();
        } else {
            return new TWCellFilter();
        }
    }

    /**
     * Null or empty input is ignored, keeping the previous region.
     */
    public static void setRegion(String region) {
        if (!TextUtils.isEmpty(region)) {
            currentRegion = region;
        }
    }

    public static boolean isIndonesia() {
        return TextUtils.equals(getRegion(), "ID");
    }

    public static boolean isSingapore() {
        return TextUtils.equals(getRegion(), "SG");
    }

    public static boolean isTaiwan() {
        return TextUtils.equals(getRegion(), "TW");
    }
}
