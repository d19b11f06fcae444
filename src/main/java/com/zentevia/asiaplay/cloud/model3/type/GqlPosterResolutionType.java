/*
 * Lists seven poster size constants, from THUMBNAIL to HOME_KEY_VISUAL, without fields.
 */
package com.zentevia.asiaplay.cloud.model3.type;

public enum GqlPosterResolutionType {
    THUMBNAIL,
    SMALL,
    MEDIUM,
    LARGE,
    EXTRA_LARGE,
    KEY_VISUAL,
    HOME_KEY_VISUAL
}
