/*
 * Maps each curation content kind to a string that, for every constant, is identical to its own
 * name and is returned by getType.
 */
package com.zentevia.asiaplay.cloud.model3.type;

public enum GqlCurationContentType {
    CURATIONS("CURATIONS"),
    CONTINUE_WATCHING("CONTINUE_WATCHING"),
    ARTICLES("ARTICLES"),
    GENRES("GENRES"),
    ADLIST("ADLIST"),
    CURATION_DETAIL("CURATION_DETAIL"),
    PROGRAM("PROGRAM"),
    ARTICLE("ARTICLE"),
    SEARCH("SEARCH"),
    PERSON("PERSON"),
    URL("URL"),
    MY_DRAWER("MY_DRAWER"),
    BEHAVIOR_RECOMMEND("BEHAVIOR_RECOMMEND"),
    RECENTLY_VIEWED("RECENTLY_VIEWED"),
    DISCOVER_NEW("DISCOVER_NEW"),
    COMING_SOON("COMING_SOON");

    /**
     * Set only by the constructor, so it keeps the string passed in each constant's declaration.
     */
    private String type;

    GqlCurationContentType(String type) {
        this.type = type;
    }

    /**
     * Returns the stored string, e.g. URL.getType() gives "URL", the same text as name().
     */
    public String getType() {
        return type;
    }
}
