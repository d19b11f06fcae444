/*
 * Extends the popup dialog listener. Only onInputConfirm carries data (the typed text); the other
 * two callbacks only signal a button press.
 */
package com.zentevia.asiaplay.tv.interfaces;

/**
 * Input popup listener with three buttons: cancel, confirm (which hands back the typed text) and a
 * third option.
 */
public interface IPopupInputDialogWith3ButtonsListener extends IPopupDialogListener {
    void onCancelClick();

    void onInputConfirm(String content);

    void onThirdButtonClick();
}
