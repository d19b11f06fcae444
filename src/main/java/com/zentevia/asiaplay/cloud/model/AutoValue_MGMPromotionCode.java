/*
 * Converts MGMPromotionCode values to and from JSON with Gson. GsonTypeAdapter.read walks one JSON
 * object, matches known keys to eight string fields, skips null values and unknown keys, and
 * builds an AutoValue_MGMPromotionCode. write emits the same eight keys in a fixed order, with
 * explicit nulls for absent values. Both directions share one String adapter, fetched lazily from
 * the Gson instance given to the constructor. Three JSON keys differ from the constructor's
 * parameter names: usedDate, expirationDate and createdDate fill usedAt, expiredAt and createdAt.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_MGMPromotionCode extends $AutoValue_MGMPromotionCode {

    /**
     * Passes all eight strings unchanged to the superclass. None is checked here, so any may be
     * null.
     */
    public AutoValue_MGMPromotionCode(
            final String promotionCode,
            final String promotionItemId,
            final String usedAt,
            final String videoId,
            final String userId,
            final String promotionId,
            final String expiredAt,
            final String createdAt) {
        super(promotionCode,
                promotionItemId,
                usedAt,
                videoId,
                userId,
                promotionId,
                expiredAt,
                createdAt);
    }

    /**
     * Keeps the Gson instance only to look up the String adapter on first use.
     */
    public static final class GsonTypeAdapter extends TypeAdapter<MGMPromotionCode> {

        /**
         * Starts null and is filled by the first read or write that needs a string. Later calls
         * reuse the cached adapter instead of asking Gson again.
         */
        private volatile TypeAdapter<String> stringAdapter;
        private final Gson gson;

        public GsonTypeAdapter(final Gson gson) {
            this.gson = gson;
        }

        @Override
        public MGMPromotionCode read(final JsonReader reader) throws IOException {
            // A JSON null in place of the whole object gives a null MGMPromotionCode, not an
            // instance with every field null.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            reader.beginObject();
            // Each field starts null, so a key missing from the JSON leaves that field null in the
            // result.
            String promotionCode = null;
            String promotionItemId = null;
            String usedDate = null;
            String videoId = null;
            String userId = null;
            String promotionId = null;
            String expirationDate = null;
            String createdDate = null;
            // Keys are handled in the order they appear. If a key repeats, the later value
            // overwrites the earlier one.
            while (reader.hasNext()) {
                final String _name = reader.nextName();
                // A key with a null value is consumed and ignored, leaving the field null. The
                // switch is skipped, so no adapter is asked to read a null token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "promotionCode":
                        // Fetches the String adapter from Gson on first use and stores it, so
                        // every later field uses the same cached adapter.
                        final TypeAdapter<String> Promotion_promotionCodeTypeAdapter = (this.stringAdapter == null) ? (this.stringAdapter = this.gson.getAdapter(String.class)) : this.stringAdapter;
                        promotionCode = Promotion_promotionCodeTypeAdapter.read(reader);
                        break;
                    case "promotionItemId":
                        final TypeAdapter<String> Promotion_promotionItemIdTypeAdapter = (this.stringAdapter == null) ? (this.stringAdapter = this.gson.getAdapter(String.class)) : this.stringAdapter;
                        promotionItemId = Promotion_promotionItemIdTypeAdapter.read(reader);
                        break;
                    case "usedDate":
                        final TypeAdapter<String> Promotion_usedDateTypeAdapter = (this.stringAdapter == null) ? (this.stringAdapter = this.gson.getAdapter(String.class)) : this.stringAdapter;
                        usedDate = Promotion_usedDateTypeAdapter.read(reader);
                        break;
                    case "videoId":
                        final TypeAdapter<String> Promotion_videoIdTypeAdapter = (this.stringAdapter == null) ? (this.stringAdapter = this.gson.getAdapter(String.class)) : this.stringAdapter;
                        videoId = Promotion_videoIdTypeAdapter.read(reader);
                        break;
                    case "userId":
                        final TypeAdapter<String> Promotion_userIdTypeAdapter = (this.stringAdapter == null) ? (this.stringAdapter = this.gson.getAdapter(String.class)) : this.stringAdapter;
                        userId = Promotion_userIdTypeAdapter.read(reader);
                        break;
                    case "promotionId":
                        final TypeAdapter<String> Promotion_promotionIdTypeAdapter = (this.stringAdapter == null) ? (this.stringAdapter = this.gson.getAdapter(String.class)) : this.stringAdapter;
                        promotionId = Promotion_promotionIdTypeAdapter.read(reader);
                        break;
                    case "expirationDate":
                        final TypeAdapter<String> Promotion_expirationDateTypeAdapter = (this.stringAdapter == null) ? (this.stringAdapter = this.gson.getAdapter(String.class)) : this.stringAdapter;
                        expirationDate = Promotion_expirationDateTypeAdapter.read(reader);
                        break;
                    case "createdDate":
                        final TypeAdapter<String> Promotion_createdDateTypeAdapter = (this.stringAdapter == null) ? (this.stringAdapter = this.gson.getAdapter(String.class)) : this.stringAdapter;
                        createdDate = Promotion_createdDateTypeAdapter.read(reader);
                        break;
                    // For an unrecognised key, the whole value is skipped, including nested
                    // objects or arrays, so extra fields do not stop parsing.
                    default:
                        reader.skipValue();
                }
            }
            // Consumes the closing brace so the reader is left after this object for whatever
            // parses next.
            reader.endObject();
            // Arguments go by position: usedDate fills usedAt, expirationDate fills expiredAt and
            // createdDate fills createdAt. For example, {"usedDate":"x","foo":1,"videoId":null}
            // gives usedAt "x" and every other field null, and foo is skipped.
            return new AutoValue_MGMPromotionCode(
                    promotionCode,
                    promotionItemId,
                    usedDate,
                    videoId,
                    userId,
                    promotionId,
                    expirationDate,
                    createdDate);
        }

        @Override
        public void write(final JsonWriter writer, final MGMPromotionCode object) throws IOException {
            // A null object is written as a JSON null literal, which read turns back into null.
            if (object == null) {
                writer.nullValue();
                return;
            }
            // Every key is always written. A null value becomes an explicit JSON null rather than
            // leaving the key out, and read treats both cases the same, so the round trip restores
            // null.
            writer.beginObject();
            writer.name("promotionCode");
            if (object.promotionCode() == null) {
                writer.nullValue();
            } else {
                final TypeAdapter<String> Promotion_promotionCodeTypeAdapter = (this.stringAdapter == null) ? (this.stringAdapter = this.gson.getAdapter(String.class)) : this.stringAdapter;
                Promotion_promotionCodeTypeAdapter.write(writer, object.promotionCode());
            }
            writer.name("promotionItemId");
            if (object.promotionItemId() == null) {
                writer.nullValue();
            } else {
                final TypeAdapter<String> Promotion_promotionItemIdTypeAdapter = (this.stringAdapter == null) ? (this.stringAdapter = this.gson.getAdapter(String.class)) : this.stringAdapter;
                Promotion_promotionItemIdTypeAdapter.write(writer, object.promotionItemId());
            }
            // The key written is usedDate, the name read expects, so the written JSON parses back
            // into the same field.
            writer.name("usedDate");
            if (object.usedDate() == null) {
                writer.nullValue();
            } else {
                final TypeAdapter<String> Promotion_usedDateTypeAdapter = (this.stringAdapter == null) ? (this.stringAdapter = this.gson.getAdapter(String.class)) : this.stringAdapter;
                Promotion_usedDateTypeAdapter.write(writer, object.usedDate());
            }
            writer.name("videoId");
            if (object.videoId() == null) {
                writer.nullValue();
            } else {
                final TypeAdapter<String> Promotion_videoIdTypeAdapter = (this.stringAdapter == null) ? (this.stringAdapter = this.gson.getAdapter(String.class)) : this.stringAdapter;
                Promotion_videoIdTypeAdapter.write(writer, object.videoId());
            }
            writer.name("userId");
            if (object.userId() == null) {
                writer.nullValue();
            } else {
                final TypeAdapter<String> Promotion_userIdTypeAdapter = (this.stringAdapter == null) ? (this.stringAdapter = this.gson.getAdapter(String.class)) : this.stringAdapter;
                Promotion_userIdTypeAdapter.write(writer, object.userId());
            }
            writer.name("promotionId");
            if (object.promotionId() == null) {
                writer.nullValue();
            } else {
                final TypeAdapter<String> Promotion_promotionIdTypeAdapter = (this.stringAdapter == null) ? (this.stringAdapter = this.gson.getAdapter(String.class)) : this.stringAdapter;
                Promotion_promotionIdTypeAdapter.write(writer, object.promotionId());
            }
            writer.name("expirationDate");
            if (object.expirationDate() == null) {
                writer.nullValue();
            } else {
                final TypeAdapter<String> Promotion_expirationDateTypeAdapter = (this.stringAdapter == null) ? (this.stringAdapter = this.gson.getAdapter(String.class)) : this.stringAdapter;
                Promotion_expirationDateTypeAdapter.write(writer, object.expirationDate());
            }
            writer.name("createdDate");
            if (object.createdDate() == null) {
                writer.nullValue();
            } else {
                final TypeAdapter<String> Promotion_createdDateTypeAdapter = (this.stringAdapter == null) ? (this.stringAdapter = this.gson.getAdapter(String.class)) : this.stringAdapter;
                Promotion_createdDateTypeAdapter.write(writer, object.createdDate());
            }
            writer.endObject();
        }

        @Override
        public String toString() {
            // Gives a readable name when the adapter itself is printed.
            return "TypeAdapter(" + "MGMPromotionCode" + ")";
        }
    }
}
