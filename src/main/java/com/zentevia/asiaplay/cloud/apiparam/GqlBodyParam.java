/*
 * Builds a GraphQL request body that holds the query text, the operation name and the variables.
 * The builder fills one instance field by field. At build time it works out a missing operation
 * name from the query.
 */
package com.zentevia.asiaplay.cloud.apiparam;

import android.text.TextUtils;

import com.zentevia.asiaplay.cloud.graphql.GqlQueryFilterUtils;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class GqlBodyParam {
    @SerializedName("query")
    public String query;

    @SerializedName("operationName")
    public String operationName;

    @SerializedName("variables")
    public JsonObject variables;

    public static class Builder{
        public GqlBodyParam bodyParam = new GqlBodyParam();
        public Builder(){

        }

        public Builder setQuery(String query){
            bodyParam.query = query;
            return this;
        }

        public Builder setOperationName(String operationName){
            bodyParam.operationName = operationName;
            return this;
        }

        public Builder setVariables(JsonObject variables){
            bodyParam.variables = variables;
            return this;
        }

        public GqlBodyParam build(){
            // TextUtils.isEmpty treats null and "" alike, so either one triggers the lookup, while
            // a non-empty name set by the caller is kept as it is. The derived name comes from the
            // query text through the shared operationNamePattern.
            if(TextUtils.isEmpty(bodyParam.operationName)){
                bodyParam.operationName = GqlQueryFilterUtils.findFirstGroupTwoMatch(bodyParam.query, GqlQueryFilterUtils.operationNamePattern);
            }
            return bodyParam;
        }
    }

}
