/*
 * Converts TryMeTicketMore values to and from a JSON object with a single boolean key, enable. The
 * abstract class passes that flag to its superclass, and the nested GsonTypeAdapter writes and
 * reads it through a Boolean adapter fetched lazily from the Gson instance. read returns an
 * AutoValue_TryMeTicketMore.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@SuppressWarnings("unchecked")
abstract class $AutoValue_TryMeTicketMore extends $$AutoValue_TryMeTicketMore {

  public $AutoValue_TryMeTicketMore(
      boolean enable) {
    super(enable);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<TryMeTicketMore> {
    private final Gson gson;
    /**
     * Null until first use; volatile so an adapter stored by one thread is seen by others.
     */
    private volatile TypeAdapter<Boolean> booleanAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, TryMeTicketMore object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      // The value comes from isEnabled() but is written under the key enable, and read matches the
      // same key.
      jsonWriter.name("enable");
      TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
      if (booleanAdapter == null) {
        this.booleanAdapter = booleanAdapter = this.gson.getAdapter(Boolean.class);
      }
      booleanAdapter.write(jsonWriter, object.isEnabled());
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("unchecked")
    public TryMeTicketMore read(JsonReader jsonReader) throws IOException {
      // A top-level JSON null returns null rather than an instance with enable false.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // If the key is missing, or present with a null value, the result has enable false.
      boolean enable = false;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // The null value is consumed so the reader moves on to the next key, and the flag is not
        // unboxed from a null Boolean.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "enable": {
            TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
            if (booleanAdapter == null) {
              this.booleanAdapter = booleanAdapter = this.gson.getAdapter(Boolean.class);
            }
            enable = booleanAdapter.read(jsonReader);
            break;
          }
          default: {
            // Any other key has its value skipped, so only enable affects the result.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_TryMeTicketMore(enable);
    }

    @Override
    public String toString() {
      return "TypeAdapter(" + "TryMeTicketMore" + ")";
    }
  }

}
