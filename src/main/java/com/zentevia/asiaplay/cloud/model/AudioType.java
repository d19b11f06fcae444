/*
 * String constant for the 5.1 audio track value.
 */
package com.zentevia.asiaplay.cloud.model;

public interface AudioType {
    String TRACK_5_1 = "5.1";
}
