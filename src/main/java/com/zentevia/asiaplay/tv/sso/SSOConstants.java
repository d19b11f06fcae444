/*
 * Holds only the SSOMode enum, which tells signing up from logging in.
 */
package com.zentevia.asiaplay.tv.sso;

public class SSOConstants {
    /**
     * Sign-in Modes
     */
    public enum SSOMode {
        SIGN_UP,
        LOGIN;
    }
}
