/*
 * A plain holder with one public field and no logic; callers set and read the configurations
 * directly, and must allow for null.
 */
package com.zentevia.asiaplay.tv.models;

import com.zentevia.asiaplay.cloud.model3.GqlClientConfigurations;

/**
 * What the app's start-up configuration fetch hands back: the client configurations from the
 * server (null when the fetch returned none).
 */
public class AppInitializationConfiguration {
    public GqlClientConfigurations clientConfigurations;
}
