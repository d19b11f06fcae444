/*
 * Turns the server's verdict on an entered PIN into the caller's result. A validation response,
 * successful or not, is forwarded with the typed PIN, so a rejected PIN gives onResult(false, pin)
 * rather than the null PIN of the cancel paths. A pin-code error or a failed request instead opens
 * showPinCodeErrorDialog with the context held by the wrapped PinCodeInputDialogListener.
 */
package com.zentevia.asiaplay.tv.utils;

import com.zentevia.asiaplay.commonlib.util.CPLog;

class PinCodeValidateListener implements ParentalControlHelper.OnValidatePinCodeListener {
    public final PinCodeInputDialogListener outer;
    public final String pinCode;

    public PinCodeValidateListener(PinCodeInputDialogListener outer, String pinCode) {
        this.outer = outer;
        this.pinCode = pinCode;
    }

    @Override
    public void onValidateResult(boolean isSuccessful) {
        CPLog.debugValue(ParentalControlHelper.getTag(), "showPinCodeInputDialog onValidateResult: " + isSuccessful);
        // No error dialog follows a false verdict; the caller decides what to do with it.
        if (outer.verificationListener != null) {
            outer.verificationListener.onResult(isSuccessful, pinCode);
        }
    }

    @Override
    public void onInvalidPinCode(String msg) {
        CPLog.debugValue(ParentalControlHelper.getTag(), "showPinCodeInputDialog onInvalidPinCode: " + msg);
        ParentalControlHelper.showPinCodeErrorDialog(outer.activity, outer.phoneNumber, outer.title, outer.message, outer.verificationListener);
    }

    @Override
    public void onError() {
        CPLog.debugValue(ParentalControlHelper.getTag(), "showPinCodeInputDialog onError");
        ParentalControlHelper.showPinCodeErrorDialog(outer.activity, outer.phoneNumber, outer.title, outer.message, outer.verificationListener);
    }
}
