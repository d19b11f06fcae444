/*
 * Groups eight public string fields that callers set and read directly, with no logic and no
 * defaults beyond null.
 */
package com.zentevia.asiaplay.cloud.model;

public class AddDeviceParams {
    public String uniqueId;
    public String deviceName;
    public String registrationId;
    public String deviceModel;
    public String osVersion;
    public String appId;
    public String appVersion;
    public String osType;
}
