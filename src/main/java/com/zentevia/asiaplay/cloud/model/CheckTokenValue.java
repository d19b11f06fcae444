/*
 * Read-only view of a token check result: AutoValue generates the class, and the Gson adapter
 * returned by typeAdapter maps user_name, territory, grant_type, accountId and accountStatus onto
 * the accessors. Unlike several sibling models it has no Parcelable support.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class CheckTokenValue {
    public static TypeAdapter<CheckTokenValue> typeAdapter(Gson gson) {
        return new AutoValue_CheckTokenValue.GsonTypeAdapter(gson);
    }

    @SerializedName("user_name")
    public abstract String userName();

    @SerializedName("territory")
    public abstract String territory();

    @SerializedName("grant_type")
    public abstract String grantType();

    @SerializedName("accountId")
    public abstract String accountId();


    @SerializedName("accountStatus")
    public abstract String accountStatus();

}
