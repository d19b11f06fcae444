/*
 * Holds one string constant, ALL, as an implicitly public static final interface field.
 */
package com.zentevia.asiaplay.cloud.model3.type;

public interface GqlCurationPackageTabType {
    String ALL = "ALL";
}
