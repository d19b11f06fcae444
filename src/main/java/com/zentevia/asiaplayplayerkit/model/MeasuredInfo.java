/*
 * Mutable holder for one measured bandwidth value in a public field.
 */
package com.zentevia.asiaplayplayerkit.model;

public class MeasuredInfo {
  public MeasuredInfo() {
  }

  public long bandwidth;
}
