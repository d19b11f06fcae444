/*
 * Concrete value class plus Gson adapter for ActivateDeviceCode, an object holding one string. The
 * adapter writes {"activateDeviceCode": ...} and reads the same key back, building the value
 * through the constructor. It looks up Gson's String adapter on first use and keeps it in a
 * volatile field.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_ActivateDeviceCode extends $AutoValue_ActivateDeviceCode {
    public AutoValue_ActivateDeviceCode(
            String activateDeviceCode) {
        super(activateDeviceCode);
    }

    /**
     * Bound to one Gson; its String adapter is fetched on first use and cached in the volatile
     * field.
     */
    public static final class GsonTypeAdapter extends TypeAdapter<ActivateDeviceCode> {
        private final Gson gson;
        private volatile TypeAdapter<String> stringAdapter;

        public GsonTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter jsonWriter, ActivateDeviceCode object) throws IOException {
            // A null value becomes JSON null, not an empty object.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("activateDeviceCode");
            // A null code is written as an explicit null, so the key always appears.
            if (object.activateDeviceCode() == null) {
                jsonWriter.nullValue();
            } else {
                // Reads the volatile field once into a local. Racing threads may each fetch an
                // adapter from Gson, and the last assignment stays cached.
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = this.gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter;
                }
                stringAdapter.write(jsonWriter, object.activateDeviceCode());
            }
            jsonWriter.endObject();
        }

        @Override
        public ActivateDeviceCode read(JsonReader jsonReader) throws IOException {
            // A top-level JSON null returns null.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            String activateDeviceCode = null;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // A null member is consumed and the code stays null.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "activateDeviceCode": {
                        TypeAdapter<String> stringAdapter = this.stringAdapter;
                        if (stringAdapter == null) {
                            stringAdapter = this.gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter;
                        }
                        activateDeviceCode = stringAdapter.read(jsonReader);
                        break;
                    }
                    // Unknown keys are skipped: {"activateDeviceCode":"AB12","x":1} yields code
                    // "AB12".
                    default: {
                        jsonReader.skipValue();
                    }
                }
            }
            jsonReader.endObject();
            return new AutoValue_ActivateDeviceCode(activateDeviceCode);
        }

        @Override
        public String toString() {
            return "TypeAdapter(" + "ActivateDeviceCode" + ")";
        }
    }
}
