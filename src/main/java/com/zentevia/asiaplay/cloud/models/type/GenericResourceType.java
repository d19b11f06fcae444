/*
 * Kinds of resource, from movies, series and episodes to channels, EPG items, curations and
 * thematic widgets. getType returns a string equal to each constant's name.
 */
package com.zentevia.asiaplay.cloud.models.type;

public enum GenericResourceType {
    MOVIE("MOVIE"),
    SERIES("SERIES"),
    SEASON("SEASON"),
    EPISODE("EPISODE"),
    TRAILER("TRAILER"),
    EPK("EPK"),
    GENRE("GENRE"),
    CHANNEL("CHANNEL"),
    EPG_ITEM("EPG_ITEM"),
    CURATION("CURATION"),
    THEMATIC("THEMATIC"),
    THEMATIC_WIDGET("THEMATIC_WIDGET");
    private String type;

    GenericResourceType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }
}
