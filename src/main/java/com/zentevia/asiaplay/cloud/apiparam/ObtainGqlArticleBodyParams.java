/*
 * Builds the GraphQL variables object for article queries. Each setter call on the nested builder
 * adds one property to a single JsonObject. build returns that object itself, which is the type
 * GqlBodyParam accepts as its variables.
 */
package com.zentevia.asiaplay.cloud.apiparam;

import com.zentevia.asiaplay.cloud.model3.GqlArticlesInput;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ObtainGqlArticleBodyParams {

    public static class Builder {
        public JsonObject jsonObject;

        public Builder() {
            jsonObject = new JsonObject();
        }

        public JsonObject build() {
            return jsonObject;
        }

        /**
         * Every setter uses add or addProperty, so calling one twice replaces the earlier value
         * under that key.
         */
        public Builder setId(String id) {
            jsonObject.addProperty(GqlInPutParam.ID, id);
            return this;
        }

        /**
         * Turns the input object into a JSON tree with a new Gson instance and stores it under
         * input, so its fields stay nested rather than flattened.
         */
        public Builder setInput(GqlArticlesInput input) {
            JsonElement inputElement = new Gson().toJsonTree(input);
            jsonObject.add(GqlInPutParam.INPUT, inputElement);
            return this;
        }

        public Builder setLength(int length) {
            // length (in chars) of the description
            jsonObject.addProperty("length", length);
            return this;
        }

        public Builder setLimit(int limit) {
            jsonObject.addProperty(GqlInPutParam.LIMIT, limit);
            return this;
        }

        public Builder setOffset(int offset) {
            jsonObject.addProperty(GqlInPutParam.OFFSET, offset);
            return this;
        }

        public Builder setStripHtmlTags(boolean stripHtmlTags) {
            jsonObject.addProperty("stripHtmlTags", stripHtmlTags);
            return this;
        }
    }
}
