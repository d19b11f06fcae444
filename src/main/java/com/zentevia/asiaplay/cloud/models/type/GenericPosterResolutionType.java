/*
 * Poster sizes, declared from THUMBNAIL to HOME_KEY_VISUAL, with no attached values.
 */
package com.zentevia.asiaplay.cloud.models.type;

public enum GenericPosterResolutionType {
    THUMBNAIL, SMALL, MEDIUM, LARGE, EXTRA_LARGE, KEY_VISUAL, HOME_KEY_VISUAL
}
