/*
 * Pairs a content type with the program ids it applies to.
 */
package com.zentevia.asiaplay.cloud.apiparam;

import java.util.List;

public class BehaviorContentInput {

    public String type;
    public List<String> programIds;
}
