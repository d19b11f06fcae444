/*
 * Top-level config read by Gson that exposes the nested MGMConfig and an integer version through
 * read-only getters. Its toString embeds MGMConfig's own toString.
 */
package com.zentevia.asiaplay.cloud.model.configmodel;

import com.google.gson.annotations.SerializedName;

public class GenericConfigs {
    @SerializedName("MGMConfig")
    private MGMConfig mgmConfig;

    @SerializedName("version")
    private int version;

    public MGMConfig getMGMConfig() {
        return mgmConfig;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return "GenericConfigs{" +
                "mgmConfig=" + mgmConfig +
                ", version=" + version +
                "}";
    }
}
