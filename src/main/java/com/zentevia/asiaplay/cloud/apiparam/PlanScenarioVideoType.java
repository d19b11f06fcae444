package com.zentevia.asiaplay.cloud.apiparam;

/**
 * The values must stay plain string literals.
 */
public interface PlanScenarioVideoType {
    // WARN: Dont't use R.string.xxxx type here!
    String EPISODE = "Episode";
    String MOVIE   = "Movie";
}
