/*
 * Converts STVodPricePlansItem values to and from JSON objects with Gson, through a nested
 * TypeAdapter that sits on an abstract subclass of $$AutoValue_STVodPricePlansItem. The write path
 * calls each of the 37 accessors and emits them in one fixed key order. The read path accepts keys
 * in any order, collects them into locals, and builds a single AutoValue_STVodPricePlansItem
 * through its 37-argument constructor. Both paths share five lazily cached delegate adapters taken
 * from the Gson given at construction: String, Boolean, Integer, the PaymentGroupsItem list and
 * PricePlanExtraInfo. Nested lists and the extra-info object are handled entirely by whatever
 * adapters that Gson supplies for those types.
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
 * Adds the Gson adapter of STVodPricePlansItem on top of $$AutoValue_STVodPricePlansItem; every field is passed straight
 * through to that superclass in declaration order.
 */
abstract class $AutoValue_STVodPricePlansItem extends $$AutoValue_STVodPricePlansItem {

    /**
     * The class is abstract, so only a subclass constructor can reach this one. The parameter
     * order here must match the super call below and the construction at the end of read, because
     * all three pass the values by position. Adding or reordering a property therefore means
     * changing all three in step; otherwise values of the same type, such as two Strings, silently
     * land in the wrong property.
     */
    public $AutoValue_STVodPricePlansItem(
            String svodPricePlanCode,
            String renewPrice,
            String productNameLocal,
            boolean preGenRenewPending,
            String updatedDate,
            String productNameEng,
            List<PaymentGroupsItem> paymentGroups,
            String productDescEng,
            String productTitleLocal,
            int freeDuration,
            String tvodDiscountRate,
            int renewDuration,
            String planEndDate,
            String monthFee,
            String channelId,
            int initialDuration,
            String productDescLocal,
            int months,
            String tvodDiscountAmount,
            String initialPrice,
            int giftTicket,
            int sequence,
            String createdDate,
            String productNameMKT,
            String productTitleEng,
            String planStartDate,
            String currencyCode,
            String ticketId,
            String territory,
            PricePlanExtraInfo extraInfo,
            String svodPricePlanId,
            boolean overlapped,
            String tvodPricePlanCode,
            String tvodPricePlanId,
            String orderPrice,
            boolean autorenewPromotion,
            boolean autorenewPromotionZero) {
        // Nothing in this constructor checks or converts a value. A null String, list or
        // extra-info object therefore reaches the superclass as null, and primitives arrive
        // exactly as given.
        super(svodPricePlanCode, renewPrice, productNameLocal, preGenRenewPending, updatedDate, productNameEng, paymentGroups, productDescEng, productTitleLocal, freeDuration, tvodDiscountRate, renewDuration, planEndDate, monthFee, channelId, initialDuration, productDescLocal, months, tvodDiscountAmount, initialPrice, giftTicket, sequence, createdDate, productNameMKT, productTitleEng, planStartDate, currencyCode, ticketId, territory, extraInfo, svodPricePlanId, overlapped, tvodPricePlanCode, tvodPricePlanId, orderPrice, autorenewPromotion, autorenewPromotionZero);
    }

    /**
     * Writes every field, nulls included, under its JSON key; reads the keys it knows, skips the
     * others and leaves a missing or null key at its default (false, 0 or null).
     */
    public static final class GsonTypeAdapter extends TypeAdapter<STVodPricePlansItem> {
        /**
         * Every delegate adapter comes from this Gson and is held for the adapter's lifetime. Any
         * adapter registered on it for String, Integer, Boolean, List<PaymentGroupsItem> or
         * PricePlanExtraInfo therefore decides how those values look in JSON.
         */
        private final Gson gson;
        /**
         * Adapters are looked up lazily from the shared Gson and cached; volatile makes a cached
         * adapter visible to other threads, and a race only repeats the lookup.
         */
        private volatile TypeAdapter<String> stringAdapter;
        /**
         * Shared by the four boolean properties. Their primitive values are boxed when written and
         * unboxed when read.
         */
        private volatile TypeAdapter<Boolean> booleanAdapter;
        /**
         * Keyed by the parameterized type List<PaymentGroupsItem>, so each element is converted by
         * whatever adapter the Gson resolves for PaymentGroupsItem.
         */
        private volatile TypeAdapter<List<PaymentGroupsItem>> paymentGroupsItemListAdapter;
        /**
         * Shared by the six int properties. It is looked up once and reused for all of them.
         */
        private volatile TypeAdapter<Integer> integerAdapter;
        /**
         * Used only for the extraInfo property, which is written and read as a nested JSON value.
         */
        private volatile TypeAdapter<PricePlanExtraInfo> pricePlanExtraInfoAdapter;

        /**
         * No lookups happen here. Each delegate is fetched the first time a property of its type
         * is written or read, so any error from getAdapter surfaces at that moment rather than
         * when the adapter is created.
         */
        public GsonTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter jsonWriter, STVodPricePlansItem object) throws IOException {
            // A null item becomes a bare JSON null rather than an empty object. The early return
            // also keeps the accessor calls below from running on null.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            // Keys are written in the same order as the constructor parameters, one name per
            // property, even though read does not depend on that order. With serializeNulls off,
            // JsonWriter drops the pending name when nullValue follows it. A null reference
            // property then disappears from the output instead of appearing as null.
            jsonWriter.beginObject();
            jsonWriter.name("svodPricePlanCode");
            // Reference-typed properties all follow this shape: write null directly, otherwise
            // fetch the cached delegate and let it write the value. Checking null first means a
            // delegate is never handed a null value.
            if (object.svodPricePlanCode() == null) {
                jsonWriter.nullValue();
            } else {
                // The volatile field is read once into a local, and only the local is used
                // afterwards. If another thread stores an equivalent adapter in the meantime, this
                // call still works with the one it already holds.
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    // Whichever String property is handled first fills the shared stringAdapter
                    // field. The other 24 String blocks then find it set. Writing a full item
                    // therefore costs at most one getAdapter(String.class) call per adapter
                    // instance, not 25.
                    stringAdapter = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter;
                }
                stringAdapter.write(jsonWriter, object.svodPricePlanCode());
            }
            jsonWriter.name("renewPrice");
            if (object.renewPrice() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter1 = this.stringAdapter;
                if (stringAdapter1 == null) {
                    stringAdapter1 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter1;
                }
                stringAdapter1.write(jsonWriter, object.renewPrice());
            }
            jsonWriter.name("productNameLocal");
            if (object.productNameLocal() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter2 = this.stringAdapter;
                if (stringAdapter2 == null) {
                    stringAdapter2 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter2;
                }
                stringAdapter2.write(jsonWriter, object.productNameLocal());
            }
            // Boolean properties are primitives on the value, so there is no null branch. The key
            // is always written, with true or false.
            jsonWriter.name("preGenRenewPending");
            TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
            if (booleanAdapter == null) {
                booleanAdapter = gson.getAdapter(Boolean.class);
                this.booleanAdapter = booleanAdapter;
            }
            // The primitive returned by the accessor is boxed to Boolean for the delegate.
            booleanAdapter.write(jsonWriter, object.preGenRenewPending());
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
            jsonWriter.name("productNameEng");
            if (object.productNameEng() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter4 = this.stringAdapter;
                if (stringAdapter4 == null) {
                    stringAdapter4 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter4;
                }
                stringAdapter4.write(jsonWriter, object.productNameEng());
            }
            // Only a null list is written as null. An empty list goes to the delegate like any
            // other and comes out as an empty JSON array.
            jsonWriter.name("paymentGroups");
            if (object.paymentGroups() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<List<PaymentGroupsItem>> paymentGroupsItemListAdapter = this.paymentGroupsItemListAdapter;
                if (paymentGroupsItemListAdapter == null) {
                    // getParameterized returns TypeToken<?>, so getAdapter yields TypeAdapter<?>
                    // and needs this unchecked cast. The token and the field both describe
                    // List<PaymentGroupsItem>, so the cast matches.
                    paymentGroupsItemListAdapter = (TypeAdapter<List<PaymentGroupsItem>>) gson.getAdapter(TypeToken.getParameterized(List.class, PaymentGroupsItem.class));
                    this.paymentGroupsItemListAdapter = paymentGroupsItemListAdapter;
                }
                paymentGroupsItemListAdapter.write(jsonWriter, object.paymentGroups());
            }
            jsonWriter.name("productDescEng");
            if (object.productDescEng() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter5 = this.stringAdapter;
                if (stringAdapter5 == null) {
                    stringAdapter5 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter5;
                }
                stringAdapter5.write(jsonWriter, object.productDescEng());
            }
            // productTitleLocal and the other localized text fields are passed through as plain
            // strings. This adapter applies no language or encoding handling of its own.
            jsonWriter.name("productTitleLocal");
            if (object.productTitleLocal() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter6 = this.stringAdapter;
                if (stringAdapter6 == null) {
                    stringAdapter6 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter6;
                }
                stringAdapter6.write(jsonWriter, object.productTitleLocal());
            }
            // int properties are always written as JSON numbers, and zero is written as 0 rather
            // than left out. Example: freeDuration 0 produces "freeDuration":0, which read turns
            // back into 0.
            jsonWriter.name("freeDuration");
            TypeAdapter<Integer> integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
                integerAdapter = gson.getAdapter(Integer.class);
                this.integerAdapter = integerAdapter;
            }
            // The int is boxed to Integer here. The Integer delegate writes it as a number
            // literal.
            integerAdapter.write(jsonWriter, object.freeDuration());
            jsonWriter.name("tvodDiscountRate");
            if (object.tvodDiscountRate() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter7 = this.stringAdapter;
                if (stringAdapter7 == null) {
                    stringAdapter7 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter7;
                }
                stringAdapter7.write(jsonWriter, object.tvodDiscountRate());
            }
            // Like every int property, renewDuration has no null branch, because a primitive
            // cannot be null.
            jsonWriter.name("renewDuration");
            TypeAdapter<Integer> integerAdapter1 = this.integerAdapter;
            if (integerAdapter1 == null) {
                integerAdapter1 = gson.getAdapter(Integer.class);
                this.integerAdapter = integerAdapter1;
            }
            integerAdapter1.write(jsonWriter, object.renewDuration());
            // The plan end date, like the other date properties, is an opaque String. No parsing
            // or format check happens on write or read, so any text round-trips unchanged.
            jsonWriter.name("planEndDate");
            if (object.planEndDate() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter8 = this.stringAdapter;
                if (stringAdapter8 == null) {
                    stringAdapter8 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter8;
                }
                stringAdapter8.write(jsonWriter, object.planEndDate());
            }
            // Prices and fees are Strings and are written verbatim as JSON strings. Example: a
            // monthFee of "99.00" keeps its trailing zeros, which it would not if it were a
            // number.
            jsonWriter.name("monthFee");
            if (object.monthFee() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter9 = this.stringAdapter;
                if (stringAdapter9 == null) {
                    stringAdapter9 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter9;
                }
                stringAdapter9.write(jsonWriter, object.monthFee());
            }
            jsonWriter.name("channelId");
            if (object.channelId() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter10 = this.stringAdapter;
                if (stringAdapter10 == null) {
                    stringAdapter10 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter10;
                }
                stringAdapter10.write(jsonWriter, object.channelId());
            }
            // initialDuration reuses the Integer delegate cached by whichever int property was
            // handled first.
            jsonWriter.name("initialDuration");
            TypeAdapter<Integer> integerAdapter2 = this.integerAdapter;
            if (integerAdapter2 == null) {
                integerAdapter2 = gson.getAdapter(Integer.class);
                this.integerAdapter = integerAdapter2;
            }
            integerAdapter2.write(jsonWriter, object.initialDuration());
            jsonWriter.name("productDescLocal");
            if (object.productDescLocal() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter11 = this.stringAdapter;
                if (stringAdapter11 == null) {
                    stringAdapter11 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter11;
                }
                stringAdapter11.write(jsonWriter, object.productDescLocal());
            }
            // Example: months 12 is written as "months":12.
            jsonWriter.name("months");
            TypeAdapter<Integer> integerAdapter3 = this.integerAdapter;
            if (integerAdapter3 == null) {
                integerAdapter3 = gson.getAdapter(Integer.class);
                this.integerAdapter = integerAdapter3;
            }
            integerAdapter3.write(jsonWriter, object.months());
            jsonWriter.name("tvodDiscountAmount");
            if (object.tvodDiscountAmount() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter12 = this.stringAdapter;
                if (stringAdapter12 == null) {
                    stringAdapter12 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter12;
                }
                stringAdapter12.write(jsonWriter, object.tvodDiscountAmount());
            }
            // initialPrice is written as a quoted string, the same way as renewPrice and
            // orderPrice.
            jsonWriter.name("initialPrice");
            if (object.initialPrice() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter13 = this.stringAdapter;
                if (stringAdapter13 == null) {
                    stringAdapter13 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter13;
                }
                stringAdapter13.write(jsonWriter, object.initialPrice());
            }
            // giftTicket is an int count, written as a number, while ticketId further down is a
            // separate String property.
            jsonWriter.name("giftTicket");
            TypeAdapter<Integer> integerAdapter4 = this.integerAdapter;
            if (integerAdapter4 == null) {
                integerAdapter4 = gson.getAdapter(Integer.class);
                this.integerAdapter = integerAdapter4;
            }
            integerAdapter4.write(jsonWriter, object.giftTicket());
            // The sequence value is written as a number. This adapter does not use it to order
            // anything.
            jsonWriter.name("sequence");
            TypeAdapter<Integer> integerAdapter5 = this.integerAdapter;
            if (integerAdapter5 == null) {
                integerAdapter5 = gson.getAdapter(Integer.class);
                this.integerAdapter = integerAdapter5;
            }
            integerAdapter5.write(jsonWriter, object.sequence());
            jsonWriter.name("createdDate");
            if (object.createdDate() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter14 = this.stringAdapter;
                if (stringAdapter14 == null) {
                    stringAdapter14 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter14;
                }
                stringAdapter14.write(jsonWriter, object.createdDate());
            }
            jsonWriter.name("productNameMKT");
            if (object.productNameMKT() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter15 = this.stringAdapter;
                if (stringAdapter15 == null) {
                    stringAdapter15 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter15;
                }
                stringAdapter15.write(jsonWriter, object.productNameMKT());
            }
            jsonWriter.name("productTitleEng");
            if (object.productTitleEng() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter16 = this.stringAdapter;
                if (stringAdapter16 == null) {
                    stringAdapter16 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter16;
                }
                stringAdapter16.write(jsonWriter, object.productTitleEng());
            }
            // The plan start date is a String too. Nothing here compares it with the plan end
            // date.
            jsonWriter.name("planStartDate");
            if (object.planStartDate() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter17 = this.stringAdapter;
                if (stringAdapter17 == null) {
                    stringAdapter17 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter17;
                }
                stringAdapter17.write(jsonWriter, object.planStartDate());
            }
            // currencyCode is written as given, with no check against any list of currency codes.
            jsonWriter.name("currencyCode");
            if (object.currencyCode() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter18 = this.stringAdapter;
                if (stringAdapter18 == null) {
                    stringAdapter18 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter18;
                }
                stringAdapter18.write(jsonWriter, object.currencyCode());
            }
            jsonWriter.name("ticketId");
            if (object.ticketId() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter19 = this.stringAdapter;
                if (stringAdapter19 == null) {
                    stringAdapter19 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter19;
                }
                stringAdapter19.write(jsonWriter, object.ticketId());
            }
            jsonWriter.name("territory");
            if (object.territory() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter20 = this.stringAdapter;
                if (stringAdapter20 == null) {
                    stringAdapter20 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter20;
                }
                stringAdapter20.write(jsonWriter, object.territory());
            }
            // extraInfo is written as whatever nested value the PricePlanExtraInfo delegate
            // produces. A null extraInfo is written as null, subject to the same serializeNulls
            // rule as the strings.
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
            jsonWriter.name("svodPricePlanId");
            if (object.svodPricePlanId() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter21 = this.stringAdapter;
                if (stringAdapter21 == null) {
                    stringAdapter21 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter21;
                }
                stringAdapter21.write(jsonWriter, object.svodPricePlanId());
            }
            // The second boolean property. It reuses the Boolean delegate cached by
            // preGenRenewPending.
            jsonWriter.name("overlapped");
            TypeAdapter<Boolean> booleanAdapter1 = this.booleanAdapter;
            if (booleanAdapter1 == null) {
                booleanAdapter1 = gson.getAdapter(Boolean.class);
                this.booleanAdapter = booleanAdapter1;
            }
            booleanAdapter1.write(jsonWriter, object.overlapped());
            jsonWriter.name("tvodPricePlanCode");
            if (object.tvodPricePlanCode() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter22 = this.stringAdapter;
                if (stringAdapter22 == null) {
                    stringAdapter22 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter22;
                }
                stringAdapter22.write(jsonWriter, object.tvodPricePlanCode());
            }
            jsonWriter.name("tvodPricePlanId");
            if (object.tvodPricePlanId() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter23 = this.stringAdapter;
                if (stringAdapter23 == null) {
                    stringAdapter23 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter23;
                }
                stringAdapter23.write(jsonWriter, object.tvodPricePlanId());
            }
            // orderPrice is written as a String, like the other price fields.
            jsonWriter.name("orderPrice");
            if (object.orderPrice() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter24 = this.stringAdapter;
                if (stringAdapter24 == null) {
                    stringAdapter24 = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter24;
                }
                stringAdapter24.write(jsonWriter, object.orderPrice());
            }
            // autorenewPromotion and autorenewPromotionZero are two independent booleans. Nothing
            // here links one value to the other.
            jsonWriter.name("autorenewPromotion");
            TypeAdapter<Boolean> booleanAdapter2 = this.booleanAdapter;
            if (booleanAdapter2 == null) {
                booleanAdapter2 = gson.getAdapter(Boolean.class);
                this.booleanAdapter = booleanAdapter2;
            }
            booleanAdapter2.write(jsonWriter, object.autorenewPromotion());
            jsonWriter.name("autorenewPromotionZero");
            TypeAdapter<Boolean> booleanAdapter3 = this.booleanAdapter;
            if (booleanAdapter3 == null) {
                booleanAdapter3 = gson.getAdapter(Boolean.class);
                this.booleanAdapter = booleanAdapter3;
            }
            booleanAdapter3.write(jsonWriter, object.autorenewPromotionZero());
            // Closes the object. Every name above has been followed by exactly one value, which
            // JsonWriter requires before endObject.
            jsonWriter.endObject();
        }

        @Override
        public STVodPricePlansItem read(JsonReader jsonReader) throws IOException {
            // A top-level JSON null maps to a null item. nextNull consumes the token so the
            // caller's reader is left just past it, for example inside an enclosing array.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            // beginObject throws if the next token is not an object, such as an array or a string.
            // Malformed input therefore fails before any property is read.
            jsonReader.beginObject();
            // Each local starts at the Java default for its type and keeps it unless its key
            // appears with a non-null value. These defaults are exactly what the constructor
            // receives for absent keys.
            String svodPricePlanCode = null;
            String renewPrice = null;
            String productNameLocal = null;
            boolean preGenRenewPending = false;
            String updatedDate = null;
            String productNameEng = null;
            List<PaymentGroupsItem> paymentGroups = null;
            String productDescEng = null;
            String productTitleLocal = null;
            int freeDuration = 0;
            String tvodDiscountRate = null;
            int renewDuration = 0;
            String planEndDate = null;
            String monthFee = null;
            String channelId = null;
            int initialDuration = 0;
            String productDescLocal = null;
            int months = 0;
            String tvodDiscountAmount = null;
            String initialPrice = null;
            int giftTicket = 0;
            int sequence = 0;
            String createdDate = null;
            String productNameMKT = null;
            String productTitleEng = null;
            String planStartDate = null;
            String currencyCode = null;
            String ticketId = null;
            String territory = null;
            PricePlanExtraInfo extraInfo = null;
            String svodPricePlanId = null;
            boolean overlapped = false;
            String tvodPricePlanCode = null;
            String tvodPricePlanId = null;
            String orderPrice = null;
            boolean autorenewPromotion = false;
            boolean autorenewPromotionZero = false;
            // The loop runs until the reader reaches the end of this object. Keys may come in any
            // order.
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // An explicit null is consumed and ignored before dispatch, for known and unknown
                // keys alike. So "months":null leaves months at 0, "ticketId":null leaves ticketId
                // null, and no delegate ever receives a NULL token.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                // Matching is exact and case-sensitive. A key such as "Months" falls to the
                // default branch and is skipped.
                switch (_name) {
                    case "svodPricePlanCode": {
                        TypeAdapter<String> stringAdapter = this.stringAdapter;
                        if (stringAdapter == null) {
                            stringAdapter = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter;
                        }
                        // Each case ends with continue, which moves straight to the next key. A
                        // repeated key overwrites the earlier value. Example:
                        // {"months":3,"months":6} yields months 6.
                        svodPricePlanCode = stringAdapter.read(jsonReader);
                        continue;
                    }
                    case "renewPrice": {
                        TypeAdapter<String> stringAdapter1 = this.stringAdapter;
                        if (stringAdapter1 == null) {
                            stringAdapter1 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter1;
                        }
                        renewPrice = stringAdapter1.read(jsonReader);
                        continue;
                    }
                    case "productNameLocal": {
                        TypeAdapter<String> stringAdapter2 = this.stringAdapter;
                        if (stringAdapter2 == null) {
                            stringAdapter2 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter2;
                        }
                        productNameLocal = stringAdapter2.read(jsonReader);
                        continue;
                    }
                    case "preGenRenewPending": {
                        TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
                        if (booleanAdapter == null) {
                            booleanAdapter = gson.getAdapter(Boolean.class);
                            this.booleanAdapter = booleanAdapter;
                        }
                        // Unboxing cannot meet null here, because NULL tokens were consumed before
                        // the switch. Gson's Boolean adapter also accepts a JSON string and parses
                        // it, so "true" gives true and any other text gives false.
                        preGenRenewPending = booleanAdapter.read(jsonReader);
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
                    case "productNameEng": {
                        TypeAdapter<String> stringAdapter4 = this.stringAdapter;
                        if (stringAdapter4 == null) {
                            stringAdapter4 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter4;
                        }
                        productNameEng = stringAdapter4.read(jsonReader);
                        continue;
                    }
                    case "paymentGroups": {
                        TypeAdapter<List<PaymentGroupsItem>> paymentGroupsItemListAdapter = this.paymentGroupsItemListAdapter;
                        if (paymentGroupsItemListAdapter == null) {
                            paymentGroupsItemListAdapter = (TypeAdapter<List<PaymentGroupsItem>>) gson.getAdapter(TypeToken.getParameterized(List.class, PaymentGroupsItem.class));
                            this.paymentGroupsItemListAdapter = paymentGroupsItemListAdapter;
                        }
                        // The delegate builds the list from a JSON array. Whatever list it returns
                        // is passed to the constructor as is.
                        paymentGroups = paymentGroupsItemListAdapter.read(jsonReader);
                        continue;
                    }
                    case "productDescEng": {
                        TypeAdapter<String> stringAdapter5 = this.stringAdapter;
                        if (stringAdapter5 == null) {
                            stringAdapter5 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter5;
                        }
                        productDescEng = stringAdapter5.read(jsonReader);
                        continue;
                    }
                    case "productTitleLocal": {
                        TypeAdapter<String> stringAdapter6 = this.stringAdapter;
                        if (stringAdapter6 == null) {
                            stringAdapter6 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter6;
                        }
                        productTitleLocal = stringAdapter6.read(jsonReader);
                        continue;
                    }
                    case "freeDuration": {
                        TypeAdapter<Integer> integerAdapter = this.integerAdapter;
                        if (integerAdapter == null) {
                            integerAdapter = gson.getAdapter(Integer.class);
                            this.integerAdapter = integerAdapter;
                        }
                        // The Integer delegate reads through nextInt, which also accepts a quoted
                        // number such as "30". A fraction such as 1.5, or a value outside the int
                        // range, throws JsonSyntaxException and aborts the whole read with no
                        // partial item returned.
                        freeDuration = integerAdapter.read(jsonReader);
                        continue;
                    }
                    case "tvodDiscountRate": {
                        TypeAdapter<String> stringAdapter7 = this.stringAdapter;
                        if (stringAdapter7 == null) {
                            stringAdapter7 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter7;
                        }
                        // Gson's String adapter also accepts a number or boolean token and returns
                        // its text. Example: "tvodDiscountRate":10 is read as the String "10".
                        tvodDiscountRate = stringAdapter7.read(jsonReader);
                        continue;
                    }
                    case "renewDuration": {
                        TypeAdapter<Integer> integerAdapter1 = this.integerAdapter;
                        if (integerAdapter1 == null) {
                            integerAdapter1 = gson.getAdapter(Integer.class);
                            this.integerAdapter = integerAdapter1;
                        }
                        // renewDuration reads through the same Integer delegate, with the same
                        // parsing rules as freeDuration.
                        renewDuration = integerAdapter1.read(jsonReader);
                        continue;
                    }
                    case "planEndDate": {
                        TypeAdapter<String> stringAdapter8 = this.stringAdapter;
                        if (stringAdapter8 == null) {
                            stringAdapter8 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter8;
                        }
                        planEndDate = stringAdapter8.read(jsonReader);
                        continue;
                    }
                    case "monthFee": {
                        TypeAdapter<String> stringAdapter9 = this.stringAdapter;
                        if (stringAdapter9 == null) {
                            stringAdapter9 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter9;
                        }
                        // A numeric monthFee such as 99.5 arrives as the String "99.5". A quoted
                        // "99.50" keeps its exact text.
                        monthFee = stringAdapter9.read(jsonReader);
                        continue;
                    }
                    case "channelId": {
                        TypeAdapter<String> stringAdapter10 = this.stringAdapter;
                        if (stringAdapter10 == null) {
                            stringAdapter10 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter10;
                        }
                        channelId = stringAdapter10.read(jsonReader);
                        continue;
                    }
                    case "initialDuration": {
                        TypeAdapter<Integer> integerAdapter2 = this.integerAdapter;
                        if (integerAdapter2 == null) {
                            integerAdapter2 = gson.getAdapter(Integer.class);
                            this.integerAdapter = integerAdapter2;
                        }
                        initialDuration = integerAdapter2.read(jsonReader);
                        continue;
                    }
                    case "productDescLocal": {
                        TypeAdapter<String> stringAdapter11 = this.stringAdapter;
                        if (stringAdapter11 == null) {
                            stringAdapter11 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter11;
                        }
                        productDescLocal = stringAdapter11.read(jsonReader);
                        continue;
                    }
                    case "months": {
                        TypeAdapter<Integer> integerAdapter3 = this.integerAdapter;
                        if (integerAdapter3 == null) {
                            integerAdapter3 = gson.getAdapter(Integer.class);
                            this.integerAdapter = integerAdapter3;
                        }
                        // Example: "months":"6" and "months":6 both give months 6, because nextInt
                        // accepts either form.
                        months = integerAdapter3.read(jsonReader);
                        continue;
                    }
                    case "tvodDiscountAmount": {
                        TypeAdapter<String> stringAdapter12 = this.stringAdapter;
                        if (stringAdapter12 == null) {
                            stringAdapter12 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter12;
                        }
                        tvodDiscountAmount = stringAdapter12.read(jsonReader);
                        continue;
                    }
                    case "initialPrice": {
                        TypeAdapter<String> stringAdapter13 = this.stringAdapter;
                        if (stringAdapter13 == null) {
                            stringAdapter13 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter13;
                        }
                        initialPrice = stringAdapter13.read(jsonReader);
                        continue;
                    }
                    case "giftTicket": {
                        TypeAdapter<Integer> integerAdapter4 = this.integerAdapter;
                        if (integerAdapter4 == null) {
                            integerAdapter4 = gson.getAdapter(Integer.class);
                            this.integerAdapter = integerAdapter4;
                        }
                        // A giftTicket of 2.0 is read as 2, because nextInt accepts a double that
                        // equals a whole int. A giftTicket of 2.5 throws.
                        giftTicket = integerAdapter4.read(jsonReader);
                        continue;
                    }
                    case "sequence": {
                        TypeAdapter<Integer> integerAdapter5 = this.integerAdapter;
                        if (integerAdapter5 == null) {
                            integerAdapter5 = gson.getAdapter(Integer.class);
                            this.integerAdapter = integerAdapter5;
                        }
                        // sequence is filled only from its own key. Its position in the JSON
                        // object has no effect.
                        sequence = integerAdapter5.read(jsonReader);
                        continue;
                    }
                    case "createdDate": {
                        TypeAdapter<String> stringAdapter14 = this.stringAdapter;
                        if (stringAdapter14 == null) {
                            stringAdapter14 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter14;
                        }
                        createdDate = stringAdapter14.read(jsonReader);
                        continue;
                    }
                    case "productNameMKT": {
                        TypeAdapter<String> stringAdapter15 = this.stringAdapter;
                        if (stringAdapter15 == null) {
                            stringAdapter15 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter15;
                        }
                        productNameMKT = stringAdapter15.read(jsonReader);
                        continue;
                    }
                    case "productTitleEng": {
                        TypeAdapter<String> stringAdapter16 = this.stringAdapter;
                        if (stringAdapter16 == null) {
                            stringAdapter16 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter16;
                        }
                        productTitleEng = stringAdapter16.read(jsonReader);
                        continue;
                    }
                    case "planStartDate": {
                        TypeAdapter<String> stringAdapter17 = this.stringAdapter;
                        if (stringAdapter17 == null) {
                            stringAdapter17 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter17;
                        }
                        planStartDate = stringAdapter17.read(jsonReader);
                        continue;
                    }
                    case "currencyCode": {
                        TypeAdapter<String> stringAdapter18 = this.stringAdapter;
                        if (stringAdapter18 == null) {
                            stringAdapter18 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter18;
                        }
                        // currencyCode is read as text, with no validation beyond being a JSON
                        // string, number or boolean.
                        currencyCode = stringAdapter18.read(jsonReader);
                        continue;
                    }
                    case "ticketId": {
                        TypeAdapter<String> stringAdapter19 = this.stringAdapter;
                        if (stringAdapter19 == null) {
                            stringAdapter19 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter19;
                        }
                        ticketId = stringAdapter19.read(jsonReader);
                        continue;
                    }
                    case "territory": {
                        TypeAdapter<String> stringAdapter20 = this.stringAdapter;
                        if (stringAdapter20 == null) {
                            stringAdapter20 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter20;
                        }
                        territory = stringAdapter20.read(jsonReader);
                        continue;
                    }
                    case "extraInfo": {
                        TypeAdapter<PricePlanExtraInfo> pricePlanExtraInfoAdapter = this.pricePlanExtraInfoAdapter;
                        if (pricePlanExtraInfoAdapter == null) {
                            pricePlanExtraInfoAdapter = gson.getAdapter(PricePlanExtraInfo.class);
                            this.pricePlanExtraInfoAdapter = pricePlanExtraInfoAdapter;
                        }
                        // The extra-info delegate must consume exactly one complete JSON value.
                        // Otherwise the next nextName call would read from the wrong position.
                        extraInfo = pricePlanExtraInfoAdapter.read(jsonReader);
                        continue;
                    }
                    case "svodPricePlanId": {
                        TypeAdapter<String> stringAdapter21 = this.stringAdapter;
                        if (stringAdapter21 == null) {
                            stringAdapter21 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter21;
                        }
                        svodPricePlanId = stringAdapter21.read(jsonReader);
                        continue;
                    }
                    case "overlapped": {
                        TypeAdapter<Boolean> booleanAdapter1 = this.booleanAdapter;
                        if (booleanAdapter1 == null) {
                            booleanAdapter1 = gson.getAdapter(Boolean.class);
                            this.booleanAdapter = booleanAdapter1;
                        }
                        // overlapped keeps false unless the key is present with a value that the
                        // Boolean delegate turns into true.
                        overlapped = booleanAdapter1.read(jsonReader);
                        continue;
                    }
                    case "tvodPricePlanCode": {
                        TypeAdapter<String> stringAdapter22 = this.stringAdapter;
                        if (stringAdapter22 == null) {
                            stringAdapter22 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter22;
                        }
                        tvodPricePlanCode = stringAdapter22.read(jsonReader);
                        continue;
                    }
                    case "tvodPricePlanId": {
                        TypeAdapter<String> stringAdapter23 = this.stringAdapter;
                        if (stringAdapter23 == null) {
                            stringAdapter23 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter23;
                        }
                        tvodPricePlanId = stringAdapter23.read(jsonReader);
                        continue;
                    }
                    case "orderPrice": {
                        TypeAdapter<String> stringAdapter24 = this.stringAdapter;
                        if (stringAdapter24 == null) {
                            stringAdapter24 = gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter24;
                        }
                        // orderPrice, like the other prices, keeps the text form of whatever token
                        // it was given.
                        orderPrice = stringAdapter24.read(jsonReader);
                        continue;
                    }
                    case "autorenewPromotion": {
                        TypeAdapter<Boolean> booleanAdapter2 = this.booleanAdapter;
                        if (booleanAdapter2 == null) {
                            booleanAdapter2 = gson.getAdapter(Boolean.class);
                            this.booleanAdapter = booleanAdapter2;
                        }
                        autorenewPromotion = booleanAdapter2.read(jsonReader);
                        continue;
                    }
                    case "autorenewPromotionZero": {
                        TypeAdapter<Boolean> booleanAdapter3 = this.booleanAdapter;
                        if (booleanAdapter3 == null) {
                            booleanAdapter3 = gson.getAdapter(Boolean.class);
                            this.booleanAdapter = booleanAdapter3;
                        }
                        // This is the last known key. Any other name reaches the default branch.
                        autorenewPromotionZero = booleanAdapter3.read(jsonReader);
                        continue;
                    }
                    default: {
                        // skipValue consumes the whole value, including nested arrays and objects.
                        // An unknown entry such as "foo":{"a":[1,2]} therefore does not leave the
                        // reader out of step. As the final branch it needs no continue.
                        jsonReader.skipValue();
                    }
                }
            }
            // Consumes the closing brace, so the reader stands after this item. This matters when
            // items are read one after another as elements of an enclosing array.
            jsonReader.endObject();
            // The item is built only after the whole object has been consumed, with each local in
            // its parameter's position. Example: {"months":6,"currencyCode":"USD"} gives months 6
            // and currencyCode "USD", every other String and the list and extraInfo null, the
            // other ints 0, and all four booleans false.
            return new AutoValue_STVodPricePlansItem(
                    svodPricePlanCode,
                    renewPrice,
                    productNameLocal,
                    preGenRenewPending,
                    updatedDate,
                    productNameEng,
                    paymentGroups,
                    productDescEng,
                    productTitleLocal,
                    freeDuration,
                    tvodDiscountRate,
                    renewDuration,
                    planEndDate,
                    monthFee,
                    channelId,
                    initialDuration,
                    productDescLocal,
                    months,
                    tvodDiscountAmount,
                    initialPrice,
                    giftTicket,
                    sequence,
                    createdDate,
                    productNameMKT,
                    productTitleEng,
                    planStartDate,
                    currencyCode,
                    ticketId,
                    territory,
                    extraInfo,
                    svodPricePlanId,
                    overlapped,
                    tvodPricePlanCode,
                    tvodPricePlanId,
                    orderPrice,
                    autorenewPromotion,
                    autorenewPromotionZero);
        }

        @Override
        public String toString() {
            // Returns the fixed text "TypeAdapter(STVodPricePlansItem)". It carries no state from
            // the Gson or the cached delegates.
            return "TypeAdapter(" + "STVodPricePlansItem" + ")";
        }
    }
}
