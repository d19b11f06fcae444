/*
 * Holds the release time, release version and init configurations of an app config as an immutable
 * value, with the JSON key of each field set on its accessor. equals and hashCode compare and hash
 * all three fields, treating null as a valid value.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_AppInitializedConfig extends AppInitializedConfig {

  private final String releaseTime;

  private final String releaseVersion;

  private final InitConfigurations initConfigurations;

  /**
   * No argument is checked, so any of the three fields may be null.
   */
  public $$AutoValue_AppInitializedConfig(
      String releaseTime,
      String releaseVersion,
      InitConfigurations initConfigurations) {
    this.releaseTime = releaseTime;
    this.releaseVersion = releaseVersion;
    this.initConfigurations = initConfigurations;
  }

  @SerializedName("releaseTime")
  @Override
  public String releaseTime() {
    return releaseTime;
  }

  @SerializedName("releaseVersion")
  @Override
  public String releaseVersion() {
    return releaseVersion;
  }

  @SerializedName("initConfigurations")
  @Override
  public InitConfigurations initConfigurations() {
    return initConfigurations;
  }

  @Override
  public String toString() {
    return "AppInitializedConfig{"
        + "releaseTime=" + releaseTime + ", "
        + "releaseVersion=" + releaseVersion + ", "
        + "initConfigurations=" + initConfigurations
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AppInitializedConfig) {
      AppInitializedConfig that = (AppInitializedConfig) o;
      // Compares through the other object's accessors, so any AppInitializedConfig can be equal to
      // this one; two nulls count as equal.
      return ((this.releaseTime == null) ? (that.releaseTime() == null) : this.releaseTime.equals(that.releaseTime()))
           && ((this.releaseVersion == null) ? (that.releaseVersion() == null) : this.releaseVersion.equals(that.releaseVersion()))
           && ((this.initConfigurations == null) ? (that.initConfigurations() == null) : this.initConfigurations.equals(that.initConfigurations()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in turn, multiplies by 1000003 then XORs in the field's
    // hash, with null giving 0; int overflow just wraps. Equal objects give equal hashes because
    // equals uses the same fields.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (releaseTime == null) ? 0 : releaseTime.hashCode();
    h$ *= 1000003;
    h$ ^= (releaseVersion == null) ? 0 : releaseVersion.hashCode();
    h$ *= 1000003;
    h$ ^= (initConfigurations == null) ? 0 : initConfigurations.hashCode();
    return h$;
  }

}
