/*
 * Reads the "code" and "message" fields of a server error JSON, compares codes, and turns a
 * response into the text of a one-button alert dialog.
 */
package com.zentevia.asiaplay.tv.utils;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.zentevia.asiaplay.tv.dialog.Message2ButtonsDialog;
import com.zentevia.asiaplay.tv.interfaces.IPopupDialogWith2ButtonsListener;
import com.zentevia.asiaplay.xl.tv.R;

import org.json.JSONObject;

/**
 * Reads server error responses, {"code": "...", "message": "..."}, and shows them to the user.
 */
public class ErrorHandler {

    public static boolean isErrorCode(String errorCode, String code) {
        // An empty or null errorCode never matches, even when code is empty too, so a response
        // without a "code" field (optString gives "") matches nothing.
        return !TextUtils.isEmpty(errorCode) && TextUtils.equals(errorCode, code);
    }

    /**
     * True when the response's "code" is the given code; false for a null response.
     */
    public static boolean hasErrorCode(JSONObject errorResponse, String code) {
        return errorResponse != null && isErrorCode(errorResponse.optString("code"), code);
    }

    /**
     * Shows the response's message with its code in brackets, or the generic failure text when
     * the response has no message, in a one-button dialog. isAttention shows the attention icon;
     * the listener gets the button (onNegativeClick) or the dismissal. Nothing is shown on a
     * finishing activity.
     */
    public static void showErrorDialog(FragmentActivity activity, JSONObject errorResponse, boolean isAttention,
                                       IPopupDialogWith2ButtonsListener listener) {
        // No fragment transaction is tried on a finishing or destroyed activity, and the listener
        // is then never called.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        String message = errorResponse != null ? errorResponse.optString("message") : null;
        String code = errorResponse != null ? errorResponse.optString("code") : null;
        // For example, message "M" and code "C" give "M (C)". A response with only a code gives
        // the generic text followed by " (C)", and one with neither gives the generic text alone.
        if (TextUtils.isEmpty(message)) {
            message = activity.getString(R.string.api_response_failure_error);
        }
        if (!TextUtils.isEmpty(code)) {
            message = message + " (" + code + ")";
        }
        Message2ButtonsDialog dialog = Message2ButtonsDialog.newInstance();
        // The two empty strings leave the title and one button label blank; only the OK label is
        // supplied.
        dialog.showWithButtons(activity.getSupportFragmentManager(), isAttention, "", message, "",
                activity.getString(R.string.word_button_ok_but_confirm_on_zh), listener);
    }
}
