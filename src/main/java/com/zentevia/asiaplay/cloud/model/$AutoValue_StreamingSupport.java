/*
 * Converts StreamingSupport values to and from a JSON object with two booleans, canPlay and
 * multipleAudioSupported, an InitializedFeatureInfo under the key locales, and a
 * CanNotPlayMessage. The abstract class forwards all four values to its superclass, and the nested
 * GsonTypeAdapter does the JSON work. The adapter caches one Boolean adapter used for both flags,
 * plus one adapter for each object type, all fetched lazily from the Gson instance. read fills in
 * defaults of false and null, overwrites them with the keys it finds, and builds an
 * AutoValue_StreamingSupport.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@SuppressWarnings("unchecked")
abstract class $AutoValue_StreamingSupport extends $$AutoValue_StreamingSupport {

  /**
   * The four values go to the superclass in this order, which must match the order used when read
   * builds the instance.
   */
  public $AutoValue_StreamingSupport(
      boolean canPlay,
      boolean multipleAudioSupported,
      InitializedFeatureInfo featureInfo,
      CanNotPlayMessage canNotPlayMessage
  ) {
    super(canPlay, multipleAudioSupported, featureInfo, canNotPlayMessage);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<StreamingSupport> {
    private final Gson gson;
    /**
     * A single Boolean adapter serves both canPlay and multipleAudioSupported, since both have the
     * same type.
     */
    private volatile TypeAdapter<Boolean> booleanAdapter;
    private volatile TypeAdapter<InitializedFeatureInfo> initializedFeatureInfo_adapter;
    private volatile TypeAdapter<CanNotPlayMessage> canNotPlayMessage_adapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, StreamingSupport object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("canPlay");
      // The field is copied into a local so the null check and the use see the same adapter even
      // under concurrent assignment.
      TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
      if (booleanAdapter == null) {
        this.booleanAdapter = booleanAdapter = this.gson.getAdapter(Boolean.class);
      }
      // Both booleans are primitives and are always written, so output never has a null for
      // canPlay or multipleAudioSupported.
      booleanAdapter.write(jsonWriter, object.canPlay());
      jsonWriter.name("multipleAudioSupported");
      // This reuses the same booleanAdapter field as canPlay, so by this point it is normally
      // already set.
      TypeAdapter<Boolean> booleanAdapter_multipleAudioSupported = this.booleanAdapter;
      if (booleanAdapter_multipleAudioSupported == null) {
        this.booleanAdapter = booleanAdapter_multipleAudioSupported = this.gson.getAdapter(Boolean.class);
      }
      booleanAdapter_multipleAudioSupported.write(jsonWriter, object.multipleAudioSupported());
      // featureInfo uses the JSON key locales on both write and read, so the two must stay in
      // step.
      jsonWriter.name("locales");
      if (object.featureInfo() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<InitializedFeatureInfo> initializedFeatureInfo_adapter = this.initializedFeatureInfo_adapter;
        if (initializedFeatureInfo_adapter == null) {
          this.initializedFeatureInfo_adapter = initializedFeatureInfo_adapter = this.gson.getAdapter(InitializedFeatureInfo.class);
        }
        initializedFeatureInfo_adapter.write(jsonWriter, object.featureInfo());
      }
      jsonWriter.name("canNotPlayMessage");
      // A null canNotPlayMessage is written as an explicit JSON null rather than left out.
      if (object.canNotPlayMessage() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<CanNotPlayMessage> canNotPlayMessage_adapter = this.canNotPlayMessage_adapter;
        if (canNotPlayMessage_adapter == null) {
          this.canNotPlayMessage_adapter = canNotPlayMessage_adapter = this.gson.getAdapter(CanNotPlayMessage.class);
        }
        canNotPlayMessage_adapter.write(jsonWriter, object.canNotPlayMessage());
      }
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("unchecked")
    public StreamingSupport read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // A key that is absent or null leaves its default. For example, {"canPlay":true} yields
      // canPlay true, multipleAudioSupported false, and null for both objects.
      boolean canPlay = false;
      boolean multipleAudioSupported = false;
      InitializedFeatureInfo featureInfo = null;
      CanNotPlayMessage canNotPlayMessage = null; 

      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A null value is consumed and skipped, so the primitive fields are never assigned from a
        // null Boolean.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "canPlay": {
            TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
            if (booleanAdapter == null) {
              this.booleanAdapter = booleanAdapter = this.gson.getAdapter(Boolean.class);
            }
            canPlay = booleanAdapter.read(jsonReader);
            break;
          } 
          case "multipleAudioSupported": {
            TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
            if (booleanAdapter == null) {
              this.booleanAdapter = booleanAdapter = this.gson.getAdapter(Boolean.class);
            }
            multipleAudioSupported = booleanAdapter.read(jsonReader);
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
          case "canNotPlayMessage": {
            // Despite its name, this local holds the CanNotPlayMessage adapter, which is read from
            // and stored into canNotPlayMessage_adapter.
            TypeAdapter<CanNotPlayMessage> initializedFeatureInfo_adapter = this.canNotPlayMessage_adapter;
            if (initializedFeatureInfo_adapter == null) {
              this.canNotPlayMessage_adapter = initializedFeatureInfo_adapter = this.gson.getAdapter(CanNotPlayMessage.class);
            }
            canNotPlayMessage = initializedFeatureInfo_adapter.read(jsonReader);
            break;
          }
          default: {
            // An unknown key has its whole value skipped, including nested structures.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_StreamingSupport(
        canPlay,
        multipleAudioSupported,
        featureInfo,
        canNotPlayMessage
      );
    }

    @Override
    public String toString() {
      return "TypeAdapter(" + "StreamingSupport" + ")";
    }
  }
}
