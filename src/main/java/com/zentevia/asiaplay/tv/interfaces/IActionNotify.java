/*
 * A single-method callback with no data; the call itself is the signal.
 */
package com.zentevia.asiaplay.tv.interfaces;

/**
 * Told once when an action has finished and the caller may go on.
 */
public interface IActionNotify {
    void onNotify();
}
