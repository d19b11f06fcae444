/*
 * Concrete CheckTokenValue and its Gson adapter for a token-check reply with five string fields:
 * account status, account id, grant type, user name and territory. The adapter writes every field,
 * nulls included, and reads them back by key, ignoring unknown keys and nulls, before passing all
 * five to the constructor. Two fields use snake_case keys (grant_type, user_name), while the rest
 * match their accessor names. One String adapter, fetched lazily from Gson, serves all five
 * fields.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_CheckTokenValue extends $AutoValue_CheckTokenValue {
    /**
     * Parameter order matches the five-argument super constructor, and read() passes values in
     * this order, so a swap here would silently swap fields.
     */
    public AutoValue_CheckTokenValue(
            String accountStatus,
            String accountId,
            String grantType,
            String userName,
            String territory) {
        super(accountStatus, accountId, grantType, userName, territory);
    }

    /**
     * Holds the Gson it was given and caches its String adapter in a volatile field shared by
     * write and read.
     */
    public static final class GsonTypeAdapter extends TypeAdapter<CheckTokenValue> {
        private final Gson gson;
        private volatile TypeAdapter<String> stringAdapter;

        public GsonTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter jsonWriter, CheckTokenValue object) throws IOException {
            // A null value writes JSON null rather than an empty object.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            // Keys are always written in one order: accountStatus, accountId, grant_type,
            // user_name, territory.
            jsonWriter.beginObject();
            jsonWriter.name("accountStatus");
            // Null fields are written as explicit nulls, so all five keys always appear, e.g.
            // {"accountStatus":null,...}.
            if (object.accountStatus() == null) {
                jsonWriter.nullValue();
            } else {
                // The volatile field is copied to a local and read once, and it is filled from
                // Gson on first use. Two threads racing here may each fetch an adapter, and
                // whichever assignment lands last stays cached.
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = this.gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter;
                }
                stringAdapter.write(jsonWriter, object.accountStatus());
            }
            jsonWriter.name("accountId");
            if (object.accountId() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = this.gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter;
                }
                stringAdapter.write(jsonWriter, object.accountId());
            }
            // The JSON key differs from the accessor name: grantType is written as grant_type.
            jsonWriter.name("grant_type");
            if (object.grantType() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = this.gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter;
                }
                stringAdapter.write(jsonWriter, object.grantType());
            }
            // userName is written under the snake_case key user_name, the key read() also expects.
            jsonWriter.name("user_name");
            if (object.userName() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = this.gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter;
                }
                stringAdapter.write(jsonWriter, object.userName());
            }
            jsonWriter.name("territory");
            if (object.territory() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = this.gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter;
                }
                stringAdapter.write(jsonWriter, object.territory());
            }
            jsonWriter.endObject();
        }

        @Override
        public CheckTokenValue read(JsonReader jsonReader) throws IOException {
            // A top-level JSON null returns null without building a value.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            String accountStatus = null;
            String accountId = null;
            String grantType = null;
            String userName = null;
            String territory = null;
            // Keys may come in any order. Each matching case overwrites its local, so for a
            // repeated key the last value wins.
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // A null member is consumed and its local stays null, the same as if the key were
                // absent.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "accountStatus": {
                        TypeAdapter<String> stringAdapter = this.stringAdapter;
                        if (stringAdapter == null) {
                            stringAdapter = this.gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter;
                        }
                        accountStatus = stringAdapter.read(jsonReader);
                        break;
                    }
                    case "accountId": {
                        TypeAdapter<String> stringAdapter = this.stringAdapter;
                        if (stringAdapter == null) {
                            stringAdapter = this.gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter;
                        }
                        accountId = stringAdapter.read(jsonReader);
                        break;
                    }
                    // Must stay "grant_type" to match write(); a key spelled "grantType" would
                    // fall through to default and be dropped.
                    case "grant_type": {
                        TypeAdapter<String> stringAdapter = this.stringAdapter;
                        if (stringAdapter == null) {
                            stringAdapter = this.gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter;
                        }
                        grantType = stringAdapter.read(jsonReader);
                        break;
                    }
                    // Likewise "user_name", not "userName".
                    case "user_name": {
                        TypeAdapter<String> stringAdapter = this.stringAdapter;
                        if (stringAdapter == null) {
                            stringAdapter = this.gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter;
                        }
                        userName = stringAdapter.read(jsonReader);
                        break;
                    }
                    case "territory": {
                        TypeAdapter<String> stringAdapter = this.stringAdapter;
                        if (stringAdapter == null) {
                            stringAdapter = this.gson.getAdapter(String.class);
                            this.stringAdapter = stringAdapter;
                        }
                        territory = stringAdapter.read(jsonReader);
                        break;
                    }
                    // Unrecognized keys have their whole value skipped, including nested objects
                    // or arrays. E.g. {"accountId":"a1","extra":{"k":1}} yields accountId "a1" and
                    // four nulls.
                    default: {
                        jsonReader.skipValue();
                    }
                }
            }
            jsonReader.endObject();
            // Fields never seen in the JSON arrive here as null.
            return new AutoValue_CheckTokenValue(
                    accountStatus,
                    accountId,
                    grantType,
                    userName,
                    territory);
        }

        @Override
        public String toString() {
            return "TypeAdapter(" + "CheckTokenValue" + ")";
        }
    }
}
