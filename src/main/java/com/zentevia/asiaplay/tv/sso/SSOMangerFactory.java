/*
 * Maps a grant-type string to a concrete SSOManager, passing each the same listener. Any grant
 * type not matched below falls back to the mobile manager.
 */
package com.zentevia.asiaplay.tv.sso;

import androidx.annotation.Nullable;

import com.zentevia.asiaplay.tv.sso.facebook.FacebookSSOManager;
import com.zentevia.asiaplay.tv.sso.firstmedia.FirstMediaSSOManager;
import com.zentevia.asiaplay.tv.sso.indihome.IndiHomeSSOManager;
import com.zentevia.asiaplay.tv.sso.mobile.MobileSSOManager;
import com.zentevia.asiaplay.tv.sso.xl.XLSSOManager;
import com.zentevia.asiaplay.tv.token.GrantType;

public class SSOMangerFactory {
    /**
     * Create sign-in manager by grant-type, mobile by default.
     *
     * @return SSOManager
     */
    public static SSOManager create(@Nullable final String grantType, SSOManager.SSOProcessListener listener) {
        // The parsed type is compared by identity against five types. Whatever fromValue returns
        // for a null or unrecognised string, anything other than these five ends at the mobile
        // default.
        GrantType type = GrantType.fromValue(grantType);
        if (type == GrantType.MOBILE) {
            return new MobileSSOManager(listener);
        } else if (type == GrantType.FACEBOOK) {
            return new FacebookSSOManager(listener);
        } else if (type == GrantType.XL) {
            return new XLSSOManager(listener);
        } else if (type == GrantType.INDIHOME) {
            return new IndiHomeSSOManager(listener);
        } else if (type == GrantType.FIRSTMEDIA) {
            return new FirstMediaSSOManager(listener);
        }

        // Default path, the same manager as the MOBILE case.
        return new MobileSSOManager(listener);

    }

}
