/*
 * Offers two binding constants, CELL_PHONE and EMAIL, with no fields.
 */
package com.zentevia.asiaplay.cloud.model3.type;

public enum GrantBindingType {
    CELL_PHONE,
    EMAIL
}
