/*
 * Handles the three buttons and dismissal of the existing-PIN dialog opened by
 * showPinCodeInputDialog. It stores the phone number, activity, caller listener, title and message
 * so that the follow-up listeners, which receive this object, can reopen the PIN or error dialogs
 * with the same context. Confirm validates the typed PIN, the third button starts SMS
 * verification, and cancel or dismissal report failure.
 */
package com.zentevia.asiaplay.tv.utils;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.interfaces.IPopupInputDialogWith3ButtonsListener;
import com.zentevia.asiaplay.xl.tv.R;

class PinCodeInputDialogListener implements IPopupInputDialogWith3ButtonsListener {
    public final String phoneNumber;
    public final FragmentActivity activity;
    public final ParentalControlHelper.OnParentalControlVerificationListener verificationListener;
    public final String title;
    public final String message;

    public PinCodeInputDialogListener(String phoneNumber, FragmentActivity activity,
                               ParentalControlHelper.OnParentalControlVerificationListener verificationListener,
                               String title, String message) {
        this.phoneNumber = phoneNumber;
        this.activity = activity;
        this.verificationListener = verificationListener;
        this.title = title;
        this.message = message;
    }

    @Override
    public void onInputConfirm(String inputedCode) {
        // An empty entry is shown as a PIN error without any request; that dialog's retry returns
        // to showPinCodeInputDialog.
        if (TextUtils.isEmpty(inputedCode)) {
            CPLog.debugValue(ParentalControlHelper.getTag(), "showPinCodeInputDialog pin code is empty.");
            ParentalControlHelper.showPinCodeErrorDialog(activity, phoneNumber, title, message, verificationListener);
        } else
            ParentalControlHelper.validatePinCode(activity, inputedCode, new PinCodeValidateListener(this, inputedCode));
    }

    @Override
    public void onCancelClick() {
        if (this.verificationListener != null) {
            this.verificationListener.onResult(false, null);
        }
    }

    @Override
    public void onThirdButtonClick() {
        // With no known phone number the user is first asked for one; with a number the SMS is
        // sent at once, and PinCodeSendTokenListener chooses the next dialog.
        if (TextUtils.isEmpty(phoneNumber)) {
            ParentalControlHelper.showPhoneVerificationDialog(activity, activity.getString(R.string.ParentalControl_verifiy_code_title), activity.getString(R.string.ParentalControl_verifiy_phone_msg), verificationListener);
        } else {
            ParentalControlHelper.sendParentalControlSmsToken(activity, phoneNumber, new PinCodeSendTokenListener(this));
        }
    }

    @Override
    public void onDialogDismiss() {
        this.onCancelClick();
    }
}
