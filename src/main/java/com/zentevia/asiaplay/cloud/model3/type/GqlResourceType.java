/*
 * Holds twelve resource kind strings as interface constants, each value spelled exactly like its
 * field name, e.g. EPG_ITEM is "EPG_ITEM".
 */
package com.zentevia.asiaplay.cloud.model3.type;

public interface GqlResourceType {
    String EPK = "EPK";
    String MOVIE = "MOVIE";
    String SERIES = "SERIES";
    String SEASON = "SEASON";
    String EPISODE = "EPISODE";
    String GENRE = "GENRE";
    String CURATION = "CURATION";
    String TRAILER = "TRAILER";
    String CHANNEL = "CHANNEL";
    String EPG_ITEM = "EPG_ITEM";
    String THEMATIC_WIDGET = "THEMATIC_WIDGET";
    String THEMATIC = "THEMATIC";
}
