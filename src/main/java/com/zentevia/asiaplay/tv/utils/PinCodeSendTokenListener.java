/*
 * Routes the outcome of an SMS send started from the existing-PIN dialog, reading all context from
 * the PinCodeInputDialogListener it wraps. A sent code leads to showVerifyCodeDialog with the
 * prompt formatted from the stored phone number. Every failure leads to showPinCodeErrorDialog,
 * whose retry returns to PIN entry rather than code entry. Each callback logs through CPLog first.
 */
package com.zentevia.asiaplay.tv.utils;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.xl.tv.R;

class PinCodeSendTokenListener implements ParentalControlHelper.OptListener {
    public final PinCodeInputDialogListener outer;

    public PinCodeSendTokenListener(PinCodeInputDialogListener outer) {
        this.outer = outer;
    }

    @Override
    public void onSent(String token) {
        // Only the phone number matters later; the token is logged and not passed on.
        CPLog.debugValue(ParentalControlHelper.getTag(), "showPinCodeInputDialog onOptSent: " + token);
        FragmentActivity activity = outer.activity;
        ParentalControlHelper.showVerifyCodeDialog(activity, outer.title, outer.activity.getString(R.string.ParentalControl_verifiy_code_msg, outer.phoneNumber), outer.phoneNumber, outer.verificationListener);
    }

    @Override
    public void onFailed(String msg) {
        CPLog.debugValue(ParentalControlHelper.getTag(), "showPinCodeInputDialog onOptFailed: " + msg);
        ParentalControlHelper.showPinCodeErrorDialog(outer.activity, outer.phoneNumber, outer.title, outer.message, outer.verificationListener);
    }

    @Override
    public void onBusy(String msg) {
        CPLog.debugValue(ParentalControlHelper.getTag(), "showPinCodeInputDialog onBusySent: " + msg);
        // Busy is the only outcome that also shows a toast before the error dialog.
        Toast.makeText(outer.activity, outer.activity.getString(R.string.ToastMsg_code_sent_failed), Toast.LENGTH_LONG).show();
        ParentalControlHelper.showPinCodeErrorDialog(outer.activity, outer.phoneNumber, outer.title, outer.message, outer.verificationListener);

    }

    @Override
    public void onError() {
        CPLog.debugValue(ParentalControlHelper.getTag(), "showPinCodeInputDialog onError");
        ParentalControlHelper.showPinCodeErrorDialog(outer.activity, outer.phoneNumber, outer.title, outer.message, outer.verificationListener);
    }
}
