/*
 * Four resolution tiers, declared in ascending order HD to UHD.
 */
package com.zentevia.vcms.model3;

public enum ResolutionType {
    HD,
    FHD,
    QHD,
    UHD
}
