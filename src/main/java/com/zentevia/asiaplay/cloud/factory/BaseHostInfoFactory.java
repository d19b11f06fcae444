/*
 * A single abstract method that maps a host environment to an authorization key string; subclasses
 * decide the value.
 */
package com.zentevia.asiaplay.cloud.factory;

import com.zentevia.asiaplay.cloud.constants.ApiHostEnvironment;

/**
 * Gives the OAuth client authorization key (Base64 of "clientId:secret") for an environment; the
 * app subclasses it to choose the key by device class.
 */
public abstract class BaseHostInfoFactory {
    public abstract String getAuthorizationKey(ApiHostEnvironment.HostEnvironment hostEnvironment);
}
