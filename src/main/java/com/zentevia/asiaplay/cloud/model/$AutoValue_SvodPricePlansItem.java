/*
 * Converts SvodPricePlansItem values to and from JSON with Gson. The abstract class only passes
 * the 34 plan values up to its parent, and the nested GsonTypeAdapter does the conversion. write
 * emits every property under a fixed key, in constructor order, and writes JSON null for absent
 * references. read accepts the keys in any order, collects them in local variables and hands them
 * positionally to AutoValue_SvodPricePlansItem. Both directions share one Gson and five lazily
 * filled adapter caches, so nested PaymentGroupsItem lists and PricePlanExtraInfo values go
 * through whatever adapters that Gson provides.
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

@SuppressWarnings("all")
abstract class $AutoValue_SvodPricePlansItem extends $$AutoValue_SvodPricePlansItem {
  /**
   * Arguments must arrive in exactly this order, which read reproduces positionally. The four
   * booleans and six ints are primitives and can never be null, while the other 24 references may
   * be.
   */
  public $AutoValue_SvodPricePlansItem(
      final String svodPricePlanCode,
      final String renewPrice,
      final String productNameLocal,
      final boolean preGenRenewPending,
      final String updatedDate,
      final String productNameEng,
      final List<PaymentGroupsItem> paymentGroups,
      final String productDescEng,
      final String productTitleLocal,
      final int freeDuration,
      final String tvodDiscountRate,
      final int renewDuration,
      final String planEndDate,
      final String monthFee,
      final String channelId,
      final int initialDuration,
      final String productDescLocal,
      final int months,
      final String tvodDiscountAmount,
      final String initialPrice,
      final int giftTicket,
      final int sequence,
      final String createdDate,
      final String productNameMKT,
      final String productTitleEng,
      final String planStartDate,
      final String currencyCode,
      final String ticketId,
      final String territory,
      final PricePlanExtraInfo extraInfo,
      final String svodPricePlanId,
      final boolean overlapped,
      final boolean autorenewPromotion,
      final boolean autorenewPromotionZero) {
    // No value is checked or changed here; it is a straight positional forward. Reordering these
    // parameters without the parent would silently swap same-typed values such as renewPrice and
    // monthFee.
    super(svodPricePlanCode, renewPrice, productNameLocal, preGenRenewPending, updatedDate, productNameEng, paymentGroups, productDescEng, productTitleLocal, freeDuration, tvodDiscountRate, renewDuration, planEndDate, monthFee, channelId, initialDuration, productDescLocal, months, tvodDiscountAmount, initialPrice, giftTicket, sequence, createdDate, productNameMKT, productTitleEng, planStartDate, currencyCode, ticketId, territory, extraInfo, svodPricePlanId, overlapped, autorenewPromotion, autorenewPromotionZero);
  }

  /**
   * One instance per Gson. It turns any SvodPricePlansItem into a flat JSON object of 34 keys and
   * builds one back from such an object, tolerating keys in any order, extra keys and nulls.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<SvodPricePlansItem> {
    /**
     * Source of every nested adapter. Because lookups go through it, any adapter this Gson
     * supplies for String, Boolean, Integer, PricePlanExtraInfo or the list type is the one used
     * here.
     */
    private final Gson gson;
    /**
     * These five caches are each filled on first use by either write or read and then shared by
     * both. volatile makes one thread's store visible to others. A race only costs an extra
     * getAdapter call, since the later store just replaces the earlier one with an adapter for the
     * same type.
     */
    private volatile TypeAdapter<String> stringAdapter;
    private volatile TypeAdapter<Boolean> booleanAdapter;
    /**
     * Built from a parameterised type token so Gson knows the element type and reads each element
     * as a PaymentGroupsItem rather than as a generic map.
     */
    private volatile TypeAdapter<List<PaymentGroupsItem>> paymentGroupsItemListAdapter;
    /**
     * Shared by all six int properties; values are boxed to Integer on write and unboxed again on
     * read.
     */
    private volatile TypeAdapter<Integer> intAdapter;
    private volatile TypeAdapter<PricePlanExtraInfo> pricePlanExtraInfoAdapter;

    /**
     * Fetches nothing up front, so creating the adapter is cheap. The adapter for a type is only
     * requested once a property of that type is actually written or read, so an all-null extraInfo
     * never triggers its lookup.
     */
    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    /**
     * Writes keys in the fixed constructor order. Each reference property gets a null test first,
     * while the ten primitive properties skip it and are always written with a value.
     */
    @Override
    public void write(JsonWriter jsonWriter, SvodPricePlansItem object) throws IOException {
      // A null item becomes a bare JSON null rather than an empty object, and read turns that back
      // into null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      // From here each property writes its name before its value, because JsonWriter needs a name
      // before every value inside an object.
      jsonWriter.beginObject();
      jsonWriter.name("svodPricePlanCode");
      // Null references are written as JSON null under their key. When the writer's serializeNulls
      // is off, JsonWriter drops the pending name together with the null, so the key is omitted
      // and read later leaves that property at its default.
      if (object.svodPricePlanCode() == null) {
        jsonWriter.nullValue();
      } else {
        // Copying the volatile field to a local reads it once, so the null check and the write
        // call use the same adapter even if another thread fills the cache meanwhile.
        TypeAdapter<String> tadapter_0_1 = this.stringAdapter;
        if (tadapter_0_1 == null) {
          // The chained assignment fills both the shared cache and the local in one step, so every
          // later String property, in write or in read, finds the cache already set.
          this.stringAdapter = tadapter_0_1 = gson.getAdapter(String.class);
        }
        tadapter_0_1.write(jsonWriter, object.svodPricePlanCode());
      }
      jsonWriter.name("renewPrice");
      if (object.renewPrice() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> tadapter_0_2 = this.stringAdapter;
        if (tadapter_0_2 == null) {
          this.stringAdapter = tadapter_0_2 = gson.getAdapter(String.class);
        }
        tadapter_0_2.write(jsonWriter, object.renewPrice());
      }
      jsonWriter.name("productNameLocal");
      if (object.productNameLocal() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> tadapter_0_3 = this.stringAdapter;
        if (tadapter_0_3 == null) {
          this.stringAdapter = tadapter_0_3 = gson.getAdapter(String.class);
        }
        tadapter_0_3.write(jsonWriter, object.productNameLocal());
      }
      jsonWriter.name("preGenRenewPending");
      // No null test here: preGenRenewPending is a primitive, so autoboxing always yields a
      // Boolean and the key is always written as true or false.
      TypeAdapter<Boolean> tadapter_1_1 = this.booleanAdapter;
      if (tadapter_1_1 == null) {
        this.booleanAdapter = tadapter_1_1 = gson.getAdapter(Boolean.class);
      }
      tadapter_1_1.write(jsonWriter, object.preGenRenewPending());
      jsonWriter.name("updatedDate");
      if (object.updatedDate() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> tadapter_0_4 = this.stringAdapter;
        if (tadapter_0_4 == null) {
          this.stringAdapter = tadapter_0_4 = gson.getAdapter(String.class);
        }
        tadapter_0_4.write(jsonWriter, object.updatedDate());
      }
      jsonWriter.name("productNameEng");
      if (object.productNameEng() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> tadapter_0_5 = this.stringAdapter;
        if (tadapter_0_5 == null) {
          this.stringAdapter = tadapter_0_5 = gson.getAdapter(String.class);
        }
        tadapter_0_5.write(jsonWriter, object.productNameEng());
      }
      // A null list takes the null path while an empty list is written as [], which the list
      // adapter reads back as an empty list, so a round trip keeps null and empty apart.
      jsonWriter.name("paymentGroups");
      if (object.paymentGroups() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<List<PaymentGroupsItem>> tadapter_2_1 = this.paymentGroupsItemListAdapter;
        if (tadapter_2_1 == null) {
          // The unchecked cast is needed because getAdapter on a TypeToken built at runtime is
          // typed only with a wildcard. It holds because the token describes exactly
          // List<PaymentGroupsItem>.
          this.paymentGroupsItemListAdapter = tadapter_2_1 = (TypeAdapter<List<PaymentGroupsItem>>) gson.getAdapter(TypeToken.getParameterized(List.class, PaymentGroupsItem.class));
        }
        tadapter_2_1.write(jsonWriter, object.paymentGroups());
      }
      jsonWriter.name("productDescEng");
      if (object.productDescEng() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> tadapter_0_6 = this.stringAdapter;
        if (tadapter_0_6 == null) {
          this.stringAdapter = tadapter_0_6 = gson.getAdapter(String.class);
        }
        tadapter_0_6.write(jsonWriter, object.productDescEng());
      }
      jsonWriter.name("productTitleLocal");
      if (object.productTitleLocal() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> tadapter_0_7 = this.stringAdapter;
        if (tadapter_0_7 == null) {
          this.stringAdapter = tadapter_0_7 = gson.getAdapter(String.class);
        }
        tadapter_0_7.write(jsonWriter, object.productTitleLocal());
      }
      jsonWriter.name("freeDuration");
      // freeDuration is the first int property written, so on a fresh adapter this is where
      // intAdapter gets filled.
      TypeAdapter<Integer> tadapter_3_1 = this.intAdapter;
      if (tadapter_3_1 == null) {
        this.intAdapter = tadapter_3_1 = gson.getAdapter(Integer.class);
      }
      // A zero is written as 0, not omitted. After read, however, an explicit 0, a JSON null and a
      // missing key all end as 0.
      tadapter_3_1.write(jsonWriter, object.freeDuration());
      jsonWriter.name("tvodDiscountRate");
      if (object.tvodDiscountRate() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> tadapter_0_8 = this.stringAdapter;
        if (tadapter_0_8 == null) {
          this.stringAdapter = tadapter_0_8 = gson.getAdapter(String.class);
        }
        tadapter_0_8.write(jsonWriter, object.tvodDiscountRate());
      }
      jsonWriter.name("renewDuration");
      TypeAdapter<Integer> tadapter_3_2 = this.intAdapter;
      if (tadapter_3_2 == null) {
        this.intAdapter = tadapter_3_2 = gson.getAdapter(Integer.class);
      }
      tadapter_3_2.write(jsonWriter, object.renewDuration());
      jsonWriter.name("planEndDate");
      if (object.planEndDate() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> tadapter_0_9 = this.stringAdapter;
        if (tadapter_0_9 == null) {
          this.stringAdapter = tadapter_0_9 = gson.getAdapter(String.class);
        }
        tadapter_0_9.write(jsonWriter, object.planEndDate());
      }
      jsonWriter.name("monthFee");
      if (object.monthFee() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> tadapter_0_10 = this.stringAdapter;
        if (tadapter_0_10 == null) {
          this.stringAdapter = tadapter_0_10 = gson.getAdapter(String.class);
        }
        tadapter_0_10.write(jsonWriter, object.monthFee());
      }
      jsonWriter.name("channelId");
      if (object.channelId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> tadapter_0_11 = this.stringAdapter;
        if (tadapter_0_11 == null) {
          this.stringAdapter = tadapter_0_11 = gson.getAdapter(String.class);
        }
        tadapter_0_11.write(jsonWriter, object.channelId());
      }
      jsonWriter.name("initialDuration");
      TypeAdapter<Integer> tadapter_3_3 = this.intAdapter;
      if (tadapter_3_3 == null) {
        this.intAdapter = tadapter_3_3 = gson.getAdapter(Integer.class);
      }
      tadapter_3_3.write(jsonWriter, object.initialDuration());
      jsonWriter.name("productDescLocal");
      if (object.productDescLocal() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> tadapter_0_12 = this.stringAdapter;
        if (tadapter_0_12 == null) {
          this.stringAdapter = tadapter_0_12 = gson.getAdapter(String.class);
        }
        tadapter_0_12.write(jsonWriter, object.productDescLocal());
      }
      jsonWriter.name("months");
      TypeAdapter<Integer> tadapter_3_4 = this.intAdapter;
      if (tadapter_3_4 == null) {
        this.intAdapter = tadapter_3_4 = gson.getAdapter(Integer.class);
      }
      tadapter_3_4.write(jsonWriter, object.months());
      jsonWriter.name("tvodDiscountAmount");
      if (object.tvodDiscountAmount() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> tadapter_0_13 = this.stringAdapter;
        if (tadapter_0_13 == null) {
          this.stringAdapter = tadapter_0_13 = gson.getAdapter(String.class);
        }
        tadapter_0_13.write(jsonWriter, object.tvodDiscountAmount());
      }
      jsonWriter.name("initialPrice");
      if (object.initialPrice() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> tadapter_0_14 = this.stringAdapter;
        if (tadapter_0_14 == null) {
          this.stringAdapter = tadapter_0_14 = gson.getAdapter(String.class);
        }
        tadapter_0_14.write(jsonWriter, object.initialPrice());
      }
      jsonWriter.name("giftTicket");
      TypeAdapter<Integer> tadapter_3_5 = this.intAdapter;
      if (tadapter_3_5 == null) {
        this.intAdapter = tadapter_3_5 = gson.getAdapter(Integer.class);
      }
      tadapter_3_5.write(jsonWriter, object.giftTicket());
      jsonWriter.name("sequence");
      TypeAdapter<Integer> tadapter_3_6 = this.intAdapter;
      if (tadapter_3_6 == null) {
        this.intAdapter = tadapter_3_6 = gson.getAdapter(Integer.class);
      }
      tadapter_3_6.write(jsonWriter, object.sequence());
      jsonWriter.name("createdDate");
      if (object.createdDate() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> tadapter_0_15 = this.stringAdapter;
        if (tadapter_0_15 == null) {
          this.stringAdapter = tadapter_0_15 = gson.getAdapter(String.class);
        }
        tadapter_0_15.write(jsonWriter, object.createdDate());
      }
      jsonWriter.name("productNameMKT");
      if (object.productNameMKT() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> tadapter_0_16 = this.stringAdapter;
        if (tadapter_0_16 == null) {
          this.stringAdapter = tadapter_0_16 = gson.getAdapter(String.class);
        }
        tadapter_0_16.write(jsonWriter, object.productNameMKT());
      }
      jsonWriter.name("productTitleEng");
      if (object.productTitleEng() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> tadapter_0_17 = this.stringAdapter;
        if (tadapter_0_17 == null) {
          this.stringAdapter = tadapter_0_17 = gson.getAdapter(String.class);
        }
        tadapter_0_17.write(jsonWriter, object.productTitleEng());
      }
      jsonWriter.name("planStartDate");
      if (object.planStartDate() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> tadapter_0_18 = this.stringAdapter;
        if (tadapter_0_18 == null) {
          this.stringAdapter = tadapter_0_18 = gson.getAdapter(String.class);
        }
        tadapter_0_18.write(jsonWriter, object.planStartDate());
      }
      jsonWriter.name("currencyCode");
      if (object.currencyCode() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> tadapter_0_19 = this.stringAdapter;
        if (tadapter_0_19 == null) {
          this.stringAdapter = tadapter_0_19 = gson.getAdapter(String.class);
        }
        tadapter_0_19.write(jsonWriter, object.currencyCode());
      }
      jsonWriter.name("ticketId");
      if (object.ticketId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> tadapter_0_20 = this.stringAdapter;
        if (tadapter_0_20 == null) {
          this.stringAdapter = tadapter_0_20 = gson.getAdapter(String.class);
        }
        tadapter_0_20.write(jsonWriter, object.ticketId());
      }
      jsonWriter.name("territory");
      if (object.territory() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> tadapter_0_21 = this.stringAdapter;
        if (tadapter_0_21 == null) {
          this.stringAdapter = tadapter_0_21 = gson.getAdapter(String.class);
        }
        tadapter_0_21.write(jsonWriter, object.territory());
      }
      jsonWriter.name("extraInfo");
      if (object.extraInfo() == null) {
        jsonWriter.nullValue();
      } else {
        // Fetched lazily like the others, so the PricePlanExtraInfo adapter is only requested the
        // first time a non-null extraInfo is written or read.
        TypeAdapter<PricePlanExtraInfo> tadapter_4_1 = this.pricePlanExtraInfoAdapter;
        if (tadapter_4_1 == null) {
          this.pricePlanExtraInfoAdapter = tadapter_4_1 = gson.getAdapter(PricePlanExtraInfo.class);
        }
        // The whole extraInfo value is delegated to that adapter and appears nested under the
        // extraInfo key.
        tadapter_4_1.write(jsonWriter, object.extraInfo());
      }
      jsonWriter.name("svodPricePlanId");
      if (object.svodPricePlanId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> tadapter_0_22 = this.stringAdapter;
        if (tadapter_0_22 == null) {
          this.stringAdapter = tadapter_0_22 = gson.getAdapter(String.class);
        }
        tadapter_0_22.write(jsonWriter, object.svodPricePlanId());
      }
      // The last three properties are primitives, so their keys appear in every output. For
      // example, an item whose three flags are false still ends with
      // "overlapped":false,"autorenewPromotion":false,"autorenewPromotionZero":false.
      jsonWriter.name("overlapped");
      TypeAdapter<Boolean> tadapter_1_2 = this.booleanAdapter;
      if (tadapter_1_2 == null) {
        this.booleanAdapter = tadapter_1_2 = gson.getAdapter(Boolean.class);
      }
      tadapter_1_2.write(jsonWriter, object.overlapped());
      jsonWriter.name("autorenewPromotion");
      TypeAdapter<Boolean> tadapter_1_3 = this.booleanAdapter;
      if (tadapter_1_3 == null) {
        this.booleanAdapter = tadapter_1_3 = gson.getAdapter(Boolean.class);
      }
      tadapter_1_3.write(jsonWriter, object.autorenewPromotion());
      jsonWriter.name("autorenewPromotionZero");
      TypeAdapter<Boolean> tadapter_1_4 = this.booleanAdapter;
      if (tadapter_1_4 == null) {
        this.booleanAdapter = tadapter_1_4 = gson.getAdapter(Boolean.class);
      }
      tadapter_1_4.write(jsonWriter, object.autorenewPromotionZero());
      // Closes the object opened above; each of the 34 keys has been passed to the writer exactly
      // once by this point.
      jsonWriter.endObject();
    }

    /**
     * Accepts a JSON null or an object. Keys may come in any order, repeat, be unknown or be
     * missing, and each of those cases still ends in a built item; a value of the wrong JSON kind
     * for its property makes the nested adapter throw.
     */
    @SuppressWarnings("unchecked")
    @Override
    public SvodPricePlansItem read(JsonReader jsonReader) throws IOException {
      // Mirrors write: a JSON null in place of the object is consumed and returned as a null item.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      // Throws if the next token is neither null nor an object, for example an array or a string,
      // because beginObject needs the opening brace.
      jsonReader.beginObject();
      // Every property starts at its default: null for references and false or 0 for primitives. A
      // key absent from the input leaves that default in the built item, so no property is
      // required.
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
      boolean autorenewPromotion = false;
      boolean autorenewPromotionZero = false;
      // Handles each key in input order and assigns as it goes, so a repeated key overwrites the
      // earlier value; for example {"months":1,"months":2} yields months 2.
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A JSON null is consumed and its key ignored, leaving the default. So {"sequence":null}
        // gives sequence 0 instead of failing on unboxing, and the adapters below never see a null
        // token.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Keys are matched case-sensitively against the exact names write emits, so "Months" falls
        // to the default branch and is skipped.
        switch (_name) {
          case "svodPricePlanCode": {
            TypeAdapter<String> tadapter_0_0 = this.stringAdapter;
            if (tadapter_0_0 == null) {
              this.stringAdapter = tadapter_0_0 = gson.getAdapter(String.class);
            }
            svodPricePlanCode = tadapter_0_0.read(jsonReader);
            break;
          }
          case "renewPrice": {
            TypeAdapter<String> tadapter_0_1 = this.stringAdapter;
            if (tadapter_0_1 == null) {
              this.stringAdapter = tadapter_0_1 = gson.getAdapter(String.class);
            }
            renewPrice = tadapter_0_1.read(jsonReader);
            break;
          }
          case "productNameLocal": {
            TypeAdapter<String> tadapter_0_2 = this.stringAdapter;
            if (tadapter_0_2 == null) {
              this.stringAdapter = tadapter_0_2 = gson.getAdapter(String.class);
            }
            productNameLocal = tadapter_0_2.read(jsonReader);
            break;
          }
          case "preGenRenewPending": {
            TypeAdapter<Boolean> tadapter_1_0 = this.booleanAdapter;
            if (tadapter_1_0 == null) {
              this.booleanAdapter = tadapter_1_0 = gson.getAdapter(Boolean.class);
            }
            // The Boolean from the adapter is unboxed into the primitive here. It cannot be null
            // because JSON nulls were filtered out before the switch.
            preGenRenewPending = tadapter_1_0.read(jsonReader);
            break;
          }
          case "updatedDate": {
            TypeAdapter<String> tadapter_0_3 = this.stringAdapter;
            if (tadapter_0_3 == null) {
              this.stringAdapter = tadapter_0_3 = gson.getAdapter(String.class);
            }
            updatedDate = tadapter_0_3.read(jsonReader);
            break;
          }
          case "productNameEng": {
            TypeAdapter<String> tadapter_0_4 = this.stringAdapter;
            if (tadapter_0_4 == null) {
              this.stringAdapter = tadapter_0_4 = gson.getAdapter(String.class);
            }
            productNameEng = tadapter_0_4.read(jsonReader);
            break;
          }
          case "paymentGroups": {
            TypeAdapter<List<PaymentGroupsItem>> tadapter_2_0 = this.paymentGroupsItemListAdapter;
            if (tadapter_2_0 == null) {
              // Same cache and unchecked cast as in write, so whichever of the two methods runs
              // first fills it for the other.
              this.paymentGroupsItemListAdapter = tadapter_2_0 = (TypeAdapter<List<PaymentGroupsItem>>) gson.getAdapter(TypeToken.getParameterized(List.class, PaymentGroupsItem.class));
            }
            paymentGroups = tadapter_2_0.read(jsonReader);
            break;
          }
          case "productDescEng": {
            TypeAdapter<String> tadapter_0_5 = this.stringAdapter;
            if (tadapter_0_5 == null) {
              this.stringAdapter = tadapter_0_5 = gson.getAdapter(String.class);
            }
            productDescEng = tadapter_0_5.read(jsonReader);
            break;
          }
          case "productTitleLocal": {
            TypeAdapter<String> tadapter_0_6 = this.stringAdapter;
            if (tadapter_0_6 == null) {
              this.stringAdapter = tadapter_0_6 = gson.getAdapter(String.class);
            }
            productTitleLocal = tadapter_0_6.read(jsonReader);
            break;
          }
          case "freeDuration": {
            TypeAdapter<Integer> tadapter_3_0 = this.intAdapter;
            if (tadapter_3_0 == null) {
              this.intAdapter = tadapter_3_0 = gson.getAdapter(Integer.class);
            }
            // The Integer result is unboxed into the primitive. A token that is not a number makes
            // the Integer adapter throw rather than fall back to 0.
            freeDuration = tadapter_3_0.read(jsonReader);
            break;
          }
          case "tvodDiscountRate": {
            TypeAdapter<String> tadapter_0_7 = this.stringAdapter;
            if (tadapter_0_7 == null) {
              this.stringAdapter = tadapter_0_7 = gson.getAdapter(String.class);
            }
            tvodDiscountRate = tadapter_0_7.read(jsonReader);
            break;
          }
          case "renewDuration": {
            TypeAdapter<Integer> tadapter_3_1 = this.intAdapter;
            if (tadapter_3_1 == null) {
              this.intAdapter = tadapter_3_1 = gson.getAdapter(Integer.class);
            }
            renewDuration = tadapter_3_1.read(jsonReader);
            break;
          }
          case "planEndDate": {
            TypeAdapter<String> tadapter_0_8 = this.stringAdapter;
            if (tadapter_0_8 == null) {
              this.stringAdapter = tadapter_0_8 = gson.getAdapter(String.class);
            }
            planEndDate = tadapter_0_8.read(jsonReader);
            break;
          }
          case "monthFee": {
            TypeAdapter<String> tadapter_0_9 = this.stringAdapter;
            if (tadapter_0_9 == null) {
              this.stringAdapter = tadapter_0_9 = gson.getAdapter(String.class);
            }
            monthFee = tadapter_0_9.read(jsonReader);
            break;
          }
          case "channelId": {
            TypeAdapter<String> tadapter_0_10 = this.stringAdapter;
            if (tadapter_0_10 == null) {
              this.stringAdapter = tadapter_0_10 = gson.getAdapter(String.class);
            }
            channelId = tadapter_0_10.read(jsonReader);
            break;
          }
          case "initialDuration": {
            TypeAdapter<Integer> tadapter_3_2 = this.intAdapter;
            if (tadapter_3_2 == null) {
              this.intAdapter = tadapter_3_2 = gson.getAdapter(Integer.class);
            }
            initialDuration = tadapter_3_2.read(jsonReader);
            break;
          }
          case "productDescLocal": {
            TypeAdapter<String> tadapter_0_11 = this.stringAdapter;
            if (tadapter_0_11 == null) {
              this.stringAdapter = tadapter_0_11 = gson.getAdapter(String.class);
            }
            productDescLocal = tadapter_0_11.read(jsonReader);
            break;
          }
          case "months": {
            TypeAdapter<Integer> tadapter_3_3 = this.intAdapter;
            if (tadapter_3_3 == null) {
              this.intAdapter = tadapter_3_3 = gson.getAdapter(Integer.class);
            }
            months = tadapter_3_3.read(jsonReader);
            break;
          }
          case "tvodDiscountAmount": {
            TypeAdapter<String> tadapter_0_12 = this.stringAdapter;
            if (tadapter_0_12 == null) {
              this.stringAdapter = tadapter_0_12 = gson.getAdapter(String.class);
            }
            tvodDiscountAmount = tadapter_0_12.read(jsonReader);
            break;
          }
          case "initialPrice": {
            TypeAdapter<String> tadapter_0_13 = this.stringAdapter;
            if (tadapter_0_13 == null) {
              this.stringAdapter = tadapter_0_13 = gson.getAdapter(String.class);
            }
            initialPrice = tadapter_0_13.read(jsonReader);
            break;
          }
          case "giftTicket": {
            TypeAdapter<Integer> tadapter_3_4 = this.intAdapter;
            if (tadapter_3_4 == null) {
              this.intAdapter = tadapter_3_4 = gson.getAdapter(Integer.class);
            }
            giftTicket = tadapter_3_4.read(jsonReader);
            break;
          }
          case "sequence": {
            TypeAdapter<Integer> tadapter_3_5 = this.intAdapter;
            if (tadapter_3_5 == null) {
              this.intAdapter = tadapter_3_5 = gson.getAdapter(Integer.class);
            }
            sequence = tadapter_3_5.read(jsonReader);
            break;
          }
          case "createdDate": {
            TypeAdapter<String> tadapter_0_14 = this.stringAdapter;
            if (tadapter_0_14 == null) {
              this.stringAdapter = tadapter_0_14 = gson.getAdapter(String.class);
            }
            createdDate = tadapter_0_14.read(jsonReader);
            break;
          }
          case "productNameMKT": {
            TypeAdapter<String> tadapter_0_15 = this.stringAdapter;
            if (tadapter_0_15 == null) {
              this.stringAdapter = tadapter_0_15 = gson.getAdapter(String.class);
            }
            productNameMKT = tadapter_0_15.read(jsonReader);
            break;
          }
          case "productTitleEng": {
            TypeAdapter<String> tadapter_0_16 = this.stringAdapter;
            if (tadapter_0_16 == null) {
              this.stringAdapter = tadapter_0_16 = gson.getAdapter(String.class);
            }
            productTitleEng = tadapter_0_16.read(jsonReader);
            break;
          }
          case "planStartDate": {
            TypeAdapter<String> tadapter_0_17 = this.stringAdapter;
            if (tadapter_0_17 == null) {
              this.stringAdapter = tadapter_0_17 = gson.getAdapter(String.class);
            }
            planStartDate = tadapter_0_17.read(jsonReader);
            break;
          }
          case "currencyCode": {
            TypeAdapter<String> tadapter_0_18 = this.stringAdapter;
            if (tadapter_0_18 == null) {
              this.stringAdapter = tadapter_0_18 = gson.getAdapter(String.class);
            }
            currencyCode = tadapter_0_18.read(jsonReader);
            break;
          }
          case "ticketId": {
            TypeAdapter<String> tadapter_0_19 = this.stringAdapter;
            if (tadapter_0_19 == null) {
              this.stringAdapter = tadapter_0_19 = gson.getAdapter(String.class);
            }
            ticketId = tadapter_0_19.read(jsonReader);
            break;
          }
          case "territory": {
            TypeAdapter<String> tadapter_0_20 = this.stringAdapter;
            if (tadapter_0_20 == null) {
              this.stringAdapter = tadapter_0_20 = gson.getAdapter(String.class);
            }
            territory = tadapter_0_20.read(jsonReader);
            break;
          }
          // extraInfo stays null when the key is absent or null. Otherwise the whole nested value
          // is parsed before the loop moves on to the next key.
          case "extraInfo": {
            TypeAdapter<PricePlanExtraInfo> tadapter_4_0 = this.pricePlanExtraInfoAdapter;
            if (tadapter_4_0 == null) {
              this.pricePlanExtraInfoAdapter = tadapter_4_0 = gson.getAdapter(PricePlanExtraInfo.class);
            }
            extraInfo = tadapter_4_0.read(jsonReader);
            break;
          }
          case "svodPricePlanId": {
            TypeAdapter<String> tadapter_0_21 = this.stringAdapter;
            if (tadapter_0_21 == null) {
              this.stringAdapter = tadapter_0_21 = gson.getAdapter(String.class);
            }
            svodPricePlanId = tadapter_0_21.read(jsonReader);
            break;
          }
          case "overlapped": {
            TypeAdapter<Boolean> tadapter_1_1 = this.booleanAdapter;
            if (tadapter_1_1 == null) {
              this.booleanAdapter = tadapter_1_1 = gson.getAdapter(Boolean.class);
            }
            overlapped = tadapter_1_1.read(jsonReader);
            break;
          }
          case "autorenewPromotion": {
            TypeAdapter<Boolean> tadapter_1_2 = this.booleanAdapter;
            if (tadapter_1_2 == null) {
              this.booleanAdapter = tadapter_1_2 = gson.getAdapter(Boolean.class);
            }
            autorenewPromotion = tadapter_1_2.read(jsonReader);
            break;
          }
          case "autorenewPromotionZero": {
            TypeAdapter<Boolean> tadapter_1_3 = this.booleanAdapter;
            if (tadapter_1_3 == null) {
              this.booleanAdapter = tadapter_1_3 = gson.getAdapter(Boolean.class);
            }
            autorenewPromotionZero = tadapter_1_3.read(jsonReader);
            break;
          }
          // An unknown key has its whole value skipped, including nested objects or arrays, so
          // keys beyond the 34 handled here do not stop parsing. For example, {"foo":{"a":[1,2]}}
          // is passed over in one call.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // Consumes the closing brace so the reader sits on whatever follows, such as the next
      // element when items arrive in a list.
      jsonReader.endObject();
      // Arguments are passed positionally in constructor order. Since many of them are Strings, a
      // swap here would still compile yet store values under the wrong properties.
      return new AutoValue_SvodPricePlansItem(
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
          autorenewPromotion,
          autorenewPromotionZero);
    }

    /**
     * Returns a fixed label naming the handled type. It reads no state, so it is the same for
     * every instance and every Gson.
     */
    @Override
    public String toString() {
      return "TypeAdapter(" + "SvodPricePlansItem" + ")";
    }
  }
}
