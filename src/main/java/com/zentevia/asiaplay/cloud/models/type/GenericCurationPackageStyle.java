/*
 * Layout styles; isSupportedStyle turns a model's style string into one of these by exact name.
 */
package com.zentevia.asiaplay.cloud.models.type;

public enum GenericCurationPackageStyle {
    STYLE_HOTPICKS, STYLE_PROGRAMS, STYLE_PROGRAMS_ALL, STYLE_ARTICLES, STYLE_ADLIST, STYLE_CHANNELS, STYLE_GRID, STYLE_CONTINUE_WATCH, STYLE_TOPRANKING, STYLE_COMINGSOON
}
