/*
 * Wraps a program type string and offers shared constants for four types.
 */
package com.zentevia.asiaplay.cloud.apiparam;

import com.google.gson.annotations.SerializedName;

public class ProgramTypeParam {
    @SerializedName("programType")
    public String programType;

    public static final ProgramTypeParam SERIES = new ProgramTypeParam("Series");
    public static final ProgramTypeParam SEASON = new ProgramTypeParam("Season");
    public static final ProgramTypeParam EPISODE = new ProgramTypeParam("Episode");
    /**
     * The movie constant carries the value Video, not Movie, so compare against the constant
     * rather than against its name.
     */
    public static final ProgramTypeParam MOVIE = new ProgramTypeParam("Video");

    public ProgramTypeParam(String programType) {
        this.programType = programType;
    }
}
