/*
 * Converts CanNotPlayMessage values to and from JSON through a Gson TypeAdapter. write always
 * emits the title and message keys, and read collects them in any order before building an
 * AutoValue_CanNotPlayMessage. One String adapter, looked up from Gson on first use, serves both
 * fields in both directions.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_CanNotPlayMessage extends $$AutoValue_CanNotPlayMessage {

  // Constructor for GSON
  public $AutoValue_CanNotPlayMessage(
      String title,
      String message) {
        super(title, message);
  }

  //region AutoValue GSON Adapter
  public static final class GsonTypeAdapter extends TypeAdapter<CanNotPlayMessage> {

    private final Gson gson;
    /**
     * This single cached adapter covers title and message, and volatile makes it visible across
     * threads once set.
     */
    private volatile TypeAdapter<String> stringAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, CanNotPlayMessage object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("title");
      // A null title is written as an explicit JSON null, so the key is always present in the
      // output.
      if (object.title() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.title());
      }
      jsonWriter.name("message");
      if (object.message() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.message());
      }
      jsonWriter.endObject();
    }

    @Override
    public CanNotPlayMessage read(JsonReader jsonReader) throws IOException {
      JsonToken peek = jsonReader.peek();
      if (peek == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String title = null;
      String message = null;
      while (jsonReader.hasNext()) {
        String name = jsonReader.nextName();
        // An explicit JSON null is consumed and leaves the field null, so null and a missing key
        // give the same result.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (name) {
          case "title":
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
            }
            title = stringAdapter.read(jsonReader);
            break;
          case "message":
            // Reuses whatever adapter the title branch or an earlier call cached, and only looks
            // it up when none is cached yet.
            TypeAdapter<String> stringAdapter1 = this.stringAdapter;
            if (stringAdapter1 == null) {
              this.stringAdapter = stringAdapter1 = gson.getAdapter(String.class);
            }
            message = stringAdapter1.read(jsonReader);
            break;
          default:
            jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
      // Either argument may be null when its key was missing or null in the JSON.
      return new AutoValue_CanNotPlayMessage(title, message);
    }

    @Override
    public String toString() {
      return "TypeAdapter(" + "CanNotPlayMessage" + ")";
    }
  }
  //endregion
}
