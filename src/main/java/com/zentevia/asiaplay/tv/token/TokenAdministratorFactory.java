/*
 * Maps a stored grant-type string to the matching administrator subclass, each built with the same
 * callback.
 */
package com.zentevia.asiaplay.tv.token;

public class TokenAdministratorFactory {

    /**
     * Compares against the GrantType constants one at a time. Any value matching none of them,
     * including the first one, gets a guest credentials administrator.
     */
    public static TokenAdministrator<?> create(final String grantTypeValue, TokenAdministrator.TokenCallBack tokenCallBack) {
        final GrantType grantType = GrantType.fromValue(grantTypeValue);
        if (grantType == GrantType.CREDENTIALS) {
            return new GuestCredentialsTokenAdministrator(tokenCallBack);
        } else if (grantType == GrantType.MOBILE) {
            return new MobileTokenAdministrator(tokenCallBack);
        } else if (grantType == GrantType.FACEBOOK) {
            return new FacebookTokenAdministrator(tokenCallBack);
        } else if (grantType == GrantType.XL){
            return new XLTokenAdministrator(tokenCallBack);
        } else if (grantType == GrantType.INDIHOME){
            return new IndiHomeTokenAdministrator(tokenCallBack);
        } else if (grantType == GrantType.FIRSTMEDIA){
            return new FirstMediaTokenAdministrator(tokenCallBack);
        }
        return new GuestCredentialsTokenAdministrator(tokenCallBack);
    }
}
