/*
 * Lists three title appearance constants; the trailing comma adds nothing.
 */
package com.zentevia.asiaplay.cloud.model3.type;

public enum GqlTitleAppearanceType {
    LOCAL,
    ENG,
    SHORT,
}
