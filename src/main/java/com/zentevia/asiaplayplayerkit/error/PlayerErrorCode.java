/*
 * String error codes for the player: network and rendering categories, plus short p-numbered
 * codes. It also has a comparison that returns false if either side is null and otherwise ignores
 * case. The values are lower-case, so codes from other sources should be compared through equals
 * rather than with ==.
 */
package com.zentevia.asiaplayplayerkit.error;

public class PlayerErrorCode {

    public static final String NETWORK_API_0001         = "network-api-0001";
    public static final String NETWORK_API_0002         = "network-api-0002";
    public static final String NETWORK_API_0003         = "network-api-0003";
    public static final String NETWORK_API_0004         = "network-api-0004";
    public static final String NETWORK_ASSET_0001       = "network-asset-0001";
    public static final String NETWORK_ASSET_0002       = "network-asset-0002";
    public static final String NETWORK_DRMASSET_0001    = "network-drmasset-0001";

    public static final String RENDERING_ASSET_0001     = "rendering-asset-0001";
    public static final String RENDERING_ASSET_0002     = "rendering-asset-0002";
    public static final String RENDERING_DRM_0001       = "rendering-drm-0001";
    /**
     * P003 is what PlayerErrorAnalyzer returns for server error code 880106.
     */
    public static final String P001                     = "p001";
    public static final String P002                     = "p002";
    public static final String P003                     = "p003";
    public static final String P004                     = "p004";
    public static final String P005                     = "p005";
    public static final String P006                     = "p006";
    public static final String P007                     = "p007";
    public static final String P008                     = "p008";
    public static final String P009                     = "p009";
    public static final String P010                     = "p010";

    /**
     * Returns false when either argument is null, even when both are; otherwise ignores case, so
     * "P003" matches P003.
     */
    public static boolean equals(String left, String right) {
        if (left == null || right == null)
            return false;

        return left.equalsIgnoreCase(right);
    }


}
