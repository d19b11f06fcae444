/*
 * Converts InitializedFeatureInfo values, made of five optional strings, to and from JSON with
 * Gson. The abstract class forwards its five constructor strings to its superclass. The nested
 * GsonTypeAdapter writes them as members title, message, action, link and content in that order,
 * and reads them back in any order into an AutoValue_InitializedFeatureInfo. One String adapter,
 * looked up on first use and cached in a volatile field, serves all five members in both
 * directions.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_InitializedFeatureInfo extends $$AutoValue_InitializedFeatureInfo {

    /**
     * All five parameters are Strings, so the compiler cannot catch a reordering; read passes them
     * in this same order.
     */
    public $AutoValue_InitializedFeatureInfo(
            String title,
            String message,
            String action,
            String link,
            String content) {
        super(title, message, action, link, content);
    }

    public static final class GsonTypeAdapter extends TypeAdapter<InitializedFeatureInfo> {

        private final Gson gson;
        /**
         * Single cache for every member, since all five are Strings. It starts null and is filled
         * by the first write or read that meets a non-null value. A concurrent double lookup only
         * replaces one reference with another from the same Gson.
         */
        private volatile TypeAdapter<String> string_adapter;

        public GsonTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter jsonWriter, InitializedFeatureInfo object) throws IOException {
            // A null object is written as JSON null, which read maps back to null.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            // Each member name is written even when its value is null. With serializeNulls off,
            // JsonWriter drops such name-and-null pairs, so an object with only a title can
            // serialize as {"title":"..."}.
            jsonWriter.beginObject();
            jsonWriter.name("title");
            if (object.title() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> string_adapter = this.string_adapter;
                if (string_adapter == null) {
                    string_adapter = gson.getAdapter(String.class);
                    this.string_adapter = string_adapter;
                }
                string_adapter.write(jsonWriter, object.title());
            }
            jsonWriter.name("message");
            if (object.message() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> string_adapter = this.string_adapter;
                if (string_adapter == null) {
                    string_adapter = gson.getAdapter(String.class);
                    this.string_adapter = string_adapter;
                }
                string_adapter.write(jsonWriter, object.message());
            }
            jsonWriter.name("action");
            if (object.action() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> string_adapter = this.string_adapter;
                if (string_adapter == null) {
                    string_adapter = gson.getAdapter(String.class);
                    this.string_adapter = string_adapter;
                }
                string_adapter.write(jsonWriter, object.action());
            }
            jsonWriter.name("link");
            if (object.link() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> string_adapter = this.string_adapter;
                if (string_adapter == null) {
                    string_adapter = gson.getAdapter(String.class);
                    this.string_adapter = string_adapter;
                }
                string_adapter.write(jsonWriter, object.link());
            }
            jsonWriter.name("content");
            if (object.content() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> string_adapter = this.string_adapter;
                if (string_adapter == null) {
                    string_adapter = gson.getAdapter(String.class);
                    this.string_adapter = string_adapter;
                }
                string_adapter.write(jsonWriter, object.content());
            }
            jsonWriter.endObject();
        }

        @Override
        public InitializedFeatureInfo read(JsonReader jsonReader) throws IOException {
            // A top-level JSON null is consumed and yields null instead of an object.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // Members absent from the input, or present as JSON null, leave these locals null. For
            // example, {"title":"Hi","link":null,"x":1} yields title "Hi" and the other four null,
            // with x skipped.
            String title = null;
            String message = null;
            String action = null;
            String link = null;
            String content = null;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // Consumes a null value before the switch, so the String adapter only ever sees
                // non-null tokens.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                // Names match exactly and case-sensitively, and a repeated name overwrites the
                // value read earlier.
                switch (_name) {
                    case "title": {
                        TypeAdapter<String> string_adapter = this.string_adapter;
                        if (string_adapter == null) {
                            string_adapter = gson.getAdapter(String.class);
                            this.string_adapter = string_adapter;
                        }
                        title = string_adapter.read(jsonReader);
                        break;
                    }
                    case "message": {
                        TypeAdapter<String> string_adapter = this.string_adapter;
                        if (string_adapter == null) {
                            string_adapter = gson.getAdapter(String.class);
                            this.string_adapter = string_adapter;
                        }
                        message = string_adapter.read(jsonReader);
                        break;
                    }
                    case "action": {
                        TypeAdapter<String> string_adapter = this.string_adapter;
                        if (string_adapter == null) {
                            string_adapter = gson.getAdapter(String.class);
                            this.string_adapter = string_adapter;
                        }
                        action = string_adapter.read(jsonReader);
                        break;
                    }
                    case "link": {
                        TypeAdapter<String> string_adapter = this.string_adapter;
                        if (string_adapter == null) {
                            string_adapter = gson.getAdapter(String.class);
                            this.string_adapter = string_adapter;
                        }
                        link = string_adapter.read(jsonReader);
                        break;
                    }
                    case "content": {
                        TypeAdapter<String> string_adapter = this.string_adapter;
                        if (string_adapter == null) {
                            string_adapter = gson.getAdapter(String.class);
                            this.string_adapter = string_adapter;
                        }
                        content = string_adapter.read(jsonReader);
                        break;
                    }
                    // Skips the whole value of any unrecognised member, even a nested object or
                    // array.
                    default: {
                        jsonReader.skipValue();
                    }
                }
            }
            jsonReader.endObject();
            // Arguments must follow the constructor's parameter order, which the compiler cannot
            // check since all five are Strings.
            return new AutoValue_InitializedFeatureInfo(
                    title,
                    message,
                    action,
                    link,
                    content);
        }

        /**
         * Fixed label naming the handled type; it contains no field data.
         */
        @Override
        public String toString() {
            return "TypeAdapter(" + "InitializedFeatureInfo" + ")";
        }

    }

}
