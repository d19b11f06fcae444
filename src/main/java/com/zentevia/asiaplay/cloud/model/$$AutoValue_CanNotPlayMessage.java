/*
 * Holds a title and message as an immutable value, both nullable, keyed in JSON by their own
 * names, with value-based equals and hashCode.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_CanNotPlayMessage extends CanNotPlayMessage {

  private final String title;

  private final String message;

  /**
   * Neither argument is checked, so both may be null.
   */
  public $$AutoValue_CanNotPlayMessage(
      String title,
      String message) {
    this.title = title;
    this.message = message;
  }

  @SerializedName("title")
  @Override
  public String title() {
    return title;
  }

  @SerializedName("message")
  @Override
  public String message() {
    return message;
  }

  @Override
  public String toString() {
    return "CanNotPlayMessage{"
        + "title=" + title + ", "
        + "message=" + message
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CanNotPlayMessage) {
      CanNotPlayMessage that = (CanNotPlayMessage) o;
      // Both fields must match, and a null field equals only a null one.
      return ((this.title == null) ? (that.title() == null) : this.title.equals(that.title()))
           && ((this.message == null) ? (that.message() == null) : this.message.equals(that.message()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Two fields give h = ((1 * 1000003) ^ titleHash) * 1000003 ^ messageHash, with null counting
    // as 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (title == null) ? 0 : title.hashCode();
    h$ *= 1000003;
    h$ ^= (message == null) ? 0 : message.hashCode();
    return h$;
  }

}
