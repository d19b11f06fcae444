/*
 * Converts PaymentMethodGroupsItem values to and from JSON objects with Gson, using seven keys
 * named after the accessors. The abstract class forwards its constructor arguments unchanged to
 * its superclass. The nested GsonTypeAdapter writes every key in a fixed order and reads keys in
 * any order. Nested PaymentMethod and PricePlanExtraInfo values are handed to whatever adapters
 * the shared Gson instance supplies for those types, so their JSON shape is decided there. Four
 * delegate adapters are fetched lazily and cached in fields that write and read share.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_PaymentMethodGroupsItem extends $$AutoValue_PaymentMethodGroupsItem {

    /**
     * Four of the arguments are Strings, so the order must match the superclass and the call at
     * the end of read exactly; a swap compiles and silently mislabels values.
     */
    public $AutoValue_PaymentMethodGroupsItem(
            int sequence,
            String createdDate,
            String methodGroupId,
            PaymentMethod paymentMethod,
            String updatedDate,
            String groupCode,
            PricePlanExtraInfo extraInfo) {
        super(sequence, createdDate, methodGroupId, paymentMethod, updatedDate, groupCode, extraInfo);
    }

    public static final class GsonTypeAdapter extends TypeAdapter<PaymentMethodGroupsItem> {
        private final Gson gson;
        private volatile TypeAdapter<String> stringAdapter;
        /**
         * Filled from gson.getAdapter(PaymentMethod.class) on first need, so nested payment
         * methods are converted by that delegate, not by code in this class.
         */
        private volatile TypeAdapter<PaymentMethod> paymentMethodAdapter;
        /**
         * Boxed Integer adapter for the primitive sequence: it boxes on write and unboxes on read.
         */
        private volatile TypeAdapter<Integer> intAdapter;
        private volatile TypeAdapter<PricePlanExtraInfo> pricePlanExtraInfoAdapter;

        public GsonTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter jsonWriter, PaymentMethodGroupsItem object) throws IOException {
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("sequence");
            // Reads the volatile cache once into a local. On first use, it fetches the adapter
            // from Gson and stores it so later calls skip the lookup.
            TypeAdapter<Integer> intAdapter = this.intAdapter;
            if (intAdapter == null) {
                intAdapter = gson.getAdapter(Integer.class);
                this.intAdapter = intAdapter;
            }
            intAdapter.write(jsonWriter, object.sequence());
            jsonWriter.name("createdDate");
            if (object.createdDate() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter;
                }
                stringAdapter.write(jsonWriter, object.createdDate());
            }
            jsonWriter.name("methodGroupId");
            if (object.methodGroupId() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter1 = this.stringAdapter;
                if (stringAdapter1 == null) {
                    stringAdapter1 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter1;
                }
                stringAdapter1.write(jsonWriter, object.methodGroupId());
            }
            jsonWriter.name("paymentMethod");
            // The null test runs before the delegate, so the nested adapter is only asked to write
            // a non-null PaymentMethod.
            if (object.paymentMethod() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<PaymentMethod> paymentMethodAdapter = this.paymentMethodAdapter;
                if (paymentMethodAdapter == null) {
                    paymentMethodAdapter = gson.getAdapter(PaymentMethod.class);
                    this.paymentMethodAdapter = paymentMethodAdapter;
                }
                paymentMethodAdapter.write(jsonWriter, object.paymentMethod());
            }
            jsonWriter.name("updatedDate");
            if (object.updatedDate() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter2 = this.stringAdapter;
                if (stringAdapter2 == null) {
                    stringAdapter2 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter2;
                }
                stringAdapter2.write(jsonWriter, object.updatedDate());
            }
            jsonWriter.name("groupCode");
            if (object.groupCode() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter3 = this.stringAdapter;
                if (stringAdapter3 == null) {
                    stringAdapter3 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter3;
                }
                stringAdapter3.write(jsonWriter, object.groupCode());
            }
            jsonWriter.name("extraInfo");
            if (object.extraInfo() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<PricePlanExtraInfo> pricePlanExtraInfoAdapter = this.pricePlanExtraInfoAdapter;
                if (pricePlanExtraInfoAdapter == null) {
                    pricePlanExtraInfoAdapter = gson.getAdapter(PricePlanExtraInfo.class);
                    this.pricePlanExtraInfoAdapter = pricePlanExtraInfoAdapter;
                }
                pricePlanExtraInfoAdapter.write(jsonWriter, object.extraInfo());
            }
            jsonWriter.endObject();
        }

        @Override
        public PaymentMethodGroupsItem read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // These defaults apply to absent or null keys: 0 for sequence and null for the rest.
            // For example, {"sequence": 3, "groupCode": null, "x": 1} yields sequence 3 and
            // groupCode null, and the unknown "x" value is skipped.
            int defaultSequence = 0;
            String defaultCreatedDate = null;
            String defaultMethodGroupId = null;
            PaymentMethod defaultPaymentMethod = null;
            String defaultUpdatedDate = null;
            String defaultGroupCode = null;
            PricePlanExtraInfo defaultExtraInfo = null;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // Consuming the null here keeps the default and stops the Integer read below from
                // unboxing a null.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "sequence": {
                        TypeAdapter<Integer> intAdapter = this.intAdapter;
                        if (intAdapter == null) {
                            intAdapter = gson.getAdapter(Integer.class);
                            this.intAdapter = intAdapter;
                        }
                        // The Integer is unboxed into the int local, and a repeated sequence key
                        // overwrites the earlier value.
                        defaultSequence = intAdapter.read(jsonReader);
                        continue;
                    }
                    case "createdDate": {
                        TypeAdapter<String> stringAdapter = this.stringAdapter;
                        if (stringAdapter == null) {
                            stringAdapter = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter;
                        }
                        defaultCreatedDate = stringAdapter.read(jsonReader);
                        continue;
                    }
                    case "methodGroupId": {
                        TypeAdapter<String> stringAdapter1 = this.stringAdapter;
                        if (stringAdapter1 == null) {
                            stringAdapter1 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter1;
                        }
                        defaultMethodGroupId = stringAdapter1.read(jsonReader);
                        continue;
                    }
                    case "paymentMethod": {
                        TypeAdapter<PaymentMethod> paymentMethodAdapter = this.paymentMethodAdapter;
                        if (paymentMethodAdapter == null) {
                            paymentMethodAdapter = gson.getAdapter(PaymentMethod.class);
                            this.paymentMethodAdapter = paymentMethodAdapter;
                        }
                        // Nested parsing is delegated, so a malformed nested value fails here with
                        // whatever exception that adapter throws, and no item is built.
                        defaultPaymentMethod = paymentMethodAdapter.read(jsonReader);
                        continue;
                    }
                    case "updatedDate": {
                        TypeAdapter<String> stringAdapter2 = this.stringAdapter;
                        if (stringAdapter2 == null) {
                            stringAdapter2 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter2;
                        }
                        defaultUpdatedDate = stringAdapter2.read(jsonReader);
                        continue;
                    }
                    case "groupCode": {
                        TypeAdapter<String> stringAdapter3 = this.stringAdapter;
                        if (stringAdapter3 == null) {
                            stringAdapter3 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter3;
                        }
                        defaultGroupCode = stringAdapter3.read(jsonReader);
                        continue;
                    }
                    case "extraInfo": {
                        TypeAdapter<PricePlanExtraInfo> pricePlanExtraInfoAdapter = this.pricePlanExtraInfoAdapter;
                        if (pricePlanExtraInfoAdapter == null) {
                            pricePlanExtraInfoAdapter = gson.getAdapter(PricePlanExtraInfo.class);
                            this.pricePlanExtraInfoAdapter = pricePlanExtraInfoAdapter;
                        }
                        defaultExtraInfo = pricePlanExtraInfoAdapter.read(jsonReader);
                        continue;
                    }
                    default: {
                        // Skips the full value of any unknown key, nested structures included.
                        jsonReader.skipValue();
                    }
                }
            }
            // Consumes the closing brace so the reader is left after this object.
            jsonReader.endObject();
            return new AutoValue_PaymentMethodGroupsItem(
                    defaultSequence,
                    defaultCreatedDate,
                    defaultMethodGroupId,
                    defaultPaymentMethod,
                    defaultUpdatedDate,
                    defaultGroupCode,
                    defaultExtraInfo);
        }

        @Override
        public String toString() {
            // Fixed label naming the handled type.
            return "TypeAdapter(" + "PaymentMethodGroupsItem" + ")";
        }
    }
}
