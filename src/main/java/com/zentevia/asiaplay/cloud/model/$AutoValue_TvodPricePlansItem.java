/*
 * Converts TvodPricePlansItem values to and from JSON objects with Gson, and passes twenty field
 * values up to the parent class. GsonTypeAdapter.read walks the members of one JSON object and
 * routes each known key to a delegate adapter. It holds the results in locals, then builds an
 * AutoValue_TvodPricePlansItem from them in a fixed argument order. GsonTypeAdapter.write goes the
 * other way, emitting all twenty keys in one fixed order from the object's accessors. Both
 * directions share four delegate adapters that are fetched on first use and cached on the adapter
 * instance, so one GsonTypeAdapter can be reused across many reads and writes.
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
 * Adds no state of its own: besides the nested adapter, it only forwards its constructor arguments
 * to $$AutoValue_TvodPricePlansItem.
 */
abstract class $AutoValue_TvodPricePlansItem extends $$AutoValue_TvodPricePlansItem {
  /**
   * Arguments must arrive in exactly this order, which the super call below repeats and the
   * constructor call in GsonTypeAdapter.read also follows; seventeen of them are Strings, so
   * swapping two still compiles but puts values into the wrong fields.
   */
  public $AutoValue_TvodPricePlansItem(
      final String productDescLocal,
      final String productNameLocal,
      final String initialPrice,
      final String tvodPricePlanCode,
      final String updatedDate,
      final String productNameEng,
      final List<PaymentGroupsItem> paymentGroups,
      final String productDescEng,
      final String productTitleLocal,
      final String tvodPricePlanId,
      final int sequence,
      final String createdDate,
      final String productNameMKT,
      final String orderPrice,
      final String productTitleEng,
      final String planStartDate,
      final String currencyCode,
      final String planEndDate,
      final String territory,
      final PricePlanExtraInfo extraInfo) {
    super(productDescLocal, productNameLocal, initialPrice, tvodPricePlanCode, updatedDate, productNameEng, paymentGroups, productDescEng, productTitleLocal, tvodPricePlanId, sequence, createdDate, productNameMKT, orderPrice, productTitleEng, planStartDate, currencyCode, planEndDate, territory, extraInfo);
  }

  /**
   * Maps one TvodPricePlansItem to one JSON object whose keys equal the accessor names; nested
   * values go through adapters obtained from the Gson instance, so adapters registered there for
   * String, Integer, PricePlanExtraInfo or the payment group list take effect here.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<TvodPricePlansItem> {
    private final Gson gson;

    /**
     * Shared by all seventeen String fields. Each cache starts null and is filled on first need;
     * volatile makes a stored adapter visible to other threads, and if two threads race, both
     * fetch from the same Gson, which hands back an equivalent adapter.
     */
    private volatile TypeAdapter<String> stringAdapter;

    /**
     * Adapter for the whole List<PaymentGroupsItem>; Gson builds it as a collection adapter that
     * sends each element through the PaymentGroupsItem adapter.
     */
    private volatile TypeAdapter<List<PaymentGroupsItem>> paymentGroupsAdapter;

    /**
     * Boxed Integer adapter used for the primitive sequence field; values are unboxed on read and
     * boxed on write.
     */
    private volatile TypeAdapter<Integer> intAdapter;

    private volatile TypeAdapter<PricePlanExtraInfo> extraInfoAdapter;

    /**
     * Only stores the Gson instance; no adapter is resolved until a read or write first needs one.
     */
    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    /**
     * Returns null for a JSON null; otherwise consumes exactly one JSON object. Each field starts
     * at null, or 0 for sequence, and keeps that value when its key is absent or explicitly null.
     * A repeated key is read again, so the last occurrence wins. For
     * {"sequence":2,"territory":null,"foo":[1]} the result has sequence 2 and every other field
     * null, and foo is skipped. An array where an object is expected makes beginObject throw.
     */
    @Override
    public TvodPricePlansItem read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String productDescLocal = null;
      String productNameLocal = null;
      String initialPrice = null;
      String tvodPricePlanCode = null;
      String updatedDate = null;
      String productNameEng = null;
      List<PaymentGroupsItem> paymentGroups = null;
      String productDescEng = null;
      String productTitleLocal = null;
      String tvodPricePlanId = null;
      int sequence = 0;
      String createdDate = null;
      String productNameMKT = null;
      String orderPrice = null;
      String productTitleEng = null;
      String planStartDate = null;
      String currencyCode = null;
      String planEndDate = null;
      String territory = null;
      PricePlanExtraInfo extraInfo = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // An explicit null is consumed here and the field keeps its default; this matters for
        // sequence, where the Integer adapter would return null and unboxing it would throw a
        // NullPointerException.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Key matching is exact and case-sensitive: a key spelled ProductNameEng falls through to
        // the default branch and is ignored.
        switch (_name) {
          case "productDescLocal": {
            // Reads the volatile field once into a local, fetches from Gson only when it is still
            // null, then stores the adapter in both; every case below repeats this pattern for its
            // own cache.
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
            }
            productDescLocal = stringAdapter.read(jsonReader);
            break;
          }
          case "productNameLocal": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
            }
            productNameLocal = stringAdapter.read(jsonReader);
            break;
          }
          case "initialPrice": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
            }
            initialPrice = stringAdapter.read(jsonReader);
            break;
          }
          case "tvodPricePlanCode": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
            }
            tvodPricePlanCode = stringAdapter.read(jsonReader);
            break;
          }
          case "updatedDate": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
            }
            updatedDate = stringAdapter.read(jsonReader);
            break;
          }
          case "productNameEng": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
            }
            productNameEng = stringAdapter.read(jsonReader);
            break;
          }
          case "paymentGroups": {
            TypeAdapter<List<PaymentGroupsItem>> paymentGroupsAdapter = this.paymentGroupsAdapter;
            if (paymentGroupsAdapter == null) {
              // TypeToken.getParameterized builds the List<PaymentGroupsItem> type at runtime
              // because a class literal cannot carry the element type; getAdapter then returns a
              // wildcard-typed adapter, so the unchecked cast is needed.
              paymentGroupsAdapter = this.paymentGroupsAdapter = (TypeAdapter<List<PaymentGroupsItem>>) gson.getAdapter(TypeToken.getParameterized(List.class, PaymentGroupsItem.class));
            }
            // Elements keep their array order; an empty array gives an empty list, not null.
            paymentGroups = paymentGroupsAdapter.read(jsonReader);
            break;
          }
          case "productDescEng": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
            }
            productDescEng = stringAdapter.read(jsonReader);
            break;
          }
          case "productTitleLocal": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
            }
            productTitleLocal = stringAdapter.read(jsonReader);
            break;
          }
          case "tvodPricePlanId": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
            }
            tvodPricePlanId = stringAdapter.read(jsonReader);
            break;
          }
          case "sequence": {
            TypeAdapter<Integer> intAdapter = this.intAdapter;
            if (intAdapter == null) {
              intAdapter = this.intAdapter = gson.getAdapter(Integer.class);
            }
            // The Integer is unboxed into the int local. JsonReader.nextInt also accepts a quoted
            // number or an exact double, so "3" and 3.0 both give 3, while 3.5 or "abc" makes the
            // read throw.
            sequence = intAdapter.read(jsonReader);
            break;
          }
          case "createdDate": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
            }
            createdDate = stringAdapter.read(jsonReader);
            break;
          }
          case "productNameMKT": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
            }
            productNameMKT = stringAdapter.read(jsonReader);
            break;
          }
          case "orderPrice": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
            }
            orderPrice = stringAdapter.read(jsonReader);
            break;
          }
          case "productTitleEng": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
            }
            productTitleEng = stringAdapter.read(jsonReader);
            break;
          }
          case "planStartDate": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
            }
            planStartDate = stringAdapter.read(jsonReader);
            break;
          }
          case "currencyCode": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
            }
            currencyCode = stringAdapter.read(jsonReader);
            break;
          }
          case "planEndDate": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
            }
            planEndDate = stringAdapter.read(jsonReader);
            break;
          }
          case "territory": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
            }
            territory = stringAdapter.read(jsonReader);
            break;
          }
          case "extraInfo": {
            TypeAdapter<PricePlanExtraInfo> extraInfoAdapter = this.extraInfoAdapter;
            if (extraInfoAdapter == null) {
              extraInfoAdapter = this.extraInfoAdapter = gson.getAdapter(PricePlanExtraInfo.class);
            }
            extraInfo = extraInfoAdapter.read(jsonReader);
            break;
          }
          // Any other key is consumed together with its whole value, nested arrays and objects
          // included, so extra fields neither fail the parse nor shift the reader; they are not
          // kept, so a read followed by a write drops them.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // endObject must run before construction so the reader sits just past this object for the
      // caller. Any field never seen is passed as null, or 0 for sequence.
      jsonReader.endObject();
      return new AutoValue_TvodPricePlansItem(
          productDescLocal,
          productNameLocal,
          initialPrice,
          tvodPricePlanCode,
          updatedDate,
          productNameEng,
          paymentGroups,
          productDescEng,
          productTitleLocal,
          tvodPricePlanId,
          sequence,
          createdDate,
          productNameMKT,
          orderPrice,
          productTitleEng,
          planStartDate,
          currencyCode,
          planEndDate,
          territory,
          extraInfo);
    }

    /**
     * Writes a null object as JSON null; otherwise writes all twenty keys in the order below,
     * using the same names that read accepts. A null field goes out through nullValue(), which
     * JsonWriter turns into an explicit null, or drops together with its key when the writer's
     * serializeNulls setting is off.
     */
    @Override
    public void write(JsonWriter jsonWriter, TvodPricePlansItem object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("productDescLocal");
      // Null is handled here instead of being passed to the delegate, so an adapter is fetched
      // only when a non-null value needs writing; an item whose fields are all null writes using
      // only the Integer adapter for sequence.
      if (object.productDescLocal() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.productDescLocal());
      }
      jsonWriter.name("productNameLocal");
      if (object.productNameLocal() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.productNameLocal());
      }
      jsonWriter.name("initialPrice");
      if (object.initialPrice() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.initialPrice());
      }
      jsonWriter.name("tvodPricePlanCode");
      if (object.tvodPricePlanCode() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.tvodPricePlanCode());
      }
      jsonWriter.name("updatedDate");
      if (object.updatedDate() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.updatedDate());
      }
      jsonWriter.name("productNameEng");
      if (object.productNameEng() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.productNameEng());
      }
      // An empty list is not null, so it is written as []; only a null list becomes null.
      jsonWriter.name("paymentGroups");
      if (object.paymentGroups() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<List<PaymentGroupsItem>> paymentGroupsAdapter = this.paymentGroupsAdapter;
        if (paymentGroupsAdapter == null) {
          paymentGroupsAdapter = this.paymentGroupsAdapter = (TypeAdapter<List<PaymentGroupsItem>>) gson.getAdapter(TypeToken.getParameterized(List.class, PaymentGroupsItem.class));
        }
        paymentGroupsAdapter.write(jsonWriter, object.paymentGroups());
      }
      jsonWriter.name("productDescEng");
      if (object.productDescEng() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.productDescEng());
      }
      jsonWriter.name("productTitleLocal");
      if (object.productTitleLocal() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.productTitleLocal());
      }
      jsonWriter.name("tvodPricePlanId");
      if (object.tvodPricePlanId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.tvodPricePlanId());
      }
      // sequence is a primitive int, so it has no null branch and is always written as a number;
      // an item read from JSON without this key writes back "sequence":0.
      jsonWriter.name("sequence");
      TypeAdapter<Integer> intAdapter = this.intAdapter;
      if (intAdapter == null) {
        intAdapter = this.intAdapter = gson.getAdapter(Integer.class);
      }
      intAdapter.write(jsonWriter, object.sequence());
      jsonWriter.name("createdDate");
      if (object.createdDate() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.createdDate());
      }
      jsonWriter.name("productNameMKT");
      if (object.productNameMKT() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.productNameMKT());
      }
      jsonWriter.name("orderPrice");
      if (object.orderPrice() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.orderPrice());
      }
      jsonWriter.name("productTitleEng");
      if (object.productTitleEng() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.productTitleEng());
      }
      jsonWriter.name("planStartDate");
      if (object.planStartDate() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.planStartDate());
      }
      jsonWriter.name("currencyCode");
      if (object.currencyCode() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.currencyCode());
      }
      jsonWriter.name("planEndDate");
      if (object.planEndDate() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.planEndDate());
      }
      jsonWriter.name("territory");
      if (object.territory() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.territory());
      }
      jsonWriter.name("extraInfo");
      if (object.extraInfo() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<PricePlanExtraInfo> extraInfoAdapter = this.extraInfoAdapter;
        if (extraInfoAdapter == null) {
          extraInfoAdapter = this.extraInfoAdapter = gson.getAdapter(PricePlanExtraInfo.class);
        }
        extraInfoAdapter.write(jsonWriter, object.extraInfo());
      }
      jsonWriter.endObject();
    }

    @Override
    public String toString() {
      return ("TypeAdapter(" + "TvodPricePlansItem" + ")");
    }
  }
}
