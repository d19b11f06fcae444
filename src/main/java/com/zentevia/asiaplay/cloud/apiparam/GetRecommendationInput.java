/*
 * Asks for recommendations of one content type, based on a list of behavior entries.
 */
package com.zentevia.asiaplay.cloud.apiparam;

import java.util.List;

public class GetRecommendationInput {

    public String contentType;
    public List<BehaviorContentInput> behaviorContents;
}
