/*
 * Lists four credit roles; the semicolon after the last constant is optional because no members
 * follow.
 */
package com.zentevia.asiaplay.cloud.model3.type;

public enum GqlCastAndCrewType {
    DIRECTOR,
    SCREENWRITER,
    PRODUCER,
    CAST;
}
