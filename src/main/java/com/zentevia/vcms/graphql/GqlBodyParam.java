/*
 * Builds the JSON body of a GraphQL request from query text, operation name and variables, each
 * mapped by Gson to its serialized key.
 */
package com.zentevia.vcms.graphql;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class GqlBodyParam {

    public static class Builder {

        /**
         * Every build() call returns this same instance, so setters called after build() still
         * change the body already returned.
         */
        public GqlBodyParam body = new GqlBodyParam();

        public Builder setQuery(String query) {
            body.query = query;
            return this;
        }

        public Builder setVariables(JsonObject json) {
            body.variables = json;
            return this;
        }

        /**
         * For a query starting "mutation CreateLog($x: ...)", operationName becomes "CreateLog";
         * with no match it becomes the empty string.
         */
        public GqlBodyParam build() {
            // Try to resolve operation name from query text.
            if (TextUtils.isEmpty(body.operationName)) {
                body.operationName = GqlQueryFilterUtils.findFirst(body.query, GqlQueryFilterUtils.operationNamePattern);
            }
            return body;
        }
    }


    /**
     * Query Text
     */
    @SerializedName("query")
    public String query;

    /**
     * operationName
     */
    @SerializedName("operationName")
    public String operationName;

    /**
     * variables parameter.
     */
    @SerializedName("variables")
    public JsonObject variables;

}
