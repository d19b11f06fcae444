/*
 * Backend environments; toHostEnvironment has no case for UATBF or PRODSG and maps them to PROD.
 */
package com.zentevia.asiaplay.tv.api;

public enum BackEndEvn$SunEnv {
    PROD,
    UATBF,
    UAT,
    UATRC,
    SIT,
    PRODSG,
    VIP
}
