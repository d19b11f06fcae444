/*
 * Lists three source constants; the trailing comma after the last one is legal Java and adds
 * nothing.
 */
package com.zentevia.asiaplay.cloud.model3.type;

public enum DataSourceType {
    ZENTEVIA,
    WEBCMS,
    HBO,
}
