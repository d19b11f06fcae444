/*
 * Key and back-press hooks for a fragment; each boolean result follows Android's consumed-event
 * convention.
 */
package com.zentevia.asiaplay.tv.interfaces;

import android.view.KeyEvent;

public interface OnFragmentKeyEventListener {
    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);

    boolean onBackPressed();

    boolean onKeyLongPress(int keyCode, KeyEvent event);
}
