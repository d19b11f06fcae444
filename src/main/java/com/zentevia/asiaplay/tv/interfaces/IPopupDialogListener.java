/*
 * Base dialog callback with only a dismissal notification; the button listeners extend it.
 */
package com.zentevia.asiaplay.tv.interfaces;

public interface IPopupDialogListener {
    void onDialogDismiss();
}
