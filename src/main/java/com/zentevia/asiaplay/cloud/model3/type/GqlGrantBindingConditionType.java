/*
 * Offers two constants, BEGIN and END, with no fields or methods.
 */
package com.zentevia.asiaplay.cloud.model3.type;

public enum GqlGrantBindingConditionType {
    BEGIN,
    END
}
