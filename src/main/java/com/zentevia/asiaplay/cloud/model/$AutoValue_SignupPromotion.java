/*
 * Converts SignupPromotion values to and from a JSON object with a boolean showPromotion and an
 * InitializedFeatureInfo stored under the key locales. The abstract class forwards both values to
 * its superclass, and the nested GsonTypeAdapter does the conversion. The adapter keeps two
 * adapters, one for Boolean and one for InitializedFeatureInfo, which are fetched lazily from the
 * Gson instance and shared by write and read. read starts from false and null, overwrites these
 * with any keys present, and builds an AutoValue_SignupPromotion.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@SuppressWarnings("unchecked")
abstract class $AutoValue_SignupPromotion extends $$AutoValue_SignupPromotion {

  public $AutoValue_SignupPromotion(
      boolean showPromotion,
      InitializedFeatureInfo featureInfo) {
    super(showPromotion, featureInfo);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<SignupPromotion> {
    private final Gson gson;
    /**
     * Each cached adapter is null until first used; the local-copy, check and assign pattern below
     * fills it in.
     */
    private volatile TypeAdapter<Boolean> booleanAdapter;
    private volatile TypeAdapter<InitializedFeatureInfo> initializedFeatureInfo_adapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, SignupPromotion object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      // showPromotion is a primitive, so it is written on every call with no null branch.
      jsonWriter.name("showPromotion");
      TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
      if (booleanAdapter == null) {
        this.booleanAdapter = booleanAdapter = this.gson.getAdapter(Boolean.class);
      }
      booleanAdapter.write(jsonWriter, object.showPromotion());
      // featureInfo is written under the JSON key locales, and read matches that same key.
      // Renaming it on one side only would make the value vanish on a round trip.
      jsonWriter.name("locales");
      // A null featureInfo is written as an explicit JSON null.
      if (object.featureInfo() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<InitializedFeatureInfo> initializedFeatureInfo_adapter = this.initializedFeatureInfo_adapter;
        if (initializedFeatureInfo_adapter == null) {
          this.initializedFeatureInfo_adapter = initializedFeatureInfo_adapter = this.gson.getAdapter(InitializedFeatureInfo.class);
        }
        initializedFeatureInfo_adapter.write(jsonWriter, object.featureInfo());
      }
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("unchecked")
    public SignupPromotion read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // With no showPromotion key, or with "showPromotion": null, the result holds false.
      boolean showPromotion = false;
      InitializedFeatureInfo featureInfo = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "showPromotion": {
            TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
            if (booleanAdapter == null) {
              this.booleanAdapter = booleanAdapter = this.gson.getAdapter(Boolean.class);
            }
            // The Boolean from the adapter is unboxed into the primitive. A null value never
            // reaches this line because the check above skips it.
            showPromotion = booleanAdapter.read(jsonReader);
            break;
          }
          case "locales": {
            TypeAdapter<InitializedFeatureInfo> initializedFeatureInfo_adapter = this.initializedFeatureInfo_adapter;
            if (initializedFeatureInfo_adapter == null) {
              this.initializedFeatureInfo_adapter = initializedFeatureInfo_adapter = this.gson.getAdapter(InitializedFeatureInfo.class);
            }
            featureInfo = initializedFeatureInfo_adapter.read(jsonReader);
            break;
          }
          default: {
            // An unknown key has its value skipped whole, so unrelated fields are ignored.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_SignupPromotion(showPromotion, featureInfo);
    }

    @Override
    public String toString() {
      return "TypeAdapter(" + "SignupPromotion" + ")";
    }
  }

}
