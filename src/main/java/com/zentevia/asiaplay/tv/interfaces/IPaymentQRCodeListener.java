package com.zentevia.asiaplay.tv.interfaces;

import android.os.Bundle;

/**
 * The SMS / QR-code payment screen: onTimeout when its countdown runs out (with the screen's
 * arguments), and the dismiss callback when the viewer leaves it.
 */
public interface IPaymentQRCodeListener extends IPopupDialogListener {
    void onTimeout(Bundle params);
}
