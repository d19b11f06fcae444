/*
 * Holds three on/off switches and an integer quota that Gson reads from the "MGM_switch",
 * "MGM_FirstMedia_switch", "MGM_IndiHome_switch" and "MGM_quota" keys. Getters and setters let
 * callers read or override these values after parsing. Unlike the Parcelable models, it is a plain
 * Gson class with no Parcel support.
 */
package com.zentevia.asiaplay.cloud.model.configmodel;

import com.google.gson.annotations.SerializedName;

public class MGMConfig {
    @SerializedName("MGM_switch")
    private boolean mgmSwitch;

    @SerializedName("MGM_FirstMedia_switch")
    private boolean mgmFirstMediaSwitch;

    @SerializedName("MGM_IndiHome_switch")
    private boolean mgmIndiHomeSwitch;

    /**
     * When a key is missing from the JSON, the quota stays at 0 and the boolean switches stay
     * false.
     */
    @SerializedName("MGM_quota")
    private int mgmQuota;

    public boolean getMGMFirstMediaSwitch() {
        return mgmFirstMediaSwitch;
    }

    public boolean getMGMIndiHomeSwitch() {
        return mgmIndiHomeSwitch;
    }

    public int getMGMQuota() {
        return mgmQuota;
    }

    public boolean getMGMSwitch() {
        return mgmSwitch;
    }

    public void setMGMFirstMediaSwitch(boolean MGMFirstMediaSwitch) {
        this.mgmFirstMediaSwitch = MGMFirstMediaSwitch;
    }

    public void setMGMIndiHomeSwitch(boolean MGMIndiHomeSwitch) {
        this.mgmIndiHomeSwitch = MGMIndiHomeSwitch;
    }

    public void setMGMQuota(int MGMQuota) {
        this.mgmQuota = MGMQuota;
    }

    public void setMGMSwitch(boolean MGMSwitch) {
        this.mgmSwitch = MGMSwitch;
    }

    @Override
    public String toString() {
        return
                "MGMConfig{" +
                        "MGM_switch = '" + mgmSwitch + '\'' +
                        "MGM_FirstMedia_switch = '" + mgmFirstMediaSwitch + '\'' +
                        "MGM_IndiHome_switch = '" + mgmIndiHomeSwitch + '\'' +
                        ",MGM_quota = '" + mgmQuota + '}';
    }
}
