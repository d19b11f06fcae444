/*
 * Converts IndiHomeRemoveOTP values to and from a JSON object holding one boolean under the key
 * "enable", which the Java side exposes as isEnabled(). The constructor passes the flag to the
 * superclass. GsonTypeAdapter.write always emits true or false. GsonTypeAdapter.read rebuilds an
 * AutoValue_IndiHomeRemoveOTP, defaulting to false. Boxing through Gson's Boolean adapter connects
 * the primitive field to the library's object-based adapters.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Adds the Gson adapter of IndiHomeRemoveOTP on top of $$AutoValue_IndiHomeRemoveOTP; every field is passed straight
 * through to that superclass in declaration order.
 */
abstract class $AutoValue_IndiHomeRemoveOTP extends $$AutoValue_IndiHomeRemoveOTP {

    /**
     * The parameter is a primitive, so the stored value can only be true or false, never null.
     */
    public $AutoValue_IndiHomeRemoveOTP(
            boolean enabled) {
        super(enabled);
    }

    /**
     * Writes every field, nulls included, under its JSON key; reads the keys it knows, skips the
     * others and leaves a missing or null key at its default (false, 0 or null).
     */
    public static final class GsonTypeAdapter extends TypeAdapter<IndiHomeRemoveOTP> {
        private final Gson gson;
        /**
         * Adapters are looked up lazily from the shared Gson and cached; volatile makes a cached
         * adapter visible to other threads, and a race only repeats the lookup.
         */
        private volatile TypeAdapter<Boolean> booleanAdapter;

        public GsonTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter jsonWriter, IndiHomeRemoveOTP object) throws IOException {
            // A null object is written as JSON null, matching read's null case.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            // The key "enable" differs from the accessor isEnabled() and the constructor parameter
            // enabled; write and read both use this literal, so they must change together.
            jsonWriter.name("enable");
            // No null branch is needed because isEnabled() returns a primitive; it is boxed to
            // Boolean for the adapter call below.
            TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
            if (booleanAdapter == null) {
                booleanAdapter = gson.getAdapter(Boolean.class);
                this.booleanAdapter = booleanAdapter;
            }
            booleanAdapter.write(jsonWriter, object.isEnabled());
            jsonWriter.endObject();
        }

        @Override
        public IndiHomeRemoveOTP read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // Starts false, so both {} and {"enable": null} read back as a disabled value.
            boolean enabled = false;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // Discarding null values here also protects the unboxing below: a Boolean null
                // never reaches the assignment to the primitive.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "enable": {
                        TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
                        if (booleanAdapter == null) {
                            booleanAdapter = gson.getAdapter(Boolean.class);
                            this.booleanAdapter = booleanAdapter;
                        }
                        // The adapter returns a Boolean, which is unboxed into the primitive
                        // local.
                        enabled = booleanAdapter.read(jsonReader);
                        continue;
                    }
                    default: {
                        // Keys other than "enable" are skipped together with their entire value.
                        jsonReader.skipValue();
                    }
                }
            }
            // Consuming the closing brace keeps an enclosing reader in step.
            jsonReader.endObject();
            return new AutoValue_IndiHomeRemoveOTP(
                    enabled);
        }

        @Override
        public String toString() {
            return "TypeAdapter(" + "IndiHomeRemoveOTP" + ")";
        }
    }
}
