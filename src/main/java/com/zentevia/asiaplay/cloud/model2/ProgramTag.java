/*
 * Tag strings for programs, held as interface constants. The two shelf values match those in
 * ProgramStatus.
 */
package com.zentevia.asiaplay.cloud.model2;

public interface ProgramTag {
    String NEW_RELEASE = "New_Release";
    String NEW_EPISODE = "New_Episode";
    String NEW_SEASON = "New_Season";
    String SIMULCAST = "Simulcast";
    String EXCLUSIVE = "Exclusive";
    String PARTNER = "Partner";
    /**
     * Unlike the others this value is all upper case, so any comparison must match case exactly.
     */
    String FREE = "FREE";
    String PUT_ON_SHELF = "Put_On_Shelf";
    String TAKE_OFF_SHELF = "Take_Off_Shelf";
    String SERIES_END = "Series_End";
    String EXPIRE_SOON = "Expire_Soon";
    String COMING_SOON = "Coming_Soon";
    String LIVE_STREAMING = "Live_Streaming";
    String NEW_SERIES = "New_Series";
}
