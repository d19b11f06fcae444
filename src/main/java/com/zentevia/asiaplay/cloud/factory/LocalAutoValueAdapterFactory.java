/*
 * Abstract factory type whose getInstance builds a fresh generated model adapter factory on each
 * call.
 */
package com.zentevia.asiaplay.cloud.factory;

import com.google.gson.TypeAdapterFactory;

public abstract class LocalAutoValueAdapterFactory implements TypeAdapterFactory {
    public static TypeAdapterFactory getInstance() {
        return new AutoValueGson_LocalAutoValueAdapterFactory();
    }
}
