/*
 * Converts AppInitializedConfig values to and from JSON through a Gson TypeAdapter. write emits an
 * object with three keys, and read rebuilds a concrete AutoValue_AppInitializedConfig from
 * whichever of those keys are present. The String and InitConfigurations adapters are fetched from
 * the shared Gson instance on first use and cached for later calls, and both the writing and the
 * reading path use the same cached adapters.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_AppInitializedConfig extends $$AutoValue_AppInitializedConfig {

  // Constructor for GSON
  public $AutoValue_AppInitializedConfig(
      String releaseTime,
      String releaseVersion,
      InitConfigurations initConfigurations) {
        // Passes the three values straight to the superclass, which stores them.
        super(releaseTime, releaseVersion, initConfigurations);
  }

  //region AutoValue GSON Adapter
  public static final class GsonTypeAdapter extends TypeAdapter<AppInitializedConfig> {

    private final Gson gson;
    /**
     * volatile makes a cached adapter visible across threads. If two threads race, both simply
     * look the adapter up, and either result serves.
     */
    private volatile TypeAdapter<String> stringAdapter;
    private volatile TypeAdapter<InitConfigurations> initConfigurationsAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, AppInitializedConfig object) throws IOException {
      // A null config becomes JSON null rather than an empty object, so read returns null for it
      // again.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("releaseTime");
      // Every key is always written, even when its value is null. An absent value therefore
      // appears as an explicit JSON null, never as a missing key.
      if (object.releaseTime() == null) {
        jsonWriter.nullValue();
      } else {
        // Fetch the adapter once and keep it, so later fields and later calls skip the Gson
        // lookup. releaseVersion below reuses this same String adapter.
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.releaseTime());
      }
      jsonWriter.name("releaseVersion");
      if (object.releaseVersion() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.releaseVersion());
      }
      jsonWriter.name("initConfigurations");
      if (object.initConfigurations() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<InitConfigurations> initConfigurationsAdapter = this.initConfigurationsAdapter;
        if (initConfigurationsAdapter == null) {
          this.initConfigurationsAdapter = initConfigurationsAdapter = gson.getAdapter(InitConfigurations.class);
        }
        initConfigurationsAdapter.write(jsonWriter, object.initConfigurations());
      }
      jsonWriter.endObject();
    }

    @Override
    public AppInitializedConfig read(JsonReader jsonReader) throws IOException {
      JsonToken peek = jsonReader.peek();
      // Mirrors write: a JSON null token yields a null config, not an object with null fields.
      if (peek == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String releaseTime = null;
      String releaseVersion = null;
      InitConfigurations initConfigurations = null;
      while (jsonReader.hasNext()) {
        String name = jsonReader.nextName();
        // A null value is consumed and ignored, so its field keeps its initial null. An explicit
        // null and a missing key read the same way.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (name) {
          case "releaseTime":
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
            }
            releaseTime = stringAdapter.read(jsonReader);
            break;
          case "releaseVersion":
            // releaseVersion shares the String adapter cached by the releaseTime branch, so
            // whichever key appears first fills the cache for both.
            TypeAdapter<String> stringAdapter1 = this.stringAdapter;
            if (stringAdapter1 == null) {
              this.stringAdapter = stringAdapter1 = gson.getAdapter(String.class);
            }
            releaseVersion = stringAdapter1.read(jsonReader);
            break;
          case "initConfigurations":
            TypeAdapter<InitConfigurations> initConfigurationsAdapter = this.initConfigurationsAdapter;
            if (initConfigurationsAdapter == null) {
              this.initConfigurationsAdapter = initConfigurationsAdapter = gson.getAdapter(InitConfigurations.class);
            }
            initConfigurations = initConfigurationsAdapter.read(jsonReader);
            break;
          // Unknown keys are skipped whole, nested values included, so extra fields from the
          // server do not break parsing. A repeated key keeps its last value.
          default:
            jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
      // The fields reach the constructor in the superclass's parameter order, and any of them may
      // still be null here.
      return new AutoValue_AppInitializedConfig(releaseTime, releaseVersion, initConfigurations);
    }

    @Override
    public String toString() {
      return "TypeAdapter(" + "AppInitializedConfig" + ")";
    }
  }
  //endregion
}
