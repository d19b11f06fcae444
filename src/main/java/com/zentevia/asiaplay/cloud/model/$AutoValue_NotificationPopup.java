/*
 * Converts NotificationPopup values to and from a JSON object with one optional integer member,
 * "timeoutDurationInSecond". The constructor passes the boxed Integer to the superclass.
 * GsonTypeAdapter.write emits it, or JSON null when it is absent. GsonTypeAdapter.read returns an
 * AutoValue_NotificationPopup whose timeout stays null unless a non-null number is present.
 * Because the field is boxed, "no timeout given" remains distinct from zero throughout the round
 * trip.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Adds the Gson adapter of NotificationPopup on top of $$AutoValue_NotificationPopup; every field is passed straight
 * through to that superclass in declaration order.
 */
abstract class $AutoValue_NotificationPopup extends $$AutoValue_NotificationPopup {

    /**
     * The parameter is an Integer, not an int, so null is accepted and kept.
     */
    public $AutoValue_NotificationPopup(
            Integer timeoutDurationInSecond) {
        super(timeoutDurationInSecond);
    }

    /**
     * Writes every field, nulls included, under its JSON key; reads the keys it knows, skips the
     * others and leaves a missing or null key at its default (false, 0 or null).
     */
    public static final class GsonTypeAdapter extends TypeAdapter<NotificationPopup> {
        /**
         * Numbers are converted by whatever Integer adapter this Gson provides.
         */
        private final Gson gson;
        /**
         * Adapters are looked up lazily from the shared Gson and cached; volatile makes a cached
         * adapter visible to other threads, and a race only repeats the lookup.
         */
        private volatile TypeAdapter<Integer> integerAdapter;

        public GsonTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter jsonWriter, NotificationPopup object) throws IOException {
            // A null popup is written as JSON null rather than an empty object.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("timeoutDurationInSecond");
            // A null timeout writes an explicit null member, which is why the key always appears
            // in the output.
            if (object.timeoutDurationInSecond() == null) {
                jsonWriter.nullValue();
            } else {
                // One read of the volatile cache serves both the null check and the write call.
                TypeAdapter<Integer> integerAdapter = this.integerAdapter;
                if (integerAdapter == null) {
                    integerAdapter = gson.getAdapter(Integer.class);
                    this.integerAdapter = integerAdapter;
                }
                integerAdapter.write(jsonWriter, object.timeoutDurationInSecond());
            }
            jsonWriter.endObject();
        }

        @Override
        public NotificationPopup read(JsonReader jsonReader) throws IOException {
            // A top-level JSON null is consumed and returned as null.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // The default is null, not 0, so {} and {"timeoutDurationInSecond": 0} read back
            // differently: the first gives null and the second gives 0.
            Integer timeoutDurationInSecond = null;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // A null value is consumed here, which leaves the timeout at its null default.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "timeoutDurationInSecond": {
                        TypeAdapter<Integer> integerAdapter = this.integerAdapter;
                        if (integerAdapter == null) {
                            integerAdapter = gson.getAdapter(Integer.class);
                            this.integerAdapter = integerAdapter;
                        }
                        // The adapter's Integer is stored as is, with no unboxing, so this
                        // assignment cannot fail on null.
                        timeoutDurationInSecond = integerAdapter.read(jsonReader);
                        continue;
                    }
                    default: {
                        // Keys other than "timeoutDurationInSecond" are skipped along with their
                        // entire value.
                        jsonReader.skipValue();
                    }
                }
            }
            // The closing brace is consumed so the reader ends just past this object.
            jsonReader.endObject();
            return new AutoValue_NotificationPopup(
                    timeoutDurationInSecond);
        }

        @Override
        public String toString() {
            return "TypeAdapter(" + "NotificationPopup" + ")";
        }
    }
}
