package com.zentevia.asiaplay.tv.content.presenter;

import android.view.KeyEvent;

public interface IContentPresenter {
    /**
     * Implementations return true when they consumed the back press.
     */
    boolean handleBack();

    void releaseViews();

    /**
     * Puts focus on the content, when the side menu hands it over.
     */
    void focusContent();

    /**
     * Return true when the key was consumed.
     */
    boolean onKeyDown(int keyCode, KeyEvent event);
    boolean onKeyLongPress(int keyCode, KeyEvent event);
    boolean onKeyUp(int keyCode, KeyEvent event);
}
