/*
 * Declares a single constant, ENTER_HOME; the trailing comma is legal and adds nothing.
 */
package com.zentevia.asiaplay.cloud.model3.type;

public enum GqlFirebaseEventsType {
    ENTER_HOME,
}
