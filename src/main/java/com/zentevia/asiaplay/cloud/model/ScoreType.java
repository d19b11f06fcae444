/*
 * String keys for rating sources, held as interface constants.
 */
package com.zentevia.asiaplay.cloud.model;

public interface ScoreType {
    String IMDB_RATING = "imdb_rating";
    String ROTTEN_TOMATOE_RATING = "Rotten_Tomatoe";
    String ZENTEVIA_RATING = "ASIAPLAY";
}
