/*
 * Pairs a subtitle link with its language. The link is stored in the src field and accessed
 * through getLink and setLink.
 */
package com.zentevia.asiaplayplayerkit.model;

public final class SubtitleResource {
  private String src;
  private String language;

  public SubtitleResource() {

  }

  public String getLanguage() {
    return language;
  }

  public String getLink() {
    return src;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public void setLink(String link) {
    this.src = link;
  }
}
