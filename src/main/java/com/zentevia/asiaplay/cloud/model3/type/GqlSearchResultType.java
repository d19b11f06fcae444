/*
 * Lists seven search result kinds, including an UNKNOWN constant, with no fields.
 */
package com.zentevia.asiaplay.cloud.model3.type;

public enum GqlSearchResultType {
    ARTICLE,
    AWARD,
    EDITOR,
    GENRE,
    PROGRAM,
    PERSON,
    UNKNOWN
}
