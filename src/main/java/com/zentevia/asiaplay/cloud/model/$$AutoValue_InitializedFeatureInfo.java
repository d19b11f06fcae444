/*
 * Carries five optional text values, title, message, action, link and content, in an unchanging
 * holder whose accessors bind each one to a JSON key of the same name. equals, hashCode and
 * toString cover all five in declaration order and treat null as an ordinary value.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_InitializedFeatureInfo extends InitializedFeatureInfo {

  private final String title;

  private final String message;

  private final String action;

  private final String link;

  private final String content;

  /**
   * Strings are stored as given; an empty string is kept as-is and is not equal to null in equals.
   */
  public $$AutoValue_InitializedFeatureInfo(
      String title,
      String message,
      String action,
      String link,
      String content) {
    this.title = title;
    this.message = message;
    this.action = action;
    this.link = link;
    this.content = content;
  }

  @SerializedName(value = "title")
  @Override
  public String title() {
    return title;
  }

  @SerializedName(value = "message")
  @Override
  public String message() {
    return message;
  }

  @SerializedName(value = "action")
  @Override
  public String action() {
    return action;
  }

  @SerializedName(value = "link")
  @Override
  public String link() {
    return link;
  }

  @SerializedName(value = "content")
  @Override
  public String content() {
    return content;
  }

  @Override
  public String toString() {
    // Values print raw with no quotes, so an empty title prints as "title=" and a null one as
    // "title=null".
    return "InitializedFeatureInfo{"
         + "title=" + title + ", "
         + "message=" + message + ", "
         + "action=" + action + ", "
         + "link=" + link + ", "
         + "content=" + content
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Comparison goes through the other object's accessors, so a different InitializedFeatureInfo
    // implementation holding the same five strings is equal; String.equals is case-sensitive, so
    // "OK" and "ok" differ.
    if (o instanceof InitializedFeatureInfo) {
      InitializedFeatureInfo that = (InitializedFeatureInfo) o;
      return ((this.title == null) ? (that.title() == null) : this.title.equals(that.title()))
           && ((this.message == null) ? (that.message() == null) : this.message.equals(that.message()))
           && ((this.action == null) ? (that.action() == null) : this.action.equals(that.action()))
           && ((this.link == null) ? (that.link() == null) : this.link.equals(that.link()))
           && ((this.content == null) ? (that.content() == null) : this.content.equals(that.content()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For an object with only a title set, h goes 1, then 1000003, then XORs title.hashCode();
    // each of the four null fields after it multiplies by 1000003 and XORs 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (title == null) ? 0 : this.title.hashCode();
    h$ *= 1000003;
    h$ ^= (message == null) ? 0 : this.message.hashCode();
    h$ *= 1000003;
    h$ ^= (action == null) ? 0 : this.action.hashCode();
    h$ *= 1000003;
    h$ ^= (link == null) ? 0 : this.link.hashCode();
    h$ *= 1000003;
    h$ ^= (content == null) ? 0 : this.content.hashCode();
    return h$;
  }

}
