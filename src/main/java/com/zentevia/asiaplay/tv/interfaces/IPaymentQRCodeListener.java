/*
 * Adds to the popup dialog listener a timeout callback that carries a Bundle of parameters.
 */
package com.zentevia.asiaplay.tv.interfaces;

import android.os.Bundle;

/**
 * Listener of the payment QR code screen; told when the code has expired.
 */
public interface IPaymentQRCodeListener extends IPopupDialogListener {
    void onTimeout(Bundle params);
}
