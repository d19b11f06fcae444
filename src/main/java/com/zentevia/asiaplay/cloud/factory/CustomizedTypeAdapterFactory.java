/*
 * Base Gson factory for one exact class that lets subclasses edit the JSON tree on the way in or
 * out. create wraps only that class. The wrapper serializes through the next adapter in Gson's
 * chain into a JsonElement, passes the tree to onWrite or onRead, then writes or decodes it.
 */
package com.zentevia.asiaplay.cloud.factory;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class CustomizedTypeAdapterFactory<C> implements TypeAdapterFactory {
    public final Class<C> targetClass;

    public CustomizedTypeAdapterFactory(Class<C> aClass) {
        this.targetClass = aClass;
    }

    public final TypeAdapter<C> createWrappedAdapter(final Gson context, TypeToken<C> aType) {
        // getDelegateAdapter skips this factory, so the wrapper calls the adapter Gson would
        // otherwise have used instead of recursing into itself.
        final TypeAdapter<C> delegate = context.getDelegateAdapter(this, aType);
        final TypeAdapter<JsonElement> jsonElementTypeAdapter = context.getAdapter(JsonElement.class);
        return new TypeAdapter<C>() {
            public void write(JsonWriter writer, C value) throws IOException {
                JsonElement tree = delegate.toJsonTree(value);
                CustomizedTypeAdapterFactory.this.onWrite(value, tree);
                jsonElementTypeAdapter.write(writer, tree);
            }

            public C read(JsonReader in) throws IOException {
                JsonElement tree = (JsonElement) jsonElementTypeAdapter.read(in);
                // onRead sees the raw tree before decoding and may change it in place.
                CustomizedTypeAdapterFactory.this.onRead(tree);
                try {
                    return delegate.fromJsonTree(tree);
                } catch (JsonSyntaxException e) {
                    return null;
                }
            }
        };
    }

    public void onWrite(C target, JsonElement tree) {
    }

    public void onRead(JsonElement tree) {
    }

    @SuppressWarnings("unchecked")
    public final <T> TypeAdapter<T> create(Gson context, TypeToken<T> aType) {
        // This tests exact class equality, so subclasses of targetClass are not wrapped.
        if (aType.getRawType() == this.targetClass) {
            return (TypeAdapter<T>) createWrappedAdapter(context, (TypeToken<C>) aType);
        }
        return null;
    }
}
