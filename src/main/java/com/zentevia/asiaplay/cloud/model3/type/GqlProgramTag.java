/*
 * Lists program tags, each holding a string equal to its name, with eight constants marked
 * deprecated yet still usable.
 */
package com.zentevia.asiaplay.cloud.model3.type;

public enum GqlProgramTag {
    @Deprecated EXPIRE_SOON("EXPIRE_SOON"),
    @Deprecated SERIES_END("SERIES_END"),
    @Deprecated LIVE_STREAMING("LIVE_STREAMING"),
    @Deprecated SIMULCAST("SIMULCAST"),
    EXCLUSIVE("EXCLUSIVE"),
    @Deprecated NEW_RELEASE("NEW_RELEASE"),
    @Deprecated NEW_SERIES("NEW_SERIES"),
    NEW_SEASON( "NEW_SEASON"),
    @Deprecated NEW_EPISODE("NEW_EPISODE"),
    PUT_ON_SHELF("PUT_ON_SHELF"),
    TAKE_OFF_SHELF("TAKE_OFF_SHELF"),
    @Deprecated UNPUBLISHED("UNPUBLISHED"),
    FREE("FREE");

    private String tag;

    GqlProgramTag(String tag) {
        this.tag = tag;
    }

    /**
     * Returns the stored string, e.g. NEW_SEASON gives "NEW_SEASON"; the space in its declaration
     * doesn't affect the value.
     */
    public String getTag() {
        return tag;
    }
}
