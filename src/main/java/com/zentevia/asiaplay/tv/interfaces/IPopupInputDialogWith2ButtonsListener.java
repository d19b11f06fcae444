/*
 * Adds a positive click and a confirmation carrying the input as a String, with no negative click.
 */
package com.zentevia.asiaplay.tv.interfaces;

public interface IPopupInputDialogWith2ButtonsListener extends IPopupDialogListener{
    void onPositiveClick();

    void onInputConfirmed(String content);
}
