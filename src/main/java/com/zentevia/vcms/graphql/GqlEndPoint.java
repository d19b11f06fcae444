/*
 * Maps each GraphQL endpoint to the asset folder holding its queries.
 */
package com.zentevia.vcms.graphql;

public enum GqlEndPoint {
    WATCHLOG("api/watchlog");

    public String path;
    GqlEndPoint(String value) {
        path = value;
    }
}
