/*
 * Converts MonthPriceDesc values to and from a JSON object whose only member, "locales", holds the
 * monthPriceDesc value as a nested InitializedFeatureInfo. The constructor hands that value to the
 * superclass. GsonTypeAdapter.write reads it back through monthPriceDesc() and delegates to the
 * InitializedFeatureInfo adapter. GsonTypeAdapter.read walks the object's members and returns an
 * AutoValue_MonthPriceDesc. The adapter reuses one lazily cached nested adapter across every call
 * made on the same instance.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Adds the Gson adapter of MonthPriceDesc on top of $$AutoValue_MonthPriceDesc; every field is passed straight
 * through to that superclass in declaration order.
 */
abstract class $AutoValue_MonthPriceDesc extends $$AutoValue_MonthPriceDesc {

    /**
     * monthPriceDesc is stored without any check, so it may be null.
     */
    public $AutoValue_MonthPriceDesc(
            InitializedFeatureInfo monthPriceDesc) {
        super(monthPriceDesc);
    }

    /**
     * Writes every field, nulls included, under its JSON key; reads the keys it knows, skips the
     * others and leaves a missing or null key at its default (false, 0 or null).
     */
    public static final class GsonTypeAdapter extends TypeAdapter<MonthPriceDesc> {
        /**
         * The nested InitializedFeatureInfo adapter is resolved from this Gson, so its format is
         * whatever this instance is configured to produce.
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
        public void write(JsonWriter jsonWriter, MonthPriceDesc object) throws IOException {
            // A null MonthPriceDesc is emitted as JSON null, and read turns that back into null.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            // Written under "locales", not under the accessor name; FirstWelcomeMessage uses the
            // same key for its own InitializedFeatureInfo, so both objects share this JSON shape.
            jsonWriter.name("locales");
            // A null value writes JSON null and skips the adapter lookup entirely.
            if (object.monthPriceDesc() == null) {
                jsonWriter.nullValue();
            } else {
                // The volatile cache is read once into a local for the check and the write that
                // follow.
                TypeAdapter<InitializedFeatureInfo> initializedFeatureInfoAdapter = this.initializedFeatureInfoAdapter;
                if (initializedFeatureInfoAdapter == null) {
                    initializedFeatureInfoAdapter = gson.getAdapter(InitializedFeatureInfo.class);
                    this.initializedFeatureInfoAdapter = initializedFeatureInfoAdapter;
                }
                initializedFeatureInfoAdapter.write(jsonWriter, object.monthPriceDesc());
            }
            jsonWriter.endObject();
        }

        @Override
        public MonthPriceDesc read(JsonReader jsonReader) throws IOException {
            // A top-level null token is consumed and yields null.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // If "locales" never appears, the result holds null; for example {"other": 1} produces
            // a MonthPriceDesc whose monthPriceDesc() is null.
            InitializedFeatureInfo monthPriceDesc = null;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // An explicit null value for any key is consumed and ignored, so it changes
                // nothing.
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
                        // The nested adapter consumes the entire "locales" value before control
                        // returns here.
                        monthPriceDesc = initializedFeatureInfoAdapter.read(jsonReader);
                        continue;
                    }
                    default: {
                        // Unrecognised keys are skipped with their whole value.
                        jsonReader.skipValue();
                    }
                }
            }
            // The closing brace must be consumed before returning so the surrounding reader is
            // left in step.
            jsonReader.endObject();
            return new AutoValue_MonthPriceDesc(
                    monthPriceDesc);
        }

        @Override
        public String toString() {
            return "TypeAdapter(" + "MonthPriceDesc" + ")";
        }
    }
}
