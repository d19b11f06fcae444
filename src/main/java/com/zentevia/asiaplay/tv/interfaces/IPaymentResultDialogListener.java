/*
 * Extends the popup dialog listener with one callback per result button. Each callback receives
 * the Bundle the dialog hands back, which may be null.
 */
package com.zentevia.asiaplay.tv.interfaces;

import android.os.Bundle;

/**
 * Listener of the payment result dialog: its default and optional buttons, each with the data the
 * dialog hands back (null when it has none).
 */
public interface IPaymentResultDialogListener extends IPopupDialogListener {
    void onDefaultClicked(Bundle dataObj);

    void onOptionalClicked(Bundle dataObj);
}
