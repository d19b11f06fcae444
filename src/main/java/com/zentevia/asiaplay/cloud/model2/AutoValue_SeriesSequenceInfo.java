/*
 * Final concrete SeriesSequenceInfo plus a Gson TypeAdapter for the top of the sequence tree: an
 * object with seriesId and a seasons array. The seasons array goes to a List<SeasonSeqItem>
 * adapter from the same Gson, which resolves the SeasonSeqItem adapter for each element, and that
 * adapter in turn reads the episodes. Missing or null keys leave fields null, and the constructor
 * then throws.
 */
package com.zentevia.asiaplay.cloud.model2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

final class AutoValue_SeriesSequenceInfo extends $AutoValue_SeriesSequenceInfo {

  public AutoValue_SeriesSequenceInfo(
      List<SeasonSeqItem> seasons,
      String seriesId) {
    super(seasons, seriesId);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<SeriesSequenceInfo> {
    private final Gson gson;
    /**
     * Cached on first use by either read or write; volatile so other threads see the value once it
     * is set.
     */
    private volatile TypeAdapter<List<SeasonSeqItem>> list__seasonSeqItem_adapter;
    private volatile TypeAdapter<String> string_adapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public String toString() {
      return new StringBuilder("TypeAdapter(").append("SeriesSequenceInfo").append(")").toString();
    }

    @Override
    @SuppressWarnings("unchecked")
    public SeriesSequenceInfo read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      // Both start null, so a payload that lacks seasons or seriesId, or sends either as JSON
      // null, reaches the constructor with null and throws, naming seasons first.
      List<SeasonSeqItem> seasons = null;
      String seriesId = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "seasons": {
            TypeAdapter<List<SeasonSeqItem>> list__seasonSeqItem_adapter = this.list__seasonSeqItem_adapter;
            if (list__seasonSeqItem_adapter == null) {
              // Builds the type List<SeasonSeqItem> so Gson can choose an adapter for the element
              // type; getAdapter returns a wildcard type, hence the unchecked cast.
              this.list__seasonSeqItem_adapter = list__seasonSeqItem_adapter = (TypeAdapter<List<SeasonSeqItem>>) gson.getAdapter(TypeToken.getParameterized(List.class, SeasonSeqItem.class));
            }
            seasons = list__seasonSeqItem_adapter.read(in);
            break;
          }
          case "seriesId": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              this.string_adapter = string_adapter = gson.getAdapter(String.class);
            }
            seriesId = string_adapter.read(in);
            break;
          }
          default: {
            // Skips an unknown key together with its whole value.
            in.skipValue();
          }
        }
      }
      in.endObject();
      // For {"seriesId":"x","seasons":[{"seasonSeq":1,"seasonId":"s","episodes":[]}]}, this yields
      // one series x holding one season s with an empty episode list.
      return new AutoValue_SeriesSequenceInfo(
          seasons,
          seriesId);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, SeriesSequenceInfo object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      // Always writes seasons before seriesId, whatever order the input had.
      out.beginObject();
      out.name("seasons");
      // This branch is reached only for other SeriesSequenceInfo implementations, because this
      // class refuses null seasons at construction.
      if (object.seasons() == null) {
        out.nullValue();
      } else {
        TypeAdapter<List<SeasonSeqItem>> list__seasonSeqItem_adapter = this.list__seasonSeqItem_adapter;
        if (list__seasonSeqItem_adapter == null) {
          this.list__seasonSeqItem_adapter = list__seasonSeqItem_adapter = (TypeAdapter<List<SeasonSeqItem>>) gson.getAdapter(TypeToken.getParameterized(List.class, SeasonSeqItem.class));
        }
        list__seasonSeqItem_adapter.write(out, object.seasons());
      }
      out.name("seriesId");
      if (object.seriesId() == null) {
        out.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(out, object.seriesId());
      }
      out.endObject();
    }
  }
}
