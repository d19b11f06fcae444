/*
 * Resolves the smart-card number from two sources in a fixed order and reports it synchronously.
 * setArguments must be called before fetchUniqueId for the launch value to count.
 */
package com.zentevia.asiaplay.tv.operator;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zentevia.asiaplay.tv.device.DeviceRecognizer;

/**
 * The FirstMedia operator id is the number of the smart card in the set-top box. A launch that
 * carries the number (for example a deep link from the box) gives it in its arguments; otherwise
 * it is read from the box's system property.
 */
public class FirstMediaOperatorUniqueIdGainer extends OperatorUniqueIdGainer {
    public static final String KEY_SMART_CARD_NUMBER = "fmSmartCardNo";
    public static final String PROPERTY_SMART_CARD_NUMBER = "ro.firstmedia.smartcard";

    public Bundle arguments;

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    @Override
    public void fetchUniqueId(Context context, OperatorUniqueIdListener listener) {
        String smartCardNumber = arguments != null ? arguments.getString(KEY_SMART_CARD_NUMBER) : null;
        // TextUtils.isEmpty covers both null and "", so an empty argument also falls back to the
        // property. Whatever the property lookup returns is reported as it is, with no further
        // check.
        if (TextUtils.isEmpty(smartCardNumber)) {
            smartCardNumber = DeviceRecognizer.getSystemProperty(PROPERTY_SMART_CARD_NUMBER);
        }
        listener.onUniqueIdReceived(smartCardNumber);
    }
}
