/*
 * Maps the cached profile's account status to the curation package type string sent with home page
 * requests, and falls back to DEFAULT whenever no tier matches.
 */
package com.zentevia.asiaplay.tv.utils;

import com.zentevia.asiaplay.cloud.model.Me;
import com.zentevia.asiaplay.cloud.models.type.GenericCurationPackageType;
import com.zentevia.asiaplay.tv.profile.ProfileCache;

/**
 * The curation package (home page tier) the API is asked for: the tier of the user's account
 * status (basic, premium, vip), and DEFAULT for a guest or any other status.
 */
public class CurationPackageTypeUtils {

    public static String getCurationPackageType() {
        Me me = ProfileCache.getInstance().getMe();
        // A null profile (a guest) leaves status null, and equalsIgnoreCase(null) is false, so
        // every check fails and DEFAULT is returned; "Premium" and "PREMIUM" both match the
        // PREMIUM tier.
        String status = me != null ? me.accountStatus : null;
        if (Me.AccountStatus.BASIC.equalsIgnoreCase(status)) {
            return GenericCurationPackageType.BASIC.getType();
        } else if (Me.AccountStatus.PREMIUM.equalsIgnoreCase(status)) {
            return GenericCurationPackageType.PREMIUM.getType();
        } else if (Me.AccountStatus.VIP.equalsIgnoreCase(status)) {
            return GenericCurationPackageType.VIP.getType();
        }
        return GenericCurationPackageType.DEFAULT.getType();
    }
}
