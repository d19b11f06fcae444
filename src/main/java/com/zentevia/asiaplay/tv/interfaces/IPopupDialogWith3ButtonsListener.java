/*
 * Adds a neutral click; the two overrides only redeclare the inherited button callbacks.
 */
package com.zentevia.asiaplay.tv.interfaces;

public interface IPopupDialogWith3ButtonsListener extends IPopupDialogWith2ButtonsListener{
    @Override
    void onPositiveClick();

    void onNeutralClick();

    @Override
    void onNegativeClick();
}
