/*
 * Plain holder of two strings, a release version and a release time, with no parsing or parcel
 * logic.
 */
package com.zentevia.asiaplay.cloud.model;

public class OAuthAPIVersion {
    public String releaseVersion;
    public String releaseTime;
}
