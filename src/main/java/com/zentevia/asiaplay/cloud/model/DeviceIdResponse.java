package com.zentevia.asiaplay.cloud.model;

/**
 * Reply data of adding a device to the account. The app reads no field of it.
 */
public class DeviceIdResponse {
}
