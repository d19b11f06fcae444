/*
 * Converts PricePlansInfo values to and from a JSON object with three keys: tvodPricePlans,
 * svodPricePlans and tvodPackPricePlans. Each key holds a list of STVodPricePlansItem. The
 * abstract class only passes the three lists to its superclass, and the nested GsonTypeAdapter
 * does the JSON work. Both write and read use one list adapter, which is fetched from the Gson
 * instance on first use and reused for all three keys because they share the same type. read
 * builds an AutoValue_PricePlansInfo from the keys it finds.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

@SuppressWarnings("unchecked")
abstract class $AutoValue_PricePlansInfo extends $$AutoValue_PricePlansInfo {

  /**
   * The three lists go to the superclass constructor unchanged, with no checks here, so null lists
   * reach it as they are.
   */
  public $AutoValue_PricePlansInfo(
      List<STVodPricePlansItem> tvodPricePlans,
      List<STVodPricePlansItem> svodPricePlans,
      List<STVodPricePlansItem> tvodPackPricePlans) {
    super(tvodPricePlans, svodPricePlans, tvodPackPricePlans);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<PricePlansInfo> {
    private final Gson gson;
    /**
     * Cached adapter for List<STVodPricePlansItem>. It stays null until the first non-null list is
     * written or read. It is volatile so a value stored by one thread is visible to others, though
     * two threads arriving together may each fetch an adapter from Gson and each store one.
     */
    private volatile TypeAdapter<List<STVodPricePlansItem>> pricePlansItemsAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, PricePlansInfo object) throws IOException {
      // A null PricePlansInfo becomes a JSON null literal rather than an empty object.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("tvodPricePlans");
      // A null list is written as an explicit null under its key, so every written object has all
      // three keys.
      if (object.tvodPricePlans() == null) {
        jsonWriter.nullValue();
      } else {
        // The field is read once into a local so the null check and the write use the same
        // reference, even if another thread assigns the field in between.
        TypeAdapter<List<STVodPricePlansItem>> pricePlansItems_adapter = this.pricePlansItemsAdapter;
        if (pricePlansItems_adapter == null) {
          // TypeToken.getParameterized builds the generic type List<STVodPricePlansItem> at run
          // time, because a class literal cannot carry the element type. The cast is unchecked,
          // which the class-level annotation suppresses.
          this.pricePlansItemsAdapter = pricePlansItems_adapter = (TypeAdapter<List<STVodPricePlansItem>>) this.gson.getAdapter(com.google.gson.reflect.TypeToken.getParameterized(List.class, STVodPricePlansItem.class));
        }
        pricePlansItems_adapter.write(jsonWriter, object.tvodPricePlans());
      }
      jsonWriter.name("svodPricePlans");
      if (object.svodPricePlans() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<List<STVodPricePlansItem>> pricePlansItems_adapter = this.pricePlansItemsAdapter;
        if (pricePlansItems_adapter == null) {
          this.pricePlansItemsAdapter = pricePlansItems_adapter = (TypeAdapter<List<STVodPricePlansItem>>) this.gson.getAdapter(com.google.gson.reflect.TypeToken.getParameterized(List.class, STVodPricePlansItem.class));
        }
        pricePlansItems_adapter.write(jsonWriter, object.svodPricePlans());
      }
      jsonWriter.name("tvodPackPricePlans");
      if (object.tvodPackPricePlans() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<List<STVodPricePlansItem>> pricePlansItems_adapter = this.pricePlansItemsAdapter;
        if (pricePlansItems_adapter == null) {
          this.pricePlansItemsAdapter = pricePlansItems_adapter = (TypeAdapter<List<STVodPricePlansItem>>) this.gson.getAdapter(com.google.gson.reflect.TypeToken.getParameterized(List.class, STVodPricePlansItem.class));
        }
        pricePlansItems_adapter.write(jsonWriter, object.tvodPackPricePlans());
      }
      jsonWriter.endObject();
    }

    @Override
    public PricePlansInfo read(JsonReader jsonReader) throws IOException {
      // A top-level JSON null gives a null result instead of an object.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Keys missing from the input leave these null. For example, {"svodPricePlans":[]} gives
      // null for both tvod lists and an empty svod list.
      List<STVodPricePlansItem> tvodPricePlans = null;
      List<STVodPricePlansItem> svodPricePlans = null;
      List<STVodPricePlansItem> tvodPackPricePlans = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A null value is consumed and skipped, which has the same effect as the key being absent.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // If a key appears twice, the later value replaces the earlier one.
        switch (_name) {
          case "tvodPricePlans": {
            TypeAdapter<List<STVodPricePlansItem>> pricePlansItems_adapter = this.pricePlansItemsAdapter;
            if (pricePlansItems_adapter == null) {
              this.pricePlansItemsAdapter = pricePlansItems_adapter = (TypeAdapter<List<STVodPricePlansItem>>) this.gson.getAdapter(com.google.gson.reflect.TypeToken.getParameterized(List.class, STVodPricePlansItem.class));
            }
            tvodPricePlans = pricePlansItems_adapter.read(jsonReader);
            break;
          }
          case "svodPricePlans": {
            TypeAdapter<List<STVodPricePlansItem>> pricePlansItems_adapter = this.pricePlansItemsAdapter;
            if (pricePlansItems_adapter == null) {
              this.pricePlansItemsAdapter = pricePlansItems_adapter = (TypeAdapter<List<STVodPricePlansItem>>) this.gson.getAdapter(com.google.gson.reflect.TypeToken.getParameterized(List.class, STVodPricePlansItem.class));
            }
            svodPricePlans = pricePlansItems_adapter.read(jsonReader);
            break;
          }
          case "tvodPackPricePlans": {
            TypeAdapter<List<STVodPricePlansItem>> pricePlansItems_adapter = this.pricePlansItemsAdapter;
            if (pricePlansItems_adapter == null) {
              this.pricePlansItemsAdapter = pricePlansItems_adapter = (TypeAdapter<List<STVodPricePlansItem>>) this.gson.getAdapter(com.google.gson.reflect.TypeToken.getParameterized(List.class, STVodPricePlansItem.class));
            }
            tvodPackPricePlans = pricePlansItems_adapter.read(jsonReader);
            break;
          }
          // An unknown key has its whole value skipped, including any nested object or array, so
          // extra fields do not stop parsing.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // endObject throws unless the reader is at the closing brace, which the loop guarantees once
      // hasNext is false.
      jsonReader.endObject();
      return new AutoValue_PricePlansInfo(tvodPricePlans, svodPricePlans, tvodPackPricePlans);
    }

    @Override
    public String toString() {
      return "TypeAdapter(" + "PricePlansInfo" + ")";
    }
  }
}
