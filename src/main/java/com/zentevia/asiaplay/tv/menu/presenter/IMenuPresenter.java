/*
 * Contract for driving a menu from its host; boolean methods return whether the menu consumed the
 * event.
 */
package com.zentevia.asiaplay.tv.menu.presenter;

import android.view.KeyEvent;

public interface IMenuPresenter {
    void requestFocus();
    boolean onBackPressed();
    void refresh();
    boolean onKeyUp(int keyCode, KeyEvent event);
    boolean onKeyDown(int keyCode, KeyEvent event);
    boolean onKeyLongPress(int keyCode, KeyEvent event);
    void onMenuClosed();
}
