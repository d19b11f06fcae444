/*
 * Two-character codes for title types, held as interface constants.
 */
package com.zentevia.asiaplay.cloud.model2;

public interface ProgramTitleType {
    String TYPE_TITLE_NUMBER = "01";
    String TYPE_TITLE_NAME = "02";
}
