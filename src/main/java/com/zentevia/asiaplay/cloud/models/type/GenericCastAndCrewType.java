/*
 * Lists the cast and crew roles; each role carries a string, returned by getType, that equals the
 * constant's name.
 */
package com.zentevia.asiaplay.cloud.models.type;

public enum GenericCastAndCrewType {
    DIRECTOR("DIRECTOR"),
    SCREENWRITER("SCREENWRITER"),
    PRODUCER("PRODUCER"),
    CAST("CAST");

    private String type;

    GenericCastAndCrewType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }
}
