/*
 * buildBodyParam and createBodyParams are the same call, handing both parts to
 * GqlBodyParam.Builder. buildInputVariables makes the single-key variables object that can be
 * passed as their first argument.
 */
package com.zentevia.asiaplay.cloud.utils;

import com.zentevia.asiaplay.cloud.apiparam.GqlBodyParam;
import com.google.gson.JsonObject;

/**
 * Builds GraphQL request bodies from a variables object and the query text; the operation name
 * is taken from the query text.
 */
public class GqlApiUtils {

    public static GqlBodyParam buildBodyParam(JsonObject variables, String query) {
        return new GqlBodyParam.Builder().setQuery(query).setVariables(variables).build();
    }

    public static GqlBodyParam createBodyParams(JsonObject variables, String query) {
        return buildBodyParam(variables, query);
    }

    /**
     * Wraps the given object as the "input" variable: {"input": input}.
     */
    public static JsonObject buildInputVariables(JsonObject input) {
        JsonObject variables = new JsonObject();
        // The key is the literal "input", so the query text must declare a variable of that name
        // for it to be used.
        variables.add("input", input);
        return variables;
    }
}
