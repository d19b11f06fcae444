/*
 * Converts PaymentMethod values to and from JSON objects with Gson, under twelve fixed keys that
 * match the accessor names. The abstract class only forwards its constructor arguments to its
 * superclass, and the nested GsonTypeAdapter does the streaming work. write emits every key in a
 * fixed order. read accepts keys in any order, skips unknown keys and null values, and then builds
 * an AutoValue_PaymentMethod from the values it collected. Both methods share two adapter fields,
 * one for String and one for Boolean, which are filled from the Gson instance on first use.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Adds no fields of its own, only the forwarding constructor and the nested adapter.
 */
abstract class $AutoValue_PaymentMethod extends $$AutoValue_PaymentMethod {

    /**
     * Arguments pass to the superclass in this exact order. Eight are Strings and four are
     * booleans, so swapping two of the same type still compiles but silently stores a value under
     * the wrong property; keep this order in step with the superclass and with the call at the end
     * of read.
     */
    public $AutoValue_PaymentMethod(
            boolean autorenewPromotionZero,
            String methodNameEng,
            String createdDate,
            boolean savedFlag,
            String paymentChannelCode,
            boolean autorenewPromotion,
            boolean active,
            String fileUrl,
            String updatedDate,
            String paymentMethodType,
            String methodCode,
            String methodNameLocal) {
        super(autorenewPromotionZero, methodNameEng, createdDate, savedFlag, paymentChannelCode, autorenewPromotion, active, fileUrl, updatedDate, paymentMethodType, methodCode, methodNameLocal);
    }

    /**
     * One instance can serve many write and read calls. Its only state is the cached delegate
     * adapters, which are the same for every PaymentMethod it handles.
     */
    public static final class GsonTypeAdapter extends TypeAdapter<PaymentMethod> {
        /**
         * Source of the delegate adapters, so the String and Boolean adapters registered on this
         * Gson instance are the ones used.
         */
        private final Gson gson;
        /**
         * Filled on first need and reused after that. It is volatile so a value stored by one
         * thread is visible to others, and a null here only means the lookup has not happened yet.
         */
        private volatile TypeAdapter<String> stringAdapter;
        /**
         * Same lazy pattern for Boolean: all four boolean properties share this one adapter,
         * boxing on write and unboxing on read.
         */
        private volatile TypeAdapter<Boolean> booleanAdapter;

        public GsonTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        /**
         * Emits one JSON object whose keys always come in this order, whatever order read accepted
         * them in. Null strings go through jsonWriter.nullValue, so whether their keys appear in
         * the output depends on the writer's serializeNulls setting.
         */
        @Override
        public void write(JsonWriter jsonWriter, PaymentMethod object) throws IOException {
            // A null PaymentMethod becomes a bare JSON null rather than an empty object, matching
            // read, which returns null for a null token.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("autorenewPromotionZero");
            // Copies the volatile field into a local so it is read once. On the first call the
            // adapter is fetched from Gson and stored for later calls, including calls to read.
            TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
            if (booleanAdapter == null) {
                booleanAdapter = gson.getAdapter(Boolean.class);
                this.booleanAdapter = booleanAdapter;
            }
            // Boolean properties need no null check because they are primitives; the value is
            // boxed and always written.
            booleanAdapter.write(jsonWriter, object.autorenewPromotionZero());
            jsonWriter.name("methodNameEng");
            // Strings are null-checked here rather than handed to the adapter, so a null property
            // is written directly as a JSON null.
            if (object.methodNameEng() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter;
                }
                stringAdapter.write(jsonWriter, object.methodNameEng());
            }
            jsonWriter.name("createdDate");
            if (object.createdDate() == null) {
                jsonWriter.nullValue();
            } else {
                // Each string property repeats the same fetch-or-reuse step on the shared
                // stringAdapter field; after the first fetch, these branches only read the cached
                // value.
                TypeAdapter<String> stringAdapter1 = this.stringAdapter;
                if (stringAdapter1 == null) {
                    stringAdapter1 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter1;
                }
                stringAdapter1.write(jsonWriter, object.createdDate());
            }
            jsonWriter.name("savedFlag");
            TypeAdapter<Boolean> booleanAdapter1 = this.booleanAdapter;
            if (booleanAdapter1 == null) {
                booleanAdapter1 = gson.getAdapter(Boolean.class);
                this.booleanAdapter = booleanAdapter1;
            }
            booleanAdapter1.write(jsonWriter, object.savedFlag());
            jsonWriter.name("paymentChannelCode");
            if (object.paymentChannelCode() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter2 = this.stringAdapter;
                if (stringAdapter2 == null) {
                    stringAdapter2 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter2;
                }
                stringAdapter2.write(jsonWriter, object.paymentChannelCode());
            }
            jsonWriter.name("autorenewPromotion");
            TypeAdapter<Boolean> booleanAdapter2 = this.booleanAdapter;
            if (booleanAdapter2 == null) {
                booleanAdapter2 = gson.getAdapter(Boolean.class);
                this.booleanAdapter = booleanAdapter2;
            }
            booleanAdapter2.write(jsonWriter, object.autorenewPromotion());
            jsonWriter.name("active");
            TypeAdapter<Boolean> booleanAdapter3 = this.booleanAdapter;
            if (booleanAdapter3 == null) {
                booleanAdapter3 = gson.getAdapter(Boolean.class);
                this.booleanAdapter = booleanAdapter3;
            }
            booleanAdapter3.write(jsonWriter, object.active());
            jsonWriter.name("fileUrl");
            if (object.fileUrl() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter3 = this.stringAdapter;
                if (stringAdapter3 == null) {
                    stringAdapter3 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter3;
                }
                stringAdapter3.write(jsonWriter, object.fileUrl());
            }
            jsonWriter.name("updatedDate");
            if (object.updatedDate() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter4 = this.stringAdapter;
                if (stringAdapter4 == null) {
                    stringAdapter4 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter4;
                }
                stringAdapter4.write(jsonWriter, object.updatedDate());
            }
            jsonWriter.name("paymentMethodType");
            if (object.paymentMethodType() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter5 = this.stringAdapter;
                if (stringAdapter5 == null) {
                    stringAdapter5 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter5;
                }
                stringAdapter5.write(jsonWriter, object.paymentMethodType());
            }
            jsonWriter.name("methodCode");
            if (object.methodCode() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter6 = this.stringAdapter;
                if (stringAdapter6 == null) {
                    stringAdapter6 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter6;
                }
                stringAdapter6.write(jsonWriter, object.methodCode());
            }
            jsonWriter.name("methodNameLocal");
            if (object.methodNameLocal() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter7 = this.stringAdapter;
                if (stringAdapter7 == null) {
                    stringAdapter7 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter7;
                }
                stringAdapter7.write(jsonWriter, object.methodNameLocal());
            }
            // Closing the object completes the value. An IOException thrown partway through leaves
            // the writer inside an unfinished object.
            jsonWriter.endObject();
        }

        /**
         * Walks the object's members one at a time, keeping one local per property that starts at
         * a default and is overwritten when its key appears. Member order therefore does not
         * matter, and a repeated key keeps its last value.
         */
        @Override
        public PaymentMethod read(JsonReader jsonReader) throws IOException {
            // A JSON null in place of the object is consumed and mapped to a null PaymentMethod,
            // so callers must be ready for null.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // These defaults apply to absent keys: false for the booleans and null for the
            // strings. For example, input {"active": true} yields active true, the other three
            // flags false and all eight strings null.
            boolean defaultAutorenewPromotionZero = false;
            String defaultMethodNameEng = null;
            String defaultCreatedDate = null;
            boolean defaultSavedFlag = false;
            String defaultPaymentChannelCode = null;
            boolean defaultAutorenewPromotion = false;
            boolean defaultActive = false;
            String defaultFileUrl = null;
            String defaultUpdatedDate = null;
            String defaultPaymentMethodType = null;
            String defaultMethodCode = null;
            String defaultMethodNameLocal = null;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // An explicit null value is consumed and treated like an absent key, so
                // {"savedFlag": null} leaves savedFlag false. This also stops the Boolean adapter
                // from returning a null that would throw when unboxed into the primitive local.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                // Keys are matched exactly and case-sensitively, so a key such as "Active" falls
                // to the default branch.
                switch (_name) {
                    case "autorenewPromotionZero": {
                        TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
                        if (booleanAdapter == null) {
                            booleanAdapter = gson.getAdapter(Boolean.class);
                            this.booleanAdapter = booleanAdapter;
                        }
                        // The Boolean result is unboxed into the primitive local. Because of the
                        // null check above, the delegate only ever sees a non-null token here.
                        defaultAutorenewPromotionZero = booleanAdapter.read(jsonReader);
                        continue;
                    }
                    case "methodNameEng": {
                        TypeAdapter<String> stringAdapter = this.stringAdapter;
                        if (stringAdapter == null) {
                            stringAdapter = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter;
                        }
                        defaultMethodNameEng = stringAdapter.read(jsonReader);
                        continue;
                    }
                    case "createdDate": {
                        TypeAdapter<String> stringAdapter1 = this.stringAdapter;
                        if (stringAdapter1 == null) {
                            stringAdapter1 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter1;
                        }
                        defaultCreatedDate = stringAdapter1.read(jsonReader);
                        continue;
                    }
                    case "savedFlag": {
                        TypeAdapter<Boolean> booleanAdapter1 = this.booleanAdapter;
                        if (booleanAdapter1 == null) {
                            booleanAdapter1 = gson.getAdapter(Boolean.class);
                            this.booleanAdapter = booleanAdapter1;
                        }
                        defaultSavedFlag = booleanAdapter1.read(jsonReader);
                        continue;
                    }
                    case "paymentChannelCode": {
                        TypeAdapter<String> stringAdapter2 = this.stringAdapter;
                        if (stringAdapter2 == null) {
                            stringAdapter2 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter2;
                        }
                        defaultPaymentChannelCode = stringAdapter2.read(jsonReader);
                        continue;
                    }
                    case "autorenewPromotion": {
                        TypeAdapter<Boolean> booleanAdapter2 = this.booleanAdapter;
                        if (booleanAdapter2 == null) {
                            booleanAdapter2 = gson.getAdapter(Boolean.class);
                            this.booleanAdapter = booleanAdapter2;
                        }
                        defaultAutorenewPromotion = booleanAdapter2.read(jsonReader);
                        continue;
                    }
                    case "active": {
                        TypeAdapter<Boolean> booleanAdapter3 = this.booleanAdapter;
                        if (booleanAdapter3 == null) {
                            booleanAdapter3 = gson.getAdapter(Boolean.class);
                            this.booleanAdapter = booleanAdapter3;
                        }
                        defaultActive = booleanAdapter3.read(jsonReader);
                        continue;
                    }
                    case "fileUrl": {
                        TypeAdapter<String> stringAdapter3 = this.stringAdapter;
                        if (stringAdapter3 == null) {
                            stringAdapter3 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter3;
                        }
                        defaultFileUrl = stringAdapter3.read(jsonReader);
                        continue;
                    }
                    case "updatedDate": {
                        TypeAdapter<String> stringAdapter4 = this.stringAdapter;
                        if (stringAdapter4 == null) {
                            stringAdapter4 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter4;
                        }
                        defaultUpdatedDate = stringAdapter4.read(jsonReader);
                        continue;
                    }
                    case "paymentMethodType": {
                        TypeAdapter<String> stringAdapter5 = this.stringAdapter;
                        if (stringAdapter5 == null) {
                            stringAdapter5 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter5;
                        }
                        defaultPaymentMethodType = stringAdapter5.read(jsonReader);
                        continue;
                    }
                    case "methodCode": {
                        TypeAdapter<String> stringAdapter6 = this.stringAdapter;
                        if (stringAdapter6 == null) {
                            stringAdapter6 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter6;
                        }
                        defaultMethodCode = stringAdapter6.read(jsonReader);
                        continue;
                    }
                    case "methodNameLocal": {
                        TypeAdapter<String> stringAdapter7 = this.stringAdapter;
                        if (stringAdapter7 == null) {
                            stringAdapter7 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter7;
                        }
                        defaultMethodNameLocal = stringAdapter7.read(jsonReader);
                        continue;
                    }
                    // An unknown key has its whole value skipped, nested objects and arrays
                    // included, so extra fields do not break parsing.
                    default: {
                        jsonReader.skipValue();
                    }
                }
            }
            // Runs once hasNext reports no more members. It consumes the closing brace, which
            // leaves the reader positioned after this object for the caller.
            jsonReader.endObject();
            // The result is built from the locals only after the whole JSON object has been
            // consumed, so a failure earlier in the loop produces no partial object.
            return new AutoValue_PaymentMethod(
                    defaultAutorenewPromotionZero,
                    defaultMethodNameEng,
                    defaultCreatedDate,
                    defaultSavedFlag,
                    defaultPaymentChannelCode,
                    defaultAutorenewPromotion,
                    defaultActive,
                    defaultFileUrl,
                    defaultUpdatedDate,
                    defaultPaymentMethodType,
                    defaultMethodCode,
                    defaultMethodNameLocal);
        }

        /**
         * Returns a fixed label naming the handled type; it contains no per-instance state.
         */
        @Override
        public String toString() {
            return "TypeAdapter(" + "PaymentMethod" + ")";
        }
    }
}
