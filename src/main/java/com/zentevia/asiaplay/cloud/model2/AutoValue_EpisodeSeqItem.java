/*
 * Final concrete EpisodeSeqItem plus a streaming Gson TypeAdapter that reads and writes it as a
 * JSON object with the keys episodeId and episodeNumber. read walks the object key by key, skips
 * nulls and unknown keys, then builds the value through the constructor, which throws if no
 * episodeId arrived. The String and Integer adapters are fetched from the Gson instance on first
 * use and cached in volatile fields that read and write share.
 */
package com.zentevia.asiaplay.cloud.model2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_EpisodeSeqItem extends $AutoValue_EpisodeSeqItem {

  public AutoValue_EpisodeSeqItem(
      String episodeId,
      int episodeNumber) {
    super(episodeId, episodeNumber);
  }

  /**
   * One instance serves any number of reads and writes; it holds only the Gson and the cached
   * delegate adapters.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<EpisodeSeqItem> {
    private final Gson gson;
    /**
     * Volatile, so a cache set by one thread is seen by others; a race at worst fetches the same
     * adapter twice.
     */
    private volatile TypeAdapter<Integer> int__adapter;
    private volatile TypeAdapter<String> string_adapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public String toString() {
      return new StringBuilder("TypeAdapter(").append("EpisodeSeqItem").append(")").toString();
    }

    @Override
    public EpisodeSeqItem read(JsonReader in) throws IOException {
      // A JSON null in place of the whole object yields null rather than an instance.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      String episodeId = null;
      // Default used when the key is absent or null, so such an episode gets number 0.
      int episodeNumber = 0;
      while (in.hasNext()) {
        String _name = in.nextName();
        // A null value for any key is consumed and ignored, leaving that field at its default; a
        // null episodeId therefore ends in the constructor's NullPointerException.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "episodeId": {
            // Reads the cache into a local once, so the check and the use see the same reference.
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              this.string_adapter = string_adapter = gson.getAdapter(String.class);
            }
            episodeId = string_adapter.read(in);
            break;
          }
          case "episodeNumber": {
            TypeAdapter<Integer> int__adapter = this.int__adapter;
            if (int__adapter == null) {
              this.int__adapter = int__adapter = gson.getAdapter(Integer.class);
            }
            // Unboxes the Integer here; a null cannot reach this point because the null check
            // above already skipped it.
            episodeNumber = int__adapter.read(in);
            break;
          }
          default: {
            // Skips an unknown key's whole value, nested objects and arrays included, so extra
            // JSON fields do not break parsing.
            in.skipValue();
          }
        }
      }
      in.endObject();
      // For {"episodeId":"e1","episodeNumber":3,"x":[1]}, this yields EpisodeSeqItem{episodeId=e1,
      // episodeNumber=3}.
      return new AutoValue_EpisodeSeqItem(
          episodeId,
          episodeNumber);
    }

    @Override
    public void write(JsonWriter out, EpisodeSeqItem object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("episodeId");
      // Instances of this class never return null here because the constructor refuses it; the
      // branch covers other EpisodeSeqItem implementations.
      if (object.episodeId() == null) {
        out.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(out, object.episodeId());
      }
      out.name("episodeNumber");
      TypeAdapter<Integer> int__adapter = this.int__adapter;
      if (int__adapter == null) {
        this.int__adapter = int__adapter = gson.getAdapter(Integer.class);
      }
      int__adapter.write(out, object.episodeNumber());
      out.endObject();
    }
  }
}
