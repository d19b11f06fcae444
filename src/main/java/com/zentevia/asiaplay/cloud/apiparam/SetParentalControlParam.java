/*
 * Holds a parental control setting and a PIN in private fields with getters and setters,
 * serialized under their annotated names.
 */
package com.zentevia.asiaplay.cloud.apiparam;

import com.google.gson.annotations.SerializedName;

public class SetParentalControlParam {
    @SerializedName("parentalSet")
    private int parentalSet;
    @SerializedName("parentalPin")
    private String parentalPin;

    /**
     * Takes the PIN first, although the field order puts the setting first.
     */
    public SetParentalControlParam(String parentalPin, int parentalSet) {
        this.parentalPin = parentalPin;
        this.parentalSet = parentalSet;
    }

    public String getParentalPin() {
        return parentalPin;
    }

    public int getParentalSet() {
        return parentalSet;
    }

    public void setParentalPin(String parentalPin) {
        this.parentalPin = parentalPin;
    }

    public void setParentalSet(int parentalSet) {
        this.parentalSet = parentalSet;
    }

    /**
     * The output includes the PIN as given, with the setting printed before it.
     */
    @Override
    public String toString() {
        return
                "SetParentalControlParam{" +
                        "parentalSet = '" + parentalSet + '\'' +
                        ",parentalPin = '" + parentalPin + '\'' +
                        "}";
    }
}
