/*
 * Builds an ArticleRelatedArticle by hand from a JSON object, copying seven string fields by key
 * and turning JSON null into Java null.
 */
package com.zentevia.asiaplay.cloud.gsonadapter;

import com.zentevia.asiaplay.cloud.model.ArticleRelatedArticle;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ArticleRelatedArticleDeserializer implements JsonDeserializer<ArticleRelatedArticle> {
    @Override
    public ArticleRelatedArticle deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // A JSON array yields null instead of a model.
        if (json.isJsonArray()) return null;

        // Gson's getAsJsonObject throws IllegalStateException if the element is not an object.
        JsonObject jsObj = json.getAsJsonObject();

        ArticleRelatedArticle model = new ArticleRelatedArticle();

        // An absent key leaves the field at its default; a key present with JSON null sets it to
        // null through getStringOrNull.
        JsonElement idObj = jsObj.get("id");
        if (idObj!=null) model.id = getStringOrNull(idObj);

        JsonElement nameObj = jsObj.get("name");
        if (nameObj!=null) model.name = getStringOrNull(nameObj);

        JsonElement typeObj = jsObj.get("type");
        if (typeObj!=null) model.type = getStringOrNull(typeObj);

        JsonElement typeLabelObj = jsObj.get("typeLabel");
        if (typeLabelObj!=null) model.typeLabel = getStringOrNull(typeLabelObj);

        JsonElement articleDateObj = jsObj.get("articleDate");
        if (articleDateObj!=null) model.articleDate = getStringOrNull(articleDateObj);

        JsonElement publishDateObj = jsObj.get("publishDate");
        if (publishDateObj!=null) model.publishDate = getStringOrNull(publishDateObj);

        JsonElement keyVisualUrlObj = jsObj.get("keyVisualUrl");
        if (keyVisualUrlObj!=null) model.keyVisualUrl = getStringOrNull(keyVisualUrlObj);

        return model;
    }

    /**
     * Returns null for Java null or JSON null; a number comes back as its text, and an object or
     * array makes getAsString throw.
     */
    public static String getStringOrNull(JsonElement json){
        return json != null && !json.isJsonNull() ? json.getAsString() : null;
    }
}
