/*
 * Collects four string constants that name material types; two of them are the episode-level
 * variants.
 */
package com.zentevia.asiaplay.cloud.model2;

public interface MaterialType {
    public static final String MATERIAL_TYPE_EPISODE_EXTRA = "Episode_EPK";
    public static final String MATERIAL_TYPE_EPISODE_TRAILER = "Episode_Trailer";
    public static final String MATERIAL_TYPE_EXTRA = "Trailer_EPK";
    public static final String MATERIAL_TYPE_TRAILER = "Trailer";
}
