/*
 * Maps DtwVideo to and from a JSON object with nine keys named after its getters. The constructor
 * only forwards its arguments, and GsonTypeAdapter does the JSON work. write emits the keys in a
 * fixed order, while read collects values into locals in any order and then builds an
 * AutoValue_DtwVideo. Eight keys are strings and share one cached String adapter; purchasedOrder
 * uses a separately cached adapter, so its nested shape is whatever Gson's adapter for that type
 * produces.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Adds the Gson adapter of DtwVideo on top of $$AutoValue_DtwVideo; every field is passed straight
 * through to that superclass in declaration order.
 */
abstract class $AutoValue_DtwVideo extends $$AutoValue_DtwVideo {

    /**
     * The arguments follow the same order as the superclass constructor and read's final call;
     * reordering one means reordering all three.
     */
    public $AutoValue_DtwVideo(
            String createdDate,
            String dtwId,
            String orderId,
            String videoId,
            String updatedDate,
            String downloadStatus,
            String userId,
            String deviceId,
            PurchasedOrder purchasedOrder) {
        super(createdDate, dtwId, orderId, videoId, updatedDate, downloadStatus, userId, deviceId, purchasedOrder);
    }

    /**
     * Writes every field, nulls included, under its JSON key; reads the keys it knows, skips the
     * others and leaves a missing or null key at its default (false, 0 or null).
     */
    public static final class GsonTypeAdapter extends TypeAdapter<DtwVideo> {
        /**
         * The Gson passed in by the adapter factory. Nested adapters come from it, so
         * PurchasedOrder is handled by whatever adapter this Gson has registered for it.
         */
        private final Gson gson;
        /**
         * Adapters are looked up lazily from the shared Gson and cached; volatile makes a cached
         * adapter visible to other threads, and a race only repeats the lookup.
         */
        private volatile TypeAdapter<String> stringAdapter;
        /**
         * Cached separately from stringAdapter because it serves only purchasedOrder.
         */
        private volatile TypeAdapter<PurchasedOrder> purchasedOrderAdapter;

        public GsonTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter jsonWriter, DtwVideo object) throws IOException {
            // A null object becomes a JSON null rather than an empty object.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            // Keys are written in this fixed order: createdDate, dtwId, orderId, videoId,
            // updatedDate, downloadStatus, userId, deviceId, purchasedOrder.
            jsonWriter.name("createdDate");
            // A null field goes to jsonWriter.nullValue(). Whether the key then appears depends on
            // the writer's serializeNulls setting; with Gson's default, the key and its null are
            // both dropped.
            if (object.getCreatedDate() == null) {
                jsonWriter.nullValue();
            } else {
                // Reads the volatile field once into a local, looks the adapter up from Gson only
                // if it is still null, then stores it for later fields and later calls.
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter;
                }
                stringAdapter.write(jsonWriter, object.getCreatedDate());
            }
            jsonWriter.name("dtwId");
            if (object.getDtwId() == null) {
                jsonWriter.nullValue();
            } else {
                // The single stringAdapter field serves all eight string keys, and whichever
                // non-null string is written first fills it.
                TypeAdapter<String> stringAdapter1 = this.stringAdapter;
                if (stringAdapter1 == null) {
                    stringAdapter1 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter1;
                }
                stringAdapter1.write(jsonWriter, object.getDtwId());
            }
            jsonWriter.name("orderId");
            // Only null is tested, so an empty string is written as "" and not as null.
            if (object.getOrderId() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter2 = this.stringAdapter;
                if (stringAdapter2 == null) {
                    stringAdapter2 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter2;
                }
                stringAdapter2.write(jsonWriter, object.getOrderId());
            }
            jsonWriter.name("videoId");
            if (object.getVideoId() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter3 = this.stringAdapter;
                if (stringAdapter3 == null) {
                    stringAdapter3 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter3;
                }
                stringAdapter3.write(jsonWriter, object.getVideoId());
            }
            jsonWriter.name("updatedDate");
            // Like createdDate, this date is written as the string it holds; no date parsing or
            // formatting happens here.
            if (object.getUpdatedDate() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter4 = this.stringAdapter;
                if (stringAdapter4 == null) {
                    stringAdapter4 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter4;
                }
                stringAdapter4.write(jsonWriter, object.getUpdatedDate());
            }
            jsonWriter.name("downloadStatus");
            // A plain string, so any status value passes through unchecked.
            if (object.getDownloadStatus() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter5 = this.stringAdapter;
                if (stringAdapter5 == null) {
                    stringAdapter5 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter5;
                }
                stringAdapter5.write(jsonWriter, object.getDownloadStatus());
            }
            jsonWriter.name("userId");
            if (object.getUserId() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter6 = this.stringAdapter;
                if (stringAdapter6 == null) {
                    stringAdapter6 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter6;
                }
                stringAdapter6.write(jsonWriter, object.getUserId());
            }
            jsonWriter.name("deviceId");
            if (object.getDeviceId() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter7 = this.stringAdapter;
                if (stringAdapter7 == null) {
                    stringAdapter7 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter7;
                }
                stringAdapter7.write(jsonWriter, object.getDeviceId());
            }
            jsonWriter.name("purchasedOrder");
            // The only nested value; its adapter writes a whole nested JSON value after the name.
            if (object.getPurchasedOrder() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<PurchasedOrder> purchasedOrderAdapter = this.purchasedOrderAdapter;
                if (purchasedOrderAdapter == null) {
                    purchasedOrderAdapter = gson.getAdapter(PurchasedOrder.class);
                    this.purchasedOrderAdapter = purchasedOrderAdapter;
                }
                purchasedOrderAdapter.write(jsonWriter, object.getPurchasedOrder());
            }
            // Closes the object opened above; each name written between the two calls gets exactly
            // one value.
            jsonWriter.endObject();
        }

        @Override
        public DtwVideo read(JsonReader jsonReader) throws IOException {
            // A JSON null yields a null DtwVideo. The token is consumed so the reader stays in
            // step with the enclosing document.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // Every local starts as null, so a missing key leaves its field null; all nine fields
            // are object types, so no field gets a false or 0 default.
            String createdDate = null;
            String dtwId = null;
            String orderId = null;
            String videoId = null;
            String updatedDate = null;
            String downloadStatus = null;
            String userId = null;
            String deviceId = null;
            PurchasedOrder purchasedOrder = null;
            // Keys may arrive in any order; a repeated key overwrites the earlier value, so the
            // last one wins.
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // A null value is consumed and skipped before the switch, so an explicit null and
                // a missing key end the same way.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                // Worked example: {"dtwId":"a","extra":1,"userId":null} gives dtwId "a"; extra is
                // skipped by the default case, userId stays null, and the other seven fields are
                // null.
                switch (_name) {
                    case "createdDate": {
                        TypeAdapter<String> stringAdapter = this.stringAdapter;
                        if (stringAdapter == null) {
                            stringAdapter = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter;
                        }
                        // Gson's String adapter also accepts JSON numbers and booleans here and
                        // returns them as text.
                        createdDate = stringAdapter.read(jsonReader);
                        continue;
                    }
                    case "dtwId": {
                        TypeAdapter<String> stringAdapter1 = this.stringAdapter;
                        if (stringAdapter1 == null) {
                            stringAdapter1 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter1;
                        }
                        // Each case fills only its own local; no key depends on another key having
                        // been read first.
                        dtwId = stringAdapter1.read(jsonReader);
                        continue;
                    }
                    case "orderId": {
                        TypeAdapter<String> stringAdapter2 = this.stringAdapter;
                        if (stringAdapter2 == null) {
                            stringAdapter2 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter2;
                        }
                        orderId = stringAdapter2.read(jsonReader);
                        continue;
                    }
                    case "videoId": {
                        TypeAdapter<String> stringAdapter3 = this.stringAdapter;
                        if (stringAdapter3 == null) {
                            stringAdapter3 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter3;
                        }
                        videoId = stringAdapter3.read(jsonReader);
                        continue;
                    }
                    case "updatedDate": {
                        TypeAdapter<String> stringAdapter4 = this.stringAdapter;
                        if (stringAdapter4 == null) {
                            stringAdapter4 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter4;
                        }
                        updatedDate = stringAdapter4.read(jsonReader);
                        continue;
                    }
                    case "downloadStatus": {
                        TypeAdapter<String> stringAdapter5 = this.stringAdapter;
                        if (stringAdapter5 == null) {
                            stringAdapter5 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter5;
                        }
                        downloadStatus = stringAdapter5.read(jsonReader);
                        continue;
                    }
                    case "userId": {
                        TypeAdapter<String> stringAdapter6 = this.stringAdapter;
                        if (stringAdapter6 == null) {
                            stringAdapter6 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter6;
                        }
                        userId = stringAdapter6.read(jsonReader);
                        continue;
                    }
                    case "deviceId": {
                        TypeAdapter<String> stringAdapter7 = this.stringAdapter;
                        if (stringAdapter7 == null) {
                            stringAdapter7 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter7;
                        }
                        deviceId = stringAdapter7.read(jsonReader);
                        continue;
                    }
                    case "purchasedOrder": {
                        TypeAdapter<PurchasedOrder> purchasedOrderAdapter = this.purchasedOrderAdapter;
                        if (purchasedOrderAdapter == null) {
                            purchasedOrderAdapter = gson.getAdapter(PurchasedOrder.class);
                            this.purchasedOrderAdapter = purchasedOrderAdapter;
                        }
                        // Reads the nested value with PurchasedOrder's adapter; a malformed nested
                        // value throws from there and aborts this whole read.
                        purchasedOrder = purchasedOrderAdapter.read(jsonReader);
                        continue;
                    }
                    default: {
                        // An unknown key is skipped together with its whole value, however deeply
                        // nested.
                        jsonReader.skipValue();
                    }
                }
            }
            // Succeeds once the loop has run out of names, since hasNext is false only at the
            // object's end.
            jsonReader.endObject();
            // The arguments follow the same field order as write and as the constructor above.
            return new AutoValue_DtwVideo(
                    createdDate,
                    dtwId,
                    orderId,
                    videoId,
                    updatedDate,
                    downloadStatus,
                    userId,
                    deviceId,
                    purchasedOrder);
        }

        @Override
        public String toString() {
            // A fixed label that names the type this adapter serves.
            return "TypeAdapter(" + "DtwVideo" + ")";
        }
    }
}
