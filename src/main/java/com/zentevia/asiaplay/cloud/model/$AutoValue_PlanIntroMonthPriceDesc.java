/*
 * Converts PlanIntroMonthPriceDesc, which holds one property, to and from a one-key JSON object
 * with Gson. The property's accessor is monthPriceDesc, but both write and read use the JSON key
 * "locales", so a change to that key must be made in both places or written JSON will not read
 * back. The value is converted by whatever adapter the Gson instance supplies for
 * InitializedFeatureInfo, looked up once and cached.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_PlanIntroMonthPriceDesc extends $$AutoValue_PlanIntroMonthPriceDesc {

    public $AutoValue_PlanIntroMonthPriceDesc(
            InitializedFeatureInfo monthPriceDesc) {
        super(monthPriceDesc);
    }

    public static final class GsonTypeAdapter extends TypeAdapter<PlanIntroMonthPriceDesc> {
        private final Gson gson;
        /**
         * Looked up from Gson on first use and then reused by both write and read; the value's
         * JSON shape is whatever that adapter defines.
         */
        private volatile TypeAdapter<InitializedFeatureInfo> initializedFeatureInfoAdapter;

        public GsonTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter jsonWriter, PlanIntroMonthPriceDesc object) throws IOException {
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            // The key written is "locales", not the accessor name, and read matches this same key.
            jsonWriter.name("locales");
            if (object.monthPriceDesc() == null) {
                jsonWriter.nullValue();
            } else {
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
        public PlanIntroMonthPriceDesc read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // Stays null if "locales" is absent or null. For example, {"monthPriceDesc": {}} is
            // skipped as an unknown key and yields a null property.
            InitializedFeatureInfo defaultMonthPriceDesc = null;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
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
                        defaultMonthPriceDesc = initializedFeatureInfoAdapter.read(jsonReader);
                        continue;
                    }
                    default: {
                        jsonReader.skipValue();
                    }
                }
            }
            jsonReader.endObject();
            // Built only after the closing brace has been consumed, so a failure inside the loop
            // produces no object.
            return new AutoValue_PlanIntroMonthPriceDesc(
                    defaultMonthPriceDesc);
        }

        @Override
        public String toString() {
            return "TypeAdapter(" + "PlanIntroMonthPriceDesc" + ")";
        }
    }
}
