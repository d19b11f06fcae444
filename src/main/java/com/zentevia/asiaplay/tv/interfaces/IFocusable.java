/*
 * Single setter contract letting callers switch an implementer's focusability on or off.
 */
package com.zentevia.asiaplay.tv.interfaces;

public interface IFocusable {
    void setFocusable(boolean isFocusable);
}
