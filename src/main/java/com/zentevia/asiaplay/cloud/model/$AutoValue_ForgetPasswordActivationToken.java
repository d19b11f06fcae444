/*
 * Converts ForgetPasswordActivationToken values to and from a JSON object whose single member,
 * "forgetPasswordToken", holds a string. The constructor passes the token straight to the
 * superclass. GsonTypeAdapter.write gets the token through forgetPasswordToken() and emits it with
 * Gson's String adapter. GsonTypeAdapter.read collects the member and constructs an
 * AutoValue_ForgetPasswordActivationToken. The JSON key and the accessor share one name, and write
 * and read each repeat it as a literal.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Adds the Gson adapter of ForgetPasswordActivationToken on top of $$AutoValue_ForgetPasswordActivationToken; every field is passed straight
 * through to that superclass in declaration order.
 */
abstract class $AutoValue_ForgetPasswordActivationToken extends $$AutoValue_ForgetPasswordActivationToken {

    /**
     * The token is passed on unchecked, so null and empty strings are both accepted.
     */
    public $AutoValue_ForgetPasswordActivationToken(
            String forgetPasswordToken) {
        super(forgetPasswordToken);
    }

    /**
     * Writes every field, nulls included, under its JSON key; reads the keys it knows, skips the
     * others and leaves a missing or null key at its default (false, 0 or null).
     */
    public static final class GsonTypeAdapter extends TypeAdapter<ForgetPasswordActivationToken> {
        /**
         * Only the String adapter is looked up here, so string handling follows this Gson's
         * configuration.
         */
        private final Gson gson;
        /**
         * Adapters are looked up lazily from the shared Gson and cached; volatile makes a cached
         * adapter visible to other threads, and a race only repeats the lookup.
         */
        private volatile TypeAdapter<String> stringAdapter;

        public GsonTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter jsonWriter, ForgetPasswordActivationToken object) throws IOException {
            // A null object is written as JSON null, and read maps that token back to null.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("forgetPasswordToken");
            // A null token is written as an explicit "forgetPasswordToken": null member rather
            // than omitted, so the key is always present in the output.
            if (object.forgetPasswordToken() == null) {
                jsonWriter.nullValue();
            } else {
                // The cached adapter is copied to a local, so one volatile read serves both the
                // check and the write.
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter;
                }
                stringAdapter.write(jsonWriter, object.forgetPasswordToken());
            }
            jsonWriter.endObject();
        }

        @Override
        public ForgetPasswordActivationToken read(JsonReader jsonReader) throws IOException {
            // A JSON null in place of the object returns null after consuming the token.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // A missing key leaves the token null, while an empty string in the JSON reads back as
            // an empty string, so the two cases stay distinguishable.
            String forgetPasswordToken = null;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // An explicit null member is discarded here, so it ends up identical to an absent
                // one.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "forgetPasswordToken": {
                        TypeAdapter<String> stringAdapter = this.stringAdapter;
                        if (stringAdapter == null) {
                            stringAdapter = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter;
                        }
                        forgetPasswordToken = stringAdapter.read(jsonReader);
                        // After a match, continue moves to the next member; an unmatched key falls
                        // into default and the loop resumes after the skip.
                        continue;
                    }
                    default: {
                        // skipValue consumes the whole value of an unrecognised key, however
                        // deeply it nests.
                        jsonReader.skipValue();
                    }
                }
            }
            // Consuming the closing brace here keeps the reader aligned for whatever follows this
            // object.
            jsonReader.endObject();
            return new AutoValue_ForgetPasswordActivationToken(
                    forgetPasswordToken);
        }

        @Override
        public String toString() {
            return "TypeAdapter(" + "ForgetPasswordActivationToken" + ")";
        }
    }
}
