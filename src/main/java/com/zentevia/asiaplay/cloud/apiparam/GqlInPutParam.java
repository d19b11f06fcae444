/*
 * Names the GraphQL variable keys that the request body builders share, such as input, ids, offset
 * and limit.
 */
package com.zentevia.asiaplay.cloud.apiparam;

public interface GqlInPutParam {
    String INPUT = "input";
    String INPUTS = "inputs";

    String PROGRAM_ID = "programId";
    String OFFSET = "offset";
    String LIMIT = "limit";
    String IDS = "ids";
    String ID = "id";
}
