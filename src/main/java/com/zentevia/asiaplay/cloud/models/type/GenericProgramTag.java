/*
 * Labels that can mark a program, twelve in all. Each stores a string, returned by getTag, that
 * matches its constant's name, so a tag string and the enum name can be used interchangeably.
 */
package com.zentevia.asiaplay.cloud.models.type;

public enum GenericProgramTag {
    EXPIRE_SOON("EXPIRE_SOON"),
    COMING_SOON("COMING_SOON"),
    SERIES_END("SERIES_END"),
    LIVE_STREAMING("LIVE_STREAMING"),
    SIMULCAST("SIMULCAST"),
    EXCLUSIVE("EXCLUSIVE"),
    NEW_RELEASE("NEW_RELEASE"),
    NEW_SERIES("NEW_SERIES"),
    NEW_SEASON("NEW_SEASON"),
    NEW_EPISODE("NEW_EPISODE"),
    UNPUBLISHED("UNPUBLISHED"),
    FREE("FREE");

    private String tag;

    GenericProgramTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }
}
