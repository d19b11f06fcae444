/*
 * Converts PaymentGroupsItem values to and from a JSON object with eight members: an int sequence,
 * five strings, a list of PaymentMethodGroupsItem and a nested PricePlanExtraInfo. The constructor
 * forwards all eight values to the superclass in a fixed order, and read builds
 * AutoValue_PaymentGroupsItem with the same order. GsonTypeAdapter.write emits every member in
 * constructor order, writing JSON null for absent reference values. GsonTypeAdapter.read accepts
 * members in any order and leaves missing or null ones at 0 or null. Four adapters are cached
 * lazily; all five string fields share the single String adapter.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

/**
 * Adds the Gson adapter of PaymentGroupsItem on top of $$AutoValue_PaymentGroupsItem; every field is passed straight
 * through to that superclass in declaration order.
 */
abstract class $AutoValue_PaymentGroupsItem extends $$AutoValue_PaymentGroupsItem {

    /**
     * Five parameters are Strings passed by position, so swapping two of them, such as createdDate
     * and updatedDate, still compiles and stores the values under the wrong names.
     */
    public $AutoValue_PaymentGroupsItem(
            int sequence,
            String createdDate,
            String groupNameLocal,
            String groupNameEng,
            String updatedDate,
            List<PaymentMethodGroupsItem> paymentMethodGroups,
            String groupCode,
            PricePlanExtraInfo extraInfo) {
        super(sequence, createdDate, groupNameLocal, groupNameEng, updatedDate, paymentMethodGroups, groupCode, extraInfo);
    }

    /**
     * Writes every field, nulls included, under its JSON key; reads the keys it knows, skips the
     * others and leaves a missing or null key at its default (false, 0 or null).
     */
    public static final class GsonTypeAdapter extends TypeAdapter<PaymentGroupsItem> {
        /**
         * Every nested adapter, including the list and PricePlanExtraInfo adapters, is resolved
         * from this Gson.
         */
        private final Gson gson;
        /**
         * Adapters are looked up lazily from the shared Gson and cached; volatile makes a cached
         * adapter visible to other threads, and a race only repeats the lookup.
         */
        private volatile TypeAdapter<Integer> integerAdapter;
        /**
         * createdDate, groupNameLocal, groupNameEng, updatedDate and groupCode all share this one
         * cached adapter, so whichever string member is processed first resolves it for the rest.
         */
        private volatile TypeAdapter<String> stringAdapter;
        /**
         * The cached adapter converts the whole JSON array, delegating each element to the adapter
         * for PaymentMethodGroupsItem.
         */
        private volatile TypeAdapter<List<PaymentMethodGroupsItem>> paymentMethodGroupsItemListAdapter;
        private volatile TypeAdapter<PricePlanExtraInfo> pricePlanExtraInfoAdapter;

        public GsonTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter jsonWriter, PaymentGroupsItem object) throws IOException {
            // A null item is written as JSON null, which read turns back into null.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            // Output keys appear in a fixed order, sequence first and extraInfo last; read does
            // not depend on that order.
            jsonWriter.name("sequence");
            // sequence is a primitive int, so there is no null branch and 0 is written when it was
            // never set; it is boxed to Integer for the adapter call.
            TypeAdapter<Integer> integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
                integerAdapter = gson.getAdapter(Integer.class);
                this.integerAdapter = integerAdapter;
            }
            integerAdapter.write(jsonWriter, object.sequence());
            jsonWriter.name("createdDate");
            if (object.createdDate() == null) {
                jsonWriter.nullValue();
            } else {
                // When the first string member is non-null, this lookup fills the shared cache,
                // and the later string branches find it already set.
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter;
                }
                stringAdapter.write(jsonWriter, object.createdDate());
            }
            jsonWriter.name("groupNameLocal");
            if (object.groupNameLocal() == null) {
                jsonWriter.nullValue();
            } else {
                // The numbered local reads the same shared field as the other string branches; if
                // createdDate was null, this branch may be the one that fills the cache.
                TypeAdapter<String> stringAdapter1 = this.stringAdapter;
                if (stringAdapter1 == null) {
                    stringAdapter1 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter1;
                }
                stringAdapter1.write(jsonWriter, object.groupNameLocal());
            }
            jsonWriter.name("groupNameEng");
            if (object.groupNameEng() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter2 = this.stringAdapter;
                if (stringAdapter2 == null) {
                    stringAdapter2 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter2;
                }
                stringAdapter2.write(jsonWriter, object.groupNameEng());
            }
            // The cache is read once per field, so the same adapter instance is reused rather than
            // looked up again.
            jsonWriter.name("updatedDate");
            if (object.updatedDate() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter3 = this.stringAdapter;
                if (stringAdapter3 == null) {
                    stringAdapter3 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter3;
                }
                stringAdapter3.write(jsonWriter, object.updatedDate());
            }
            jsonWriter.name("paymentMethodGroups");
            // A null list is written as JSON null, while an empty list is written as [], so the
            // two cases survive the round trip separately.
            if (object.paymentMethodGroups() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<List<PaymentMethodGroupsItem>> paymentMethodGroupsItemListAdapter = this.paymentMethodGroupsItemListAdapter;
                if (paymentMethodGroupsItemListAdapter == null) {
                    // getParameterized describes the List<PaymentMethodGroupsItem> type at
                    // runtime, but getAdapter returns a wildcard type, so the cast to the exact
                    // generic adapter is unchecked.
                    paymentMethodGroupsItemListAdapter = (TypeAdapter<List<PaymentMethodGroupsItem>>) gson.getAdapter(TypeToken.getParameterized(List.class, PaymentMethodGroupsItem.class));
                    this.paymentMethodGroupsItemListAdapter = paymentMethodGroupsItemListAdapter;
                }
                paymentMethodGroupsItemListAdapter.write(jsonWriter, object.paymentMethodGroups());
            }
            jsonWriter.name("groupCode");
            if (object.groupCode() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter4 = this.stringAdapter;
                if (stringAdapter4 == null) {
                    stringAdapter4 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter4;
                }
                stringAdapter4.write(jsonWriter, object.groupCode());
            }
            // The extraInfo adapter is resolved only when a non-null extraInfo is present, on
            // either the write path or the read path.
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
            // The closing brace is written only after all eight members, so a failure in any
            // nested adapter leaves the object unfinished in the output.
            jsonWriter.endObject();
        }

        @Override
        public PaymentGroupsItem read(JsonReader jsonReader) throws IOException {
            // A top-level JSON null is consumed and returned as null.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // These defaults remain for any key that is missing or null: sequence becomes 0 and
            // every other field becomes null.
            int sequence = 0;
            String createdDate = null;
            String groupNameLocal = null;
            String groupNameEng = null;
            String updatedDate = null;
            List<PaymentMethodGroupsItem> paymentMethodGroups = null;
            String groupCode = null;
            PricePlanExtraInfo extraInfo = null;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // A null value is dropped before the switch, which means sequence is never unboxed
                // from null and simply keeps its value of 0.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "sequence": {
                        TypeAdapter<Integer> integerAdapter = this.integerAdapter;
                        if (integerAdapter == null) {
                            integerAdapter = gson.getAdapter(Integer.class);
                            this.integerAdapter = integerAdapter;
                        }
                        // The Integer returned by the adapter is unboxed into the primitive int.
                        sequence = integerAdapter.read(jsonReader);
                        continue;
                    }
                    case "createdDate": {
                        TypeAdapter<String> stringAdapter = this.stringAdapter;
                        if (stringAdapter == null) {
                            stringAdapter = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter;
                        }
                        createdDate = stringAdapter.read(jsonReader);
                        continue;
                    }
                    case "groupNameLocal": {
                        TypeAdapter<String> stringAdapter1 = this.stringAdapter;
                        if (stringAdapter1 == null) {
                            stringAdapter1 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter1;
                        }
                        groupNameLocal = stringAdapter1.read(jsonReader);
                        continue;
                    }
                    case "groupNameEng": {
                        TypeAdapter<String> stringAdapter2 = this.stringAdapter;
                        if (stringAdapter2 == null) {
                            stringAdapter2 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter2;
                        }
                        groupNameEng = stringAdapter2.read(jsonReader);
                        continue;
                    }
                    case "updatedDate": {
                        TypeAdapter<String> stringAdapter3 = this.stringAdapter;
                        if (stringAdapter3 == null) {
                            stringAdapter3 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter3;
                        }
                        updatedDate = stringAdapter3.read(jsonReader);
                        continue;
                    }
                    case "paymentMethodGroups": {
                        TypeAdapter<List<PaymentMethodGroupsItem>> paymentMethodGroupsItemListAdapter = this.paymentMethodGroupsItemListAdapter;
                        if (paymentMethodGroupsItemListAdapter == null) {
                            paymentMethodGroupsItemListAdapter = (TypeAdapter<List<PaymentMethodGroupsItem>>) gson.getAdapter(TypeToken.getParameterized(List.class, PaymentMethodGroupsItem.class));
                            this.paymentMethodGroupsItemListAdapter = paymentMethodGroupsItemListAdapter;
                        }
                        // The list adapter reads the whole array, so [] yields an empty list,
                        // whereas an absent key or a null value leaves the field null.
                        paymentMethodGroups = paymentMethodGroupsItemListAdapter.read(jsonReader);
                        continue;
                    }
                    case "groupCode": {
                        TypeAdapter<String> stringAdapter4 = this.stringAdapter;
                        if (stringAdapter4 == null) {
                            stringAdapter4 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter4;
                        }
                        groupCode = stringAdapter4.read(jsonReader);
                        continue;
                    }
                    case "extraInfo": {
                        TypeAdapter<PricePlanExtraInfo> pricePlanExtraInfoAdapter = this.pricePlanExtraInfoAdapter;
                        if (pricePlanExtraInfoAdapter == null) {
                            pricePlanExtraInfoAdapter = gson.getAdapter(PricePlanExtraInfo.class);
                            this.pricePlanExtraInfoAdapter = pricePlanExtraInfoAdapter;
                        }
                        // Like the list, this nested object is consumed entirely by its own
                        // adapter before the loop continues.
                        extraInfo = pricePlanExtraInfoAdapter.read(jsonReader);
                        continue;
                    }
                    default: {
                        // Keys must match exactly, including case, and anything else is skipped
                        // with its whole value. For example, {"sequence": 2, "GroupCode": "X"}
                        // yields sequence 2 and a null groupCode.
                        jsonReader.skipValue();
                    }
                }
            }
            // The closing brace must be consumed before the object is built, so the reader is
            // positioned correctly for the caller.
            jsonReader.endObject();
            // The arguments follow the constructor's parameter order; because five of them are
            // Strings, reordering them here would compile without complaint.
            return new AutoValue_PaymentGroupsItem(
                    sequence,
                    createdDate,
                    groupNameLocal,
                    groupNameEng,
                    updatedDate,
                    paymentMethodGroups,
                    groupCode,
                    extraInfo);
        }

        @Override
        public String toString() {
            // Names only the target type, not any field values, so it reveals no data from the
            // item.
            return "TypeAdapter(" + "PaymentGroupsItem" + ")";
        }
    }
}
