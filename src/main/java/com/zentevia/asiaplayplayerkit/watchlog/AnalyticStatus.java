/*
 * Declares an empty class with no fields or methods.
 */
package com.zentevia.asiaplayplayerkit.watchlog;

public class AnalyticStatus {
}
