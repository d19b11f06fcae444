/*
 * A checked exception with one fixed message, so callers must catch or declare it.
 */
package com.zentevia.asiaplay.tv.exception;

/**
 * A configuration download answered, but holds no configuration for this device.
 */
public class ConfigNotAvailableException extends Exception {
    public ConfigNotAvailableException() {
        super("Config not available");
    }
}
