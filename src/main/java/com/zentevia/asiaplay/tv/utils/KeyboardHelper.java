/*
 * Shows and hides the soft keyboard for a view, and retries with other flags when the input method
 * reports that the first request had no effect. Each request passes a ResultReceiver with no
 * Handler, so its result callback runs on a thread the framework picks, and any retry is issued
 * from there.
 */
package com.zentevia.asiaplay.tv.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zentevia.asiaplay.commonlib.util.CPLog;

public class KeyboardHelper {

    public static final String TAG = KeyboardHelper.class.getSimpleName();

    public static String getTag() {
        return TAG;
    }

    public static void showSoftKeyboard(final Context context, final View viewToFocus) {
        // A null context or view makes the call a no-op.
        if (context == null || viewToFocus == null) {
            return;
        }

        CPLog.debugValue(TAG, "showSoftKeyboard");
        final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        inputMethodManager.showSoftInput(viewToFocus, InputMethodManager.SHOW_IMPLICIT, new ResultReceiver(null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                CPLog.debugValue(getTag(), "showSoftKeyboard::onReceiveResult = " + resultCode + "\n bundle = "  + resultData);
                // The result says the keyboard stayed or became hidden, so the request is repeated
                // with flags 0, which drops the implicit-only condition of SHOW_IMPLICIT.
                if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN || resultCode == InputMethodManager.RESULT_HIDDEN) {
                    inputMethodManager.showSoftInput(viewToFocus, 0);
                }
                super.onReceiveResult(resultCode, resultData);
            }
        });
    }

    public static void hideSoftKeyboard(final Context context, final View viewToFocus) {

        if (context == null || viewToFocus == null) {
            return;
        }

        CPLog.debugValue(TAG, "closeSoftKeyboard");
        final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Up to three hide requests are made: first with flags 0, then with HIDE_IMPLICIT_ONLY,
        // then with HIDE_NOT_ALWAYS. Each retry happens only if the previous result reports the
        // keyboard still shown.
        inputMethodManager.hideSoftInputFromWindow(viewToFocus.getWindowToken(), 0,
                new ResultReceiver(null) {
                    @Override
                    public void onReceiveResult(int resultCode, Bundle resultData) {
                        CPLog.debugValue(getTag(), "closeSoftKeyboard::onReceiveResult 1 = " + resultCode + "\n bundle = " + resultData);

                        if (resultCode == InputMethodManager.RESULT_UNCHANGED_SHOWN || resultCode == InputMethodManager.RESULT_SHOWN) {
                            // The nested receiver checks the second result the same way before the
                            // third and last attempt, which passes no receiver.
                            inputMethodManager.hideSoftInputFromWindow(viewToFocus.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY, new ResultReceiver(null) {
                                @Override
                                public void onReceiveResult(int resultCode, Bundle resultData) {
                                    CPLog.debugValue(getTag(), "closeSoftKeyboard::onReceiveResult 2 = " + resultCode + "\n bundle = " + resultData);
                                    if (resultCode == InputMethodManager.RESULT_UNCHANGED_SHOWN || resultCode == InputMethodManager.RESULT_SHOWN) {
                                        inputMethodManager.hideSoftInputFromWindow(viewToFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                    }
                                    super.onReceiveResult(resultCode, resultData);
                                }
                            });
                        }
                        super.onReceiveResult(resultCode, resultData);
                    }
                });
    }

    public static void hideKeyboardFromActivity(Activity activity) {
        // When no view has focus, getCurrentFocus gives null and hideSoftKeyboard returns without
        // hiding anything.
        hideSoftKeyboard(activity, activity.getCurrentFocus());
    }


}
