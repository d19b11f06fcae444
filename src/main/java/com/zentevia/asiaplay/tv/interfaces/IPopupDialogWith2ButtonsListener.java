/*
 * Adds positive and negative clicks to the inherited dismissal callback.
 */
package com.zentevia.asiaplay.tv.interfaces;

public interface IPopupDialogWith2ButtonsListener extends IPopupDialogListener{
    void onPositiveClick();
    void onNegativeClick();
}
