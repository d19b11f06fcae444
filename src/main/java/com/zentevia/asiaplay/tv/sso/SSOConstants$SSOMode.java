package com.zentevia.asiaplay.tv.sso;

/**
 * Sign-in Modes
 */
public enum SSOConstants$SSOMode {
    SIGN_UP,
    LOGIN;
}
