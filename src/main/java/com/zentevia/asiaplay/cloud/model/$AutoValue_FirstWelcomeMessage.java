/*
 * Converts FirstWelcomeMessage values to and from a JSON object with one member, "locales", which
 * holds the featureInfo value as a nested InitializedFeatureInfo object. The constructor only
 * passes featureInfo up to the superclass. GsonTypeAdapter.write reads the value back through
 * featureInfo() and hands it to the nested adapter. GsonTypeAdapter.read walks the object's
 * members and builds an AutoValue_FirstWelcomeMessage from whatever it collected. Across calls,
 * the adapter keeps only the Gson instance and the cached nested adapter.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Adds the Gson adapter of FirstWelcomeMessage on top of $$AutoValue_FirstWelcomeMessage; every field is passed straight
 * through to that superclass in declaration order.
 */
abstract class $AutoValue_FirstWelcomeMessage extends $$AutoValue_FirstWelcomeMessage {

    /**
     * Nothing here checks featureInfo, so a null value is stored as is and later written as JSON
     * null.
     */
    public $AutoValue_FirstWelcomeMessage(
            InitializedFeatureInfo featureInfo) {
        super(featureInfo);
    }

    /**
     * Writes every field, nulls included, under its JSON key; reads the keys it knows, skips the
     * others and leaves a missing or null key at its default (false, 0 or null).
     */
    public static final class GsonTypeAdapter extends TypeAdapter<FirstWelcomeMessage> {
        /**
         * Every nested adapter is resolved from this instance, so InitializedFeatureInfo is
         * written and read however this Gson is configured for that type.
         */
        private final Gson gson;
        /**
         * Adapters are looked up lazily from the shared Gson and cached; volatile makes a cached
         * adapter visible to other threads, and a race only repeats the lookup.
         */
        private volatile TypeAdapter<InitializedFeatureInfo> initializedFeatureInfoAdapter;

        public GsonTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter jsonWriter, FirstWelcomeMessage object) throws IOException {
            // A null message becomes a bare JSON null rather than an empty object, which is the
            // same shape read turns back into null.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            // The JSON key is "locales" even though the accessor is featureInfo(), and read
            // matches the same literal, so renaming the key means changing both methods together.
            jsonWriter.name("locales");
            // The null test comes before the adapter lookup, so writing a null field never
            // resolves the nested adapter.
            if (object.featureInfo() == null) {
                jsonWriter.nullValue();
            } else {
                // The volatile field is read once into a local, and the rest of the branch uses
                // that single value.
                TypeAdapter<InitializedFeatureInfo> initializedFeatureInfoAdapter = this.initializedFeatureInfoAdapter;
                if (initializedFeatureInfoAdapter == null) {
                    initializedFeatureInfoAdapter = gson.getAdapter(InitializedFeatureInfo.class);
                    this.initializedFeatureInfoAdapter = initializedFeatureInfoAdapter;
                }
                initializedFeatureInfoAdapter.write(jsonWriter, object.featureInfo());
            }
            jsonWriter.endObject();
        }

        @Override
        public FirstWelcomeMessage read(JsonReader jsonReader) throws IOException {
            // The null token is consumed before returning, so the reader is left positioned after
            // it for any enclosing adapter.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // This stays null when "locales" is absent. For example, {} reads back as a message
            // whose featureInfo() is null.
            InitializedFeatureInfo featureInfo = null;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // A member whose value is null is consumed and ignored, so {"locales": null}
                // produces the same result as leaving the key out.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "locales": {
                        TypeAdapter<InitializedFeatureInfo> initializedFeatureInfoAdapter = this.initializedFeatureInfoAdapter;
                        if (initializedFeatureInfoAdapter == null) {
                            initializedFeatureInfoAdapter = gson.getAdapter(InitializedFeatureInfo.class);
                            this.initializedFeatureInfoAdapter = initializedFeatureInfoAdapter;
                        }
                        featureInfo = initializedFeatureInfoAdapter.read(jsonReader);
                        continue;
                    }
                    default: {
                        // Unknown keys are skipped whole, including any nested object or array, so
                        // extra members do not stop the parse.
                        jsonReader.skipValue();
                    }
                }
            }
            // This consumes the closing brace, which must happen before returning so that a caller
            // reading an enclosing structure continues at the right token.
            jsonReader.endObject();
            return new AutoValue_FirstWelcomeMessage(
                    featureInfo);
        }

        @Override
        public String toString() {
            return "TypeAdapter(" + "FirstWelcomeMessage" + ")";
        }
    }
}
