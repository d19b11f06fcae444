/*
 * Names the three VCMS environments, PROD, UAT and UATRC, with no values attached.
 */
package com.zentevia.vcms;

public enum VCMSEnvironment
{
    PROD,
    UAT,
    UATRC
}
