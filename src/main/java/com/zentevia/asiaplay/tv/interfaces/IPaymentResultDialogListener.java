package com.zentevia.asiaplay.tv.interfaces;

import android.os.Bundle;

/**
 * Buttons of the payment result dialog: the default button (watch now, or confirm on a failure),
 * the optional button (watch later), and the dismiss callback inherited from the popup listener.
 * The default button passes the purchased order, method and program, or null on a failure.
 */
public interface IPaymentResultDialogListener extends IPopupDialogListener {
    void onDefaultClicked(Bundle dataObj);

    void onOptionalClicked(Bundle dataObj);
}
