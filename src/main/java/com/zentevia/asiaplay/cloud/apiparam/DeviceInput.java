/*
 * Describes the current device for registration: its id, model, name, OS version, registration id,
 * unique id and detection info, serialized under the annotated JSON names. A nested builder fills
 * it by chaining. The builder fixes the OS type, and callers do not set it.
 */
package com.zentevia.asiaplay.cloud.apiparam;

import com.zentevia.asiaplay.cloud.apiparam.deviceinput.DetectionParameterValues;
import com.google.gson.annotations.SerializedName;

public class DeviceInput {

    @SerializedName("detectionInfo")
    public DetectionParameterValues detectionInfo;
    @SerializedName("id")
    public String id;
    @SerializedName("model")
    public String model;
    @SerializedName("name")
    public String name;
    @SerializedName("osType")
    public String osType;
    @SerializedName("osVersion")
    public String osVersion;
    @SerializedName("registrationId")
    public String registrationId;
    @SerializedName("uniqueId")
    public String uniqueId;


    public static class Builder {
        public DeviceInput deviceInput;

        /**
         * The OS type is preset to ANDROID and no setter changes it, while every other field stays
         * null until its setter runs.
         */
        public Builder() {
            deviceInput = new DeviceInput();
            deviceInput.osType = "ANDROID";
        }

        /**
         * Hands back the instance the setters change, without copying it or checking for missing
         * fields.
         */
        public DeviceInput build() {
            return deviceInput;
        }

        public Builder detectionInfo(DetectionParameterValues detectionInfo) {
            deviceInput.detectionInfo = detectionInfo;
            return this;
        }

        /**
         * Writes to the field serialized as id, so deviceId and uniqueId stay two separate values.
         */
        public Builder deviceId(String deviceId) {
            deviceInput.id = deviceId;
            return this;
        }

        public Builder model(String model) {
            deviceInput.model = model;
            return this;
        }

        public Builder name(String name) {
            deviceInput.name = name;
            return this;
        }

        public Builder osVersion(String osVersion) {
            deviceInput.osVersion = osVersion;
            return this;
        }

        public Builder registrationId(String registrationId) {
            deviceInput.registrationId = registrationId;
            return this;
        }

        public Builder uniqueId(String uniqueId) {
            deviceInput.uniqueId = uniqueId;
            return this;
        }

    }
}
