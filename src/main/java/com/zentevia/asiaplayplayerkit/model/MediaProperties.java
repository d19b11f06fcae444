/*
 * Plain mutable bean for one media item: its URL, signed headers and cookie, DRM license server
 * and proxy settings, subtitles, and offline license state. Each field has a matching getter and
 * setter that assign or return the reference with no checks, so maps, the subtitle list and the
 * key set ID array are shared with the caller. Apart from contentType, fields start false, null or
 * zero.
 */
package com.zentevia.asiaplayplayerkit.model;

import com.google.android.exoplayer2.C;

import java.util.List;
import java.util.Map;

public class MediaProperties {
  private String videoUrl;
  private Map<String, String> signedHeaders;
  private boolean isOffline = false;
  /**
   * Starts at C.CONTENT_TYPE_OTHER unless set.
   */
  private int contentType = C.CONTENT_TYPE_OTHER;
  private Map<String, String> extraLicenseProxyProperties;
  private String licenseServerUrl;
  /**
   * Set separately from listSubtitleResource; nothing here keeps the count and the list size in
   * step.
   */
  private int subtitleCount;
  private int duration;
  private String signedCookie;
  private List<SubtitleResource> listSubtitleResource;
  private String downLoadLicenseProxyUrl;
  /**
   * The array reference is stored as given, so later changes to the caller's array are seen here.
   */
  private byte[] offlineLicenseKeySetId;

  public MediaProperties() {

  }

  public int getContentType() {
    return contentType;
  }

  public String getDownLoadLicenseProxyUrl() {
    return downLoadLicenseProxyUrl;
  }

  public int getDuration() {
    return duration;
  }

  public Map<String, String> getExtraLicenseProxyProperties() {
    return extraLicenseProxyProperties;
  }

  public String getLicenseServerUrl() {
    return licenseServerUrl;
  }

  public List<SubtitleResource> getListSubtitleResource() {
    return listSubtitleResource;
  }

  public byte[] getOfflineLicenseKeySetId() {
    return offlineLicenseKeySetId;
  }

  public String getSignedCookie() {
    return signedCookie;
  }

  public Map<String, String> getSignedHeaders() {
    return signedHeaders;
  }

  public int getSubtitleCount() {
    return subtitleCount;
  }

  public String getVideoUrl() {
    return videoUrl;
  }

  public boolean isOffline() {
    return isOffline;
  }

  public void setContentType(int contentType) {
    this.contentType = contentType;
  }

  public void setDownLoadLicenseProxyUrl(String downLoadLicenseProxyUrl) {
    this.downLoadLicenseProxyUrl = downLoadLicenseProxyUrl;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public void setExtraLicenseProxyProperties(Map<String, String> extraLicenseProxyProperties) {
    this.extraLicenseProxyProperties = extraLicenseProxyProperties;
  }

  public void setLicenseServerUrl(String licenseServerUrl) {
    this.licenseServerUrl = licenseServerUrl;
  }

  public void setListSubtitleResource(List<SubtitleResource> listSubtitleResource) {
    this.listSubtitleResource = listSubtitleResource;
  }

  /**
   * The field is named isOffline, so the setter takes a plain parameter name and the getter is
   * isOffline().
   */
  public void setOffline(boolean offline) {
    isOffline = offline;
  }

  public void setOfflineLicenseKeySetId(byte[] offlineLicenseKeySetId) {
    this.offlineLicenseKeySetId = offlineLicenseKeySetId;
  }

  public void setSignedCookie(String signedCookie) {
    this.signedCookie = signedCookie;
  }

  public void setSignedHeaders(Map<String, String> signedHeaders) {
    this.signedHeaders = signedHeaders;
  }

  public void setSubtitleCount(int subtitleCount) {
    this.subtitleCount = subtitleCount;
  }

  public void setVideoUrl(String videoUrl) {
    this.videoUrl = videoUrl;
  }
}
