/*
 * Holds whether playback is possible, whether several audio tracks are supported, a feature-info
 * object and a cannot-play message. Each value has an accessor carrying its serialized name, and
 * toString, equals and hashCode all read the same four fields in the same order.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_StreamingSupport extends StreamingSupport {
  private final boolean canPlay;
  private final boolean multipleAudioSupported;
  private final InitializedFeatureInfo featureInfo;
  private final CanNotPlayMessage canNotPlayMessage;

  /**
   * Stores the arguments as given with no checks, so featureInfo and canNotPlayMessage may be
   * null; toString, equals and hashCode all handle that case.
   */
  public $$AutoValue_StreamingSupport(boolean canPlay, boolean multipleAudioSupported, InitializedFeatureInfo featureInfo, CanNotPlayMessage canNotPlayMessage) {
    this.canPlay = canPlay;
    this.multipleAudioSupported = multipleAudioSupported;
    this.featureInfo = featureInfo;
    this.canNotPlayMessage = canNotPlayMessage;
  }

  @SerializedName(value = "canPlay")
  @Override
  public boolean canPlay() {
    return canPlay;
  }

  @SerializedName(value = "multipleAudioSupported")
  @Override
  public boolean multipleAudioSupported() {
    return multipleAudioSupported;
  }

  /**
   * The serialized name here is locales, not featureInfo, so for this one property the JSON key
   * and the accessor name differ.
   */
  @SerializedName(value = "locales")
  @Override
  public InitializedFeatureInfo featureInfo() {
    return featureInfo;
  }

  @SerializedName(value = "canNotPlayMessage")
  @Override
  public CanNotPlayMessage canNotPlayMessage() {
    return canNotPlayMessage;
  }

  @Override
  public String toString() {
    return "StreamingSupport{"
        + "canPlay=" + canPlay + ", "
        + "multipleAudioSupported=" + multipleAudioSupported + ", "
        + "featureInfo=" + featureInfo + ", "
        + "canNotPlayMessage=" + canNotPlayMessage
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any StreamingSupport qualifies, and it is read through its accessors, so an instance of
    // another subclass with the same four values is equal; null fails instanceof and returns
    // false.
    if (o instanceof StreamingSupport) {
      StreamingSupport that = (StreamingSupport) o;
      return this.canPlay == that.canPlay()
          && this.multipleAudioSupported == that.multipleAudioSupported()
          && (this.featureInfo == null ? that.featureInfo() == null : this.featureInfo.equals(that.featureInfo()))
          && (this.canNotPlayMessage == null ? that.canNotPlayMessage() == null : this.canNotPlayMessage.equals(that.canNotPlayMessage()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    // Booleans contribute 1231 or 1237, as Boolean.hashCode does, and each XOR is followed by a
    // multiply by 1000003, so field order changes the result.
    h ^= (this.canPlay ? 1231 : 1237);
    h *= 1000003;
    h ^= (this.multipleAudioSupported ? 1231 : 1237);
    h *= 1000003;
    h ^= (this.featureInfo == null) ? 0 : this.featureInfo.hashCode();
    h *= 1000003;
    h ^= (this.canNotPlayMessage == null) ? 0 : this.canNotPlayMessage.hashCode();
    return h;
  }

}
