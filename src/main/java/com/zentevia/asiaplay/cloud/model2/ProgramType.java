/*
 * Type names that ProgramWrap compares against its programType.
 */
package com.zentevia.asiaplay.cloud.model2;

public interface ProgramType {
    String VIDEO = "Video";
    String SEASON = "Season";
    String SERIES = "Series";
    String EPISODE = "Episode";
    String CHANNEL = "Channel";
}
