/*
 * Converts subscription price plan values to and from JSON objects with Gson. The abstract class
 * only forwards its 37 constructor arguments, in order, to its superclass. The nested
 * GsonTypeAdapter does the JSON work. write emits every property under a fixed key, in constructor
 * order. read accepts those keys in any order, ignores unknown keys and nulls, and builds an
 * AutoValue_PaymentSvodPlan from what it found. Both directions share five lazily filled adapter
 * caches, so one adapter instance fetches each delegate type from Gson once and reuses it.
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
 * Adds no state or behaviour of its own beyond the nested adapter. Its constructor passes each
 * value straight up to $$AutoValue_PaymentSvodPlan, and the adapter's read method creates
 * instances through AutoValue_PaymentSvodPlan.
 */
abstract class $AutoValue_PaymentSvodPlan extends $$AutoValue_PaymentSvodPlan {
  /**
   * Takes the 37 values positionally: 25 String, 6 int, 4 boolean, one List of PaymentGroupsItem
   * and one PricePlanExtraInfo. The int and boolean parameters cannot carry null, so an absent
   * value has to arrive here already turned into 0 or false. The read method below does this by
   * starting each local at that default.
   */
  public $AutoValue_PaymentSvodPlan(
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
      final String tvodPricePlanCode,
      final String tvodPricePlanId,
      final String orderPrice,
      final boolean autorenewPromotion,
      final boolean autorenewPromotionZero) {
    // Argument order is the only thing that ties each value to its field. Many adjacent parameters
    // are Strings, such as renewPrice and productNameLocal, so swapping two of them here would
    // still compile and would silently move data between fields. Any reordering must also be made
    // in the constructor call at the end of read.
    super(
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

  /**
   * Gson calls write to serialise a PaymentSvodPlan and read to build one, passing this adapter's
   * own Gson instance in at construction. Each delegate adapter it needs is looked up from that
   * Gson the first time it is used and then kept in a field. Repeated conversions through the same
   * adapter therefore skip the lookup.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<PaymentSvodPlan> {
    /**
     * Supplies every nested adapter used below. Which String, Boolean, Integer, list and
     * PricePlanExtraInfo adapters apply, including any custom ones registered on it, is decided by
     * this instance.
     */
    private final Gson gson;

    /**
     * Shared by all 25 String properties in both write and read. The first String property handled
     * fills it, and every later property reuses it. volatile makes a stored reference visible to
     * other threads that use this adapter.
     */
    private volatile TypeAdapter<String> stringAdapter;

    /**
     * Shared by the four boolean properties. It converts between the boxed Boolean that Gson works
     * with and the primitive values of the plan.
     */
    private volatile TypeAdapter<Boolean> booleanAdapter;

    /**
     * Converts the paymentGroups list as a whole. Each element goes through whatever adapter Gson
     * chose for PaymentGroupsItem.
     */
    private volatile TypeAdapter<List<PaymentGroupsItem>> paymentGroupsItemListAdapter;

    /**
     * Shared by the six int properties: freeDuration, renewDuration, initialDuration, months,
     * giftTicket and sequence.
     */
    private volatile TypeAdapter<Integer> intAdapter;

    /**
     * Handles the nested extraInfo object. Its JSON shape is whatever the PricePlanExtraInfo
     * adapter from Gson produces or expects.
     */
    private volatile TypeAdapter<PricePlanExtraInfo> pricePlanExtraInfoAdapter;

    /**
     * Performs no adapter lookup. All five cache fields stay null until a property of their type
     * is first written or read.
     */
    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    /**
     * Used when the adapter itself is printed, for example in logs. It yields the text
     * TypeAdapter(PaymentSvodPlan).
     */
    @Override
    public String toString() {
      return new StringBuilder("TypeAdapter(").append("PaymentSvodPlan").append(")").toString();
    }

    /**
     * Writes one JSON object whose keys match the accessor names, in the same order as the
     * constructor parameters. Reference-typed properties that are null go out as JSON null.
     * Primitive properties are always written as numbers or booleans, even at 0 or false. The
     * resulting key set is exactly the set of cases that read recognises, so output from here can
     * be read back by read.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, PaymentSvodPlan object) throws IOException {
      // A null plan becomes a bare JSON null rather than an empty object, which read turns back
      // into null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      // Every name written below is followed by exactly one value, either a delegated write or
      // nullValue. Skipping the value after a name would leave the JsonWriter in an invalid state
      // for the next name.
      jsonWriter.beginObject();
      // For a null String the key is paired with nullValue. Whether the pair actually appears in
      // the output depends on the JsonWriter's serializeNulls setting: when that is off, Gson's
      // writer drops both the name and the null.
      jsonWriter.name("svodPricePlanCode");
      if (object.svodPricePlanCode() == null) {
        jsonWriter.nullValue();
      } else {
        // Reads the volatile field once into a local variable, so the null check and the write
        // call use the same reference. Two threads may both find it null and each look one up.
        // There is no lock, so the later store simply replaces the earlier one.
        TypeAdapter<String> locTypeAdapter = stringAdapter;
        if (locTypeAdapter == null) {
            // This is the only point where a String adapter is requested from Gson. Once it has
            // been stored, the remaining 24 String properties, and later calls, take the cached
            // one.
            locTypeAdapter = gson.getAdapter(String.class);
            stringAdapter = locTypeAdapter;
        }
        locTypeAdapter.write(jsonWriter, object.svodPricePlanCode());
      }
      jsonWriter.name("renewPrice");
      if (object.renewPrice() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> locTypeAdapter = stringAdapter;
        if (locTypeAdapter == null) {
            locTypeAdapter = gson.getAdapter(String.class);
            stringAdapter = locTypeAdapter;
        }
        locTypeAdapter.write(jsonWriter, object.renewPrice());
      }
      jsonWriter.name("productNameLocal");
      if (object.productNameLocal() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> locTypeAdapter = stringAdapter;
        if (locTypeAdapter == null) {
            locTypeAdapter = gson.getAdapter(String.class);
            stringAdapter = locTypeAdapter;
        }
        locTypeAdapter.write(jsonWriter, object.productNameLocal());
      }
      // A primitive boolean cannot be null, so there is no null branch here. The value is boxed to
      // Boolean for the delegate, and false is written as false rather than being omitted.
      jsonWriter.name("preGenRenewPending");
      // The local variable has the same name as the field, so the field is reached through this.
      // Writing booleanAdapter on its own would refer to the local variable.
      TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
      if (booleanAdapter == null) {
        booleanAdapter = gson.getAdapter(Boolean.class);
        this.booleanAdapter = booleanAdapter;
      }
      booleanAdapter.write(jsonWriter, object.preGenRenewPending());
      jsonWriter.name("updatedDate");
      if (object.updatedDate() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> locTypeAdapter = stringAdapter;
        if (locTypeAdapter == null) {
            locTypeAdapter = gson.getAdapter(String.class);
            stringAdapter = locTypeAdapter;
        }
        locTypeAdapter.write(jsonWriter, object.updatedDate());
      }
      jsonWriter.name("productNameEng");
      if (object.productNameEng() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> locTypeAdapter = stringAdapter;
        if (locTypeAdapter == null) {
            locTypeAdapter = gson.getAdapter(String.class);
            stringAdapter = locTypeAdapter;
        }
        locTypeAdapter.write(jsonWriter, object.productNameEng());
      }
      // A null list becomes JSON null. An empty list is handed to the list adapter and comes out
      // as an empty array, so the two cases stay distinct in the output.
      jsonWriter.name("paymentGroups");
      if (object.paymentGroups() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<List<PaymentGroupsItem>> locTypeAdapter = paymentGroupsItemListAdapter;
        if (locTypeAdapter == null) {
            // getAdapter with a parameterised TypeToken returns a wildcard adapter type. The cast
            // to the List of PaymentGroupsItem type is unchecked, which is what the
            // SuppressWarnings annotation on write covers. The element type is supplied at runtime
            // through getParameterized, so the list adapter knows how to convert each element.
            locTypeAdapter = (TypeAdapter<List<PaymentGroupsItem>>) gson.getAdapter(
                TypeToken.getParameterized(List.class, PaymentGroupsItem.class));
            paymentGroupsItemListAdapter = locTypeAdapter;
        }
        locTypeAdapter.write(jsonWriter, object.paymentGroups());
      }
      jsonWriter.name("productDescEng");
      if (object.productDescEng() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> locTypeAdapter = stringAdapter;
        if (locTypeAdapter == null) {
            locTypeAdapter = gson.getAdapter(String.class);
            stringAdapter = locTypeAdapter;
        }
        locTypeAdapter.write(jsonWriter, object.productDescEng());
      }
      jsonWriter.name("productTitleLocal");
      if (object.productTitleLocal() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> locTypeAdapter = stringAdapter;
        if (locTypeAdapter == null) {
            locTypeAdapter = gson.getAdapter(String.class);
            stringAdapter = locTypeAdapter;
        }
        locTypeAdapter.write(jsonWriter, object.productTitleLocal());
      }
      // Zero is an ordinary value here and is written as 0. A consumer cannot tell a true zero
      // from one that read filled in because the key was missing.
      jsonWriter.name("freeDuration");
      TypeAdapter<Integer> intAdapter = this.intAdapter;
      if (intAdapter == null) {
        intAdapter = gson.getAdapter(Integer.class);
        this.intAdapter = intAdapter;
      }
      intAdapter.write(jsonWriter, object.freeDuration());
      jsonWriter.name("tvodDiscountRate");
      if (object.tvodDiscountRate() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> locTypeAdapter = stringAdapter;
        if (locTypeAdapter == null) {
            locTypeAdapter = gson.getAdapter(String.class);
            stringAdapter = locTypeAdapter;
        }
        locTypeAdapter.write(jsonWriter, object.tvodDiscountRate());
      }
      jsonWriter.name("renewDuration");
      // Reads the same cached field as the freeDuration block. After that first int lookup, this
      // block and every later int block find the adapter already present. The numbered local names
      // exist only to avoid clashing with the earlier locals in the same method scope.
      TypeAdapter<Integer> intAdapter0 = this.intAdapter;
      if (intAdapter0 == null) {
        intAdapter0 = gson.getAdapter(Integer.class);
        this.intAdapter = intAdapter0;
      }
      intAdapter0.write(jsonWriter, object.renewDuration());
      jsonWriter.name("planEndDate");
      if (object.planEndDate() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> locTypeAdapter = stringAdapter;
        if (locTypeAdapter == null) {
            locTypeAdapter = gson.getAdapter(String.class);
            stringAdapter = locTypeAdapter;
        }
        locTypeAdapter.write(jsonWriter, object.planEndDate());
      }
      jsonWriter.name("monthFee");
      if (object.monthFee() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> locTypeAdapter = stringAdapter;
        if (locTypeAdapter == null) {
            locTypeAdapter = gson.getAdapter(String.class);
            stringAdapter = locTypeAdapter;
        }
        locTypeAdapter.write(jsonWriter, object.monthFee());
      }
      jsonWriter.name("channelId");
      if (object.channelId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> locTypeAdapter = stringAdapter;
        if (locTypeAdapter == null) {
            locTypeAdapter = gson.getAdapter(String.class);
            stringAdapter = locTypeAdapter;
        }
        locTypeAdapter.write(jsonWriter, object.channelId());
      }
      jsonWriter.name("initialDuration");
      TypeAdapter<Integer> intAdapter1 = this.intAdapter;
      if (intAdapter1 == null) {
        intAdapter1 = gson.getAdapter(Integer.class);
        this.intAdapter = intAdapter1;
      }
      intAdapter1.write(jsonWriter, object.initialDuration());
      jsonWriter.name("productDescLocal");
      if (object.productDescLocal() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> locTypeAdapter = stringAdapter;
        if (locTypeAdapter == null) {
            locTypeAdapter = gson.getAdapter(String.class);
            stringAdapter = locTypeAdapter;
        }
        locTypeAdapter.write(jsonWriter, object.productDescLocal());
      }
      jsonWriter.name("months");
      TypeAdapter<Integer> intAdapter2 = this.intAdapter;
      if (intAdapter2 == null) {
        intAdapter2 = gson.getAdapter(Integer.class);
        this.intAdapter = intAdapter2;
      }
      intAdapter2.write(jsonWriter, object.months());
      jsonWriter.name("tvodDiscountAmount");
      if (object.tvodDiscountAmount() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> locTypeAdapter = stringAdapter;
        if (locTypeAdapter == null) {
            locTypeAdapter = gson.getAdapter(String.class);
            stringAdapter = locTypeAdapter;
        }
        locTypeAdapter.write(jsonWriter, object.tvodDiscountAmount());
      }
      jsonWriter.name("initialPrice");
      if (object.initialPrice() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> locTypeAdapter = stringAdapter;
        if (locTypeAdapter == null) {
            locTypeAdapter = gson.getAdapter(String.class);
            stringAdapter = locTypeAdapter;
        }
        locTypeAdapter.write(jsonWriter, object.initialPrice());
      }
      jsonWriter.name("giftTicket");
      TypeAdapter<Integer> intAdapter3 = this.intAdapter;
      if (intAdapter3 == null) {
        intAdapter3 = gson.getAdapter(Integer.class);
        this.intAdapter = intAdapter3;
      }
      intAdapter3.write(jsonWriter, object.giftTicket());
      jsonWriter.name("sequence");
      TypeAdapter<Integer> intAdapter4 = this.intAdapter;
      if (intAdapter4 == null) {
        intAdapter4 = gson.getAdapter(Integer.class);
        this.intAdapter = intAdapter4;
      }
      intAdapter4.write(jsonWriter, object.sequence());
      jsonWriter.name("createdDate");
      if (object.createdDate() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> locTypeAdapter = stringAdapter;
        if (locTypeAdapter == null) {
            locTypeAdapter = gson.getAdapter(String.class);
            stringAdapter = locTypeAdapter;
        }
        locTypeAdapter.write(jsonWriter, object.createdDate());
      }
      jsonWriter.name("productNameMKT");
      if (object.productNameMKT() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> locTypeAdapter = stringAdapter;
        if (locTypeAdapter == null) {
            locTypeAdapter = gson.getAdapter(String.class);
            stringAdapter = locTypeAdapter;
        }
        locTypeAdapter.write(jsonWriter, object.productNameMKT());
      }
      jsonWriter.name("productTitleEng");
      if (object.productTitleEng() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> locTypeAdapter = stringAdapter;
        if (locTypeAdapter == null) {
            locTypeAdapter = gson.getAdapter(String.class);
            stringAdapter = locTypeAdapter;
        }
        locTypeAdapter.write(jsonWriter, object.productTitleEng());
      }
      jsonWriter.name("planStartDate");
      if (object.planStartDate() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> locTypeAdapter = stringAdapter;
        if (locTypeAdapter == null) {
            locTypeAdapter = gson.getAdapter(String.class);
            stringAdapter = locTypeAdapter;
        }
        locTypeAdapter.write(jsonWriter, object.planStartDate());
      }
      jsonWriter.name("currencyCode");
      if (object.currencyCode() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> locTypeAdapter = stringAdapter;
        if (locTypeAdapter == null) {
            locTypeAdapter = gson.getAdapter(String.class);
            stringAdapter = locTypeAdapter;
        }
        locTypeAdapter.write(jsonWriter, object.currencyCode());
      }
      jsonWriter.name("ticketId");
      if (object.ticketId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> locTypeAdapter = stringAdapter;
        if (locTypeAdapter == null) {
            locTypeAdapter = gson.getAdapter(String.class);
            stringAdapter = locTypeAdapter;
        }
        locTypeAdapter.write(jsonWriter, object.ticketId());
      }
      jsonWriter.name("territory");
      if (object.territory() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> locTypeAdapter = stringAdapter;
        if (locTypeAdapter == null) {
            locTypeAdapter = gson.getAdapter(String.class);
            stringAdapter = locTypeAdapter;
        }
        locTypeAdapter.write(jsonWriter, object.territory());
      }
      // The nested object is delegated entirely. A null extraInfo is written as JSON null, not as
      // an empty object.
      jsonWriter.name("extraInfo");
      if (object.extraInfo() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<PricePlanExtraInfo> locTypeAdapter = pricePlanExtraInfoAdapter;
        if (locTypeAdapter == null) {
            locTypeAdapter = gson.getAdapter(PricePlanExtraInfo.class);
            pricePlanExtraInfoAdapter = locTypeAdapter;
        }
        locTypeAdapter.write(jsonWriter, object.extraInfo());
      }
      jsonWriter.name("svodPricePlanId");
      if (object.svodPricePlanId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> locTypeAdapter = stringAdapter;
        if (locTypeAdapter == null) {
            locTypeAdapter = gson.getAdapter(String.class);
            stringAdapter = locTypeAdapter;
        }
        locTypeAdapter.write(jsonWriter, object.svodPricePlanId());
      }
      // Goes through the same cached Boolean adapter as preGenRenewPending. By this point it is
      // normally already filled, so no lookup happens.
      jsonWriter.name("overlapped");
      TypeAdapter<Boolean> booleanAdapter0 = this.booleanAdapter;
      if (booleanAdapter0 == null) {
        booleanAdapter0 = gson.getAdapter(Boolean.class);
        this.booleanAdapter = booleanAdapter0;
      }
      booleanAdapter0.write(jsonWriter, object.overlapped());
      jsonWriter.name("tvodPricePlanCode");
      if (object.tvodPricePlanCode() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> locTypeAdapter = stringAdapter;
        if (locTypeAdapter == null) {
            locTypeAdapter = gson.getAdapter(String.class);
            stringAdapter = locTypeAdapter;
        }
        locTypeAdapter.write(jsonWriter, object.tvodPricePlanCode());
      }
      jsonWriter.name("tvodPricePlanId");
      if (object.tvodPricePlanId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> locTypeAdapter = stringAdapter;
        if (locTypeAdapter == null) {
            locTypeAdapter = gson.getAdapter(String.class);
            stringAdapter = locTypeAdapter;
        }
        locTypeAdapter.write(jsonWriter, object.tvodPricePlanId());
      }
      jsonWriter.name("orderPrice");
      if (object.orderPrice() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> locTypeAdapter = stringAdapter;
        if (locTypeAdapter == null) {
            locTypeAdapter = gson.getAdapter(String.class);
            stringAdapter = locTypeAdapter;
        }
        locTypeAdapter.write(jsonWriter, object.orderPrice());
      }
      jsonWriter.name("autorenewPromotion");
      TypeAdapter<Boolean> booleanAdapter1 = this.booleanAdapter;
      if (booleanAdapter1 == null) {
        booleanAdapter1 = gson.getAdapter(Boolean.class);
        this.booleanAdapter = booleanAdapter1;
      }
      booleanAdapter1.write(jsonWriter, object.autorenewPromotion());
      // This is the last property. Its key and value must be written before endObject closes the
      // object.
      jsonWriter.name("autorenewPromotionZero");
      TypeAdapter<Boolean> booleanAdapter2 = this.booleanAdapter;
      if (booleanAdapter2 == null) {
        booleanAdapter2 = gson.getAdapter(Boolean.class);
        this.booleanAdapter = booleanAdapter2;
      }
      booleanAdapter2.write(jsonWriter, object.autorenewPromotionZero());
      // Closes the object opened at the top of the method. Leaving it out would make the writer
      // reject whatever is written next.
      jsonWriter.endObject();
    }

    /**
     * Builds a plan from one JSON object in three steps. First it fills 37 locals with defaults.
     * Then it overwrites a local each time a known key with a non-null value appears, and passes
     * over everything else. Finally it hands all 37 locals to the AutoValue_PaymentSvodPlan
     * constructor in parameter order. Keys may come in any order and any of them may be missing.
     */
    @Override
    @SuppressWarnings("unchecked")
    public PaymentSvodPlan read(JsonReader jsonReader) throws IOException {
      // A top-level JSON null is consumed and mapped to a null plan, which mirrors write's
      // handling of a null object.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      // beginObject fails if the next token is something other than an object, for example an
      // array. That failure propagates out of read.
      jsonReader.beginObject();
      // References start as null, so a key that never appears leaves its property null. For
      // example, an object without "currencyCode" yields currencyCode() == null.
      String svodPricePlanCode = null;
      String renewPrice = null;
      String productNameLocal = null;
      // Booleans start as false. A missing "preGenRenewPending" key and an explicit false
      // therefore produce the same plan.
      boolean preGenRenewPending = false;
      String updatedDate = null;
      String productNameEng = null;
      List<PaymentGroupsItem> paymentGroups = null;
      String productDescEng = null;
      String productTitleLocal = null;
      // Ints start at 0. An object containing only {"months":12} yields months 12 and 0 for the
      // other five int properties.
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
      // Processes the object's members one at a time until its closing brace. If a key appears
      // twice, the later non-null value overwrites the earlier one.
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A null value for any key is consumed and ignored, so the local keeps its default. For
        // example, "giftTicket":null leaves giftTicket at 0. With duplicate keys such as
        // "ticketId":"A" followed by "ticketId":null, the result is "A", not null.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Matching is exact and case-sensitive. A key such as "Months" does not match "months" and
        // falls into the default branch.
        switch (_name) {
          case "svodPricePlanCode": {
            TypeAdapter<String> locTypeAdapter = stringAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = locTypeAdapter;
            }
            svodPricePlanCode = locTypeAdapter.read(jsonReader);
            break;
          }
          case "renewPrice": {
            TypeAdapter<String> locTypeAdapter = stringAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = locTypeAdapter;
            }
            renewPrice = locTypeAdapter.read(jsonReader);
            break;
          }
          case "productNameLocal": {
            TypeAdapter<String> locTypeAdapter = stringAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = locTypeAdapter;
            }
            productNameLocal = locTypeAdapter.read(jsonReader);
            break;
          }
          // The delegate returns a boxed Boolean that is unboxed on assignment. Nulls have already
          // been filtered out above, so this unboxing does not see a JSON null.
          case "preGenRenewPending": {
            TypeAdapter<Boolean> locTypeAdapter = booleanAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(Boolean.class);
              booleanAdapter = locTypeAdapter;
            }
            preGenRenewPending = locTypeAdapter.read(jsonReader);
            break;
          }
          case "updatedDate": {
            TypeAdapter<String> locTypeAdapter = stringAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = locTypeAdapter;
            }
            updatedDate = locTypeAdapter.read(jsonReader);
            break;
          }
          case "productNameEng": {
            TypeAdapter<String> locTypeAdapter = stringAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = locTypeAdapter;
            }
            productNameEng = locTypeAdapter.read(jsonReader);
            break;
          }
          // Reads the entire array through the cached list adapter. An empty array yields an empty
          // list, while null or a missing key leaves paymentGroups null.
          case "paymentGroups": {
            TypeAdapter<List<PaymentGroupsItem>> locTypeAdapter = paymentGroupsItemListAdapter;
            if (locTypeAdapter == null) {
              // Uses the same lookup as in write, so whichever method runs first fills the shared
              // cache for both.
              locTypeAdapter = (TypeAdapter<List<PaymentGroupsItem>>) gson.getAdapter(
                  TypeToken.getParameterized(List.class, PaymentGroupsItem.class));
              paymentGroupsItemListAdapter = locTypeAdapter;
            }
            paymentGroups = locTypeAdapter.read(jsonReader);
            break;
          }
          case "productDescEng": {
            TypeAdapter<String> locTypeAdapter = stringAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = locTypeAdapter;
            }
            productDescEng = locTypeAdapter.read(jsonReader);
            break;
          }
          case "productTitleLocal": {
            TypeAdapter<String> locTypeAdapter = stringAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = locTypeAdapter;
            }
            productTitleLocal = locTypeAdapter.read(jsonReader);
            break;
          }
          // Gson's built-in Integer adapter reads through nextInt. A value with a fractional part,
          // such as 1.5, causes a JsonSyntaxException rather than being rounded, and the exception
          // aborts the whole read.
          case "freeDuration": {
            TypeAdapter<Integer> locTypeAdapter = intAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(Integer.class);
              intAdapter = locTypeAdapter;
            }
            freeDuration = locTypeAdapter.read(jsonReader);
            break;
          }
          case "tvodDiscountRate": {
            TypeAdapter<String> locTypeAdapter = stringAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = locTypeAdapter;
            }
            tvodDiscountRate = locTypeAdapter.read(jsonReader);
            break;
          }
          case "renewDuration": {
            TypeAdapter<Integer> locTypeAdapter = intAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(Integer.class);
              intAdapter = locTypeAdapter;
            }
            renewDuration = locTypeAdapter.read(jsonReader);
            break;
          }
          case "planEndDate": {
            TypeAdapter<String> locTypeAdapter = stringAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = locTypeAdapter;
            }
            planEndDate = locTypeAdapter.read(jsonReader);
            break;
          }
          case "monthFee": {
            TypeAdapter<String> locTypeAdapter = stringAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = locTypeAdapter;
            }
            monthFee = locTypeAdapter.read(jsonReader);
            break;
          }
          case "channelId": {
            TypeAdapter<String> locTypeAdapter = stringAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = locTypeAdapter;
            }
            channelId = locTypeAdapter.read(jsonReader);
            break;
          }
          case "initialDuration": {
            TypeAdapter<Integer> locTypeAdapter = intAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(Integer.class);
              intAdapter = locTypeAdapter;
            }
            initialDuration = locTypeAdapter.read(jsonReader);
            break;
          }
          case "productDescLocal": {
            TypeAdapter<String> locTypeAdapter = stringAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = locTypeAdapter;
            }
            productDescLocal = locTypeAdapter.read(jsonReader);
            break;
          }
          // Reuses the int adapter that earlier int cases may already have cached. Like every
          // case, it can run in any order relative to the others.
          case "months": {
            TypeAdapter<Integer> locTypeAdapter = intAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(Integer.class);
              intAdapter = locTypeAdapter;
            }
            months = locTypeAdapter.read(jsonReader);
            break;
          }
          case "tvodDiscountAmount": {
            TypeAdapter<String> locTypeAdapter = stringAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = locTypeAdapter;
            }
            tvodDiscountAmount = locTypeAdapter.read(jsonReader);
            break;
          }
          case "initialPrice": {
            TypeAdapter<String> locTypeAdapter = stringAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = locTypeAdapter;
            }
            initialPrice = locTypeAdapter.read(jsonReader);
            break;
          }
          case "giftTicket": {
            TypeAdapter<Integer> locTypeAdapter = intAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(Integer.class);
              intAdapter = locTypeAdapter;
            }
            giftTicket = locTypeAdapter.read(jsonReader);
            break;
          }
          case "sequence": {
            TypeAdapter<Integer> locTypeAdapter = intAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(Integer.class);
              intAdapter = locTypeAdapter;
            }
            sequence = locTypeAdapter.read(jsonReader);
            break;
          }
          case "createdDate": {
            TypeAdapter<String> locTypeAdapter = stringAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = locTypeAdapter;
            }
            createdDate = locTypeAdapter.read(jsonReader);
            break;
          }
          case "productNameMKT": {
            TypeAdapter<String> locTypeAdapter = stringAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = locTypeAdapter;
            }
            productNameMKT = locTypeAdapter.read(jsonReader);
            break;
          }
          case "productTitleEng": {
            TypeAdapter<String> locTypeAdapter = stringAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = locTypeAdapter;
            }
            productTitleEng = locTypeAdapter.read(jsonReader);
            break;
          }
          case "planStartDate": {
            TypeAdapter<String> locTypeAdapter = stringAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = locTypeAdapter;
            }
            planStartDate = locTypeAdapter.read(jsonReader);
            break;
          }
          case "currencyCode": {
            TypeAdapter<String> locTypeAdapter = stringAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = locTypeAdapter;
            }
            currencyCode = locTypeAdapter.read(jsonReader);
            break;
          }
          case "ticketId": {
            TypeAdapter<String> locTypeAdapter = stringAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = locTypeAdapter;
            }
            ticketId = locTypeAdapter.read(jsonReader);
            break;
          }
          case "territory": {
            TypeAdapter<String> locTypeAdapter = stringAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = locTypeAdapter;
            }
            territory = locTypeAdapter.read(jsonReader);
            break;
          }
          // Delegates the nested object. Its field rules are those of the PricePlanExtraInfo
          // adapter from Gson, not of this class.
          case "extraInfo": {
            TypeAdapter<PricePlanExtraInfo> locTypeAdapter = pricePlanExtraInfoAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(PricePlanExtraInfo.class);
              pricePlanExtraInfoAdapter = locTypeAdapter;
            }
            extraInfo = locTypeAdapter.read(jsonReader);
            break;
          }
          case "svodPricePlanId": {
            TypeAdapter<String> locTypeAdapter = stringAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = locTypeAdapter;
            }
            svodPricePlanId = locTypeAdapter.read(jsonReader);
            break;
          }
          // The flag is taken from the JSON and is not checked against planStartDate or
          // planEndDate in this method.
          case "overlapped": {
            TypeAdapter<Boolean> locTypeAdapter = booleanAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(Boolean.class);
              booleanAdapter = locTypeAdapter;
            }
            overlapped = locTypeAdapter.read(jsonReader);
            break;
          }
          case "tvodPricePlanCode": {
            TypeAdapter<String> locTypeAdapter = stringAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = locTypeAdapter;
            }
            tvodPricePlanCode = locTypeAdapter.read(jsonReader);
            break;
          }
          case "tvodPricePlanId": {
            TypeAdapter<String> locTypeAdapter = stringAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = locTypeAdapter;
            }
            tvodPricePlanId = locTypeAdapter.read(jsonReader);
            break;
          }
          case "orderPrice": {
            TypeAdapter<String> locTypeAdapter = stringAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = locTypeAdapter;
            }
            orderPrice = locTypeAdapter.read(jsonReader);
            break;
          }
          case "autorenewPromotion": {
            TypeAdapter<Boolean> locTypeAdapter = booleanAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(Boolean.class);
              booleanAdapter = locTypeAdapter;
            }
            autorenewPromotion = locTypeAdapter.read(jsonReader);
            break;
          }
          // This is the last recognised key. Any key not listed in these cases reaches the default
          // branch.
          case "autorenewPromotionZero": {
            TypeAdapter<Boolean> locTypeAdapter = booleanAdapter;
            if (locTypeAdapter == null) {
              locTypeAdapter = gson.getAdapter(Boolean.class);
              booleanAdapter = locTypeAdapter;
            }
            autorenewPromotionZero = locTypeAdapter.read(jsonReader);
            break;
          }
          // Unknown keys are consumed together with their whole value, including nested objects or
          // arrays. As a result, extra properties in the JSON do not cause a failure and do not
          // move the reader out of step.
          default: {
            jsonReader.skipValue();
            break;
          }
        }
      }
      // Consumes the closing brace. It must run after the loop, because hasNext becomes false only
      // at that brace.
      jsonReader.endObject();
      // Passes the locals in exactly the order the constructor declares them. Keys that were
      // absent or null arrive as null, 0 or false, so the constructor must accept null for every
      // reference-typed property.
      return new AutoValue_PaymentSvodPlan(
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
  }
}
