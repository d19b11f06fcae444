/*
 * Final concrete SeasonSeqItem plus a streaming Gson TypeAdapter for an object with seasonSeq,
 * seasonId and episodes. read accepts the three keys in any order, ignores nulls and unknown keys,
 * and hands the episodes array to a List<EpisodeSeqItem> adapter from the same Gson, which
 * resolves the element adapter for EpisodeSeqItem there. write always emits the keys in the order
 * seasonSeq, seasonId, episodes. Delegate adapters are looked up on first use and cached per
 * adapter instance.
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

final class AutoValue_SeasonSeqItem extends $AutoValue_SeasonSeqItem {

  public AutoValue_SeasonSeqItem(
      int seasonSeq,
      String seasonId,
      List<EpisodeSeqItem> episodes) {
    super(seasonSeq, seasonId, episodes);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<SeasonSeqItem> {
    private final Gson gson;
    private volatile TypeAdapter<Integer> int__adapter;
    /**
     * Holds the adapter for the parameterized type List<EpisodeSeqItem>, which keeps the element
     * type that a lookup by List.class alone would lose.
     */
    private volatile TypeAdapter<List<EpisodeSeqItem>> list__episodeSeqItem_adapter;
    private volatile TypeAdapter<String> string_adapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public String toString() {
      return new StringBuilder("TypeAdapter(").append("SeasonSeqItem").append(")").toString();
    }

    @Override
    @SuppressWarnings("unchecked")
    public SeasonSeqItem read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      // Defaults are seasonSeq 0 and null for seasonId and episodes; the constructor rejects those
      // nulls, so a season missing either key fails with a NullPointerException.
      int seasonSeq = 0;
      String seasonId = null;
      List<EpisodeSeqItem> episodes = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "seasonSeq": {
            TypeAdapter<Integer> int__adapter = this.int__adapter;
            if (int__adapter == null) {
              this.int__adapter = int__adapter = gson.getAdapter(Integer.class);
            }
            seasonSeq = int__adapter.read(in);
            break;
          }
          case "seasonId": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              this.string_adapter = string_adapter = gson.getAdapter(String.class);
            }
            seasonId = string_adapter.read(in);
            break;
          }
          case "episodes": {
            TypeAdapter<List<EpisodeSeqItem>> list__episodeSeqItem_adapter = this.list__episodeSeqItem_adapter;
            if (list__episodeSeqItem_adapter == null) {
              // getAdapter returns a wildcard TypeAdapter for a TypeToken built with
              // getParameterized, hence the unchecked cast and the @SuppressWarnings on read and
              // write.
              this.list__episodeSeqItem_adapter = list__episodeSeqItem_adapter = (TypeAdapter<List<EpisodeSeqItem>>) gson.getAdapter(TypeToken.getParameterized(List.class, EpisodeSeqItem.class));
            }
            episodes = list__episodeSeqItem_adapter.read(in);
            break;
          }
          default: {
            in.skipValue();
          }
        }
      }
      in.endObject();
      // For {"seasonSeq":2,"seasonId":"s1","episodes":[]}, this yields seasonSeq 2, seasonId s1
      // and an empty episode list; dropping "episodes" makes the constructor throw "Null
      // episodes".
      return new AutoValue_SeasonSeqItem(
          seasonSeq,
          seasonId,
          episodes);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, SeasonSeqItem object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      // The key order is fixed here whatever order the input had, so a read followed by a write
      // can reorder keys.
      out.name("seasonSeq");
      TypeAdapter<Integer> int__adapter = this.int__adapter;
      if (int__adapter == null) {
        this.int__adapter = int__adapter = gson.getAdapter(Integer.class);
      }
      // seasonSeq is always written, even when 0, because a primitive has no null state.
      int__adapter.write(out, object.seasonSeq());
      out.name("seasonId");
      if (object.seasonId() == null) {
        out.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(out, object.seasonId());
      }
      out.name("episodes");
      // These null checks serve other SeasonSeqItem implementations; instances of this class never
      // hold null in these fields.
      if (object.episodes() == null) {
        out.nullValue();
      } else {
        TypeAdapter<List<EpisodeSeqItem>> list__episodeSeqItem_adapter = this.list__episodeSeqItem_adapter;
        if (list__episodeSeqItem_adapter == null) {
          this.list__episodeSeqItem_adapter = list__episodeSeqItem_adapter = (TypeAdapter<List<EpisodeSeqItem>>) gson.getAdapter(TypeToken.getParameterized(List.class, EpisodeSeqItem.class));
        }
        list__episodeSeqItem_adapter.write(out, object.episodes());
      }
      out.endObject();
    }
  }
}
