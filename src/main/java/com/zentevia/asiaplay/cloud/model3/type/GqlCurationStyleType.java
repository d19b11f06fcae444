/*
 * Names ten display styles, each holding a string equal to its constant name, so getType and
 * name() return the same text for every one.
 */
package com.zentevia.asiaplay.cloud.model3.type;

public enum GqlCurationStyleType {
    STYLE_HOTPICKS("STYLE_HOTPICKS"),
    STYLE_PROGRAMS("STYLE_PROGRAMS"),
    STYLE_PROGRAMS_ALL("STYLE_PROGRAMS_ALL"),
    STYLE_ARTICLES("STYLE_ARTICLES"),
    STYLE_ADLIST("STYLE_ADLIST"),
    STYLE_CHANNELS("STYLE_CHANNELS"),
    STYLE_GRID("STYLE_GRID"),
    STYLE_CONTINUE_WATCH("STYLE_CONTINUE_WATCH"),
    STYLE_TOPRANKING("STYLE_TOPRANKING"),
    STYLE_COMINGSOON("STYLE_COMINGSOON");

    private String type;

    GqlCurationStyleType(String type) {
        this.type = type;
    }

    /**
     * Returns the string stored by the constructor, e.g. STYLE_GRID yields "STYLE_GRID".
     */
    public String getType() {
        return type;
    }
}
