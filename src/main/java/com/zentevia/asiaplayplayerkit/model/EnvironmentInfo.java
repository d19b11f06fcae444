/*
 * Holds the endpoint URLs and tokens a player session uses, and can be passed between Android
 * components as a Parcelable. The default constructor starts with an empty watch-log URL and
 * access token and the production VCMS URL from EnvironmentConfiguration. assign copies all five
 * fields from another instance, and getHeaders turns the access token into JSON request headers.
 * Only watchLogUrl, accessToken and vcmsEnvironmentUrl go into a Parcel, in that order.
 */
package com.zentevia.asiaplayplayerkit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplayplayerkit.type.EnvironmentConfiguration;

import java.util.HashMap;
import java.util.Map;

public class EnvironmentInfo implements Parcelable {

  private String accessToken;
  private String apiEnvironmentTerritory;
  private String vcmsAccessToken;
  private String vcmsEnvironmentUrl;
  private String watchLogUrl;

  public EnvironmentInfo() {
    watchLogUrl = "";
    accessToken = "";
    vcmsEnvironmentUrl = EnvironmentConfiguration.getPRODVCMSEnvironmentConfiguration();
    apiEnvironmentTerritory = null;
  }

  /**
   * Reads must follow the order writeToParcel writes. vcmsAccessToken and apiEnvironmentTerritory
   * are not in the Parcel, so they are null on the rebuilt object.
   */
  public EnvironmentInfo(Parcel in) {
    watchLogUrl = in.readString();
    accessToken = in.readString();
    vcmsEnvironmentUrl = in.readString();
  }

  public static final Creator<EnvironmentInfo> CREATOR = new Creator<EnvironmentInfo>() {
    @Override
    public EnvironmentInfo createFromParcel(Parcel in) {
      return new EnvironmentInfo(in);
    }

    @Override
    public EnvironmentInfo[] newArray(int size) {
      return new EnvironmentInfo[size];
    }
  };

  /**
   * A null argument leaves this object unchanged. Otherwise all five fields, including the two
   * that are not parcelled, are overwritten.
   */
  public void assign(EnvironmentInfo environmentInfo) {
    if (environmentInfo != null) {
      watchLogUrl = environmentInfo.watchLogUrl;
      accessToken = environmentInfo.accessToken;
      vcmsAccessToken = environmentInfo.vcmsAccessToken;
      vcmsEnvironmentUrl = environmentInfo.vcmsEnvironmentUrl;
      apiEnvironmentTerritory = environmentInfo.apiEnvironmentTerritory;
    }
  }

  /**
   * Returns a new map on each call. For example, token "abc" gives Authorization "Bearer abc" next
   * to a JSON Content-Type.
   */
  public Map<String, String> getHeaders() {
    Map<String, String> headerMap = new HashMap<>();
    headerMap.put("Content-Type", "application/json;charset=utf-8");
    headerMap.put("Authorization", "Bearer " + accessToken);
    return headerMap;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(watchLogUrl);
    dest.writeString(accessToken);
    dest.writeString(vcmsEnvironmentUrl);
  }

  public String getAccessToken() {
    return accessToken;
  }

  public String getApiEnvironmentTerritory() {
    return apiEnvironmentTerritory;
  }

  public String getVCMSAccessToken() {
    return vcmsAccessToken;
  }

  public String getVcmsEnvironmentUrl() {
    return vcmsEnvironmentUrl;
  }

  public String getWatchLogUrl() {
    return watchLogUrl;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public void setApiEnvironmentTerritory(String apiEnvironmentTerritory) {
    this.apiEnvironmentTerritory = apiEnvironmentTerritory;
  }

  public void setVCMSAccessToken(String vcmsAccessToken) {
    this.vcmsAccessToken = vcmsAccessToken;
  }

  public void setVcmsEnvironmentUrl(String vcmsEnvironmentUrl) {
    this.vcmsEnvironmentUrl = vcmsEnvironmentUrl;
  }

  public void setWatchLogUrl(String watchLogUrl) {
    this.watchLogUrl = watchLogUrl;
  }

  @Override
  public String toString() {
    return "EnvironmentInfo{"
        + "watchLogUrl='" + watchLogUrl + '\''
        + ", accessToken='" + accessToken + '\''
        + ", vcmsEnvironmentUrl='" + vcmsEnvironmentUrl + '\''
        + '}';
  }
}
