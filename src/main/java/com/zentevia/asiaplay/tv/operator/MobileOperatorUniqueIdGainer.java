/*
 * Builds one id from credentials set beforehand and reports it synchronously. splitOperatorId
 * reverses the join on such an id. setCredentials must come before fetchUniqueId, or null is
 * reported.
 */
package com.zentevia.asiaplay.tv.operator;

import android.content.Context;
import android.text.TextUtils;

/**
 * The mobile operator id is the account (mobile number) and password of the password grant, joined
 * into one id; {@link #splitOperatorId(String)} takes it apart again.
 */
public class MobileOperatorUniqueIdGainer extends OperatorUniqueIdGainer {
    // A mobile number never holds this character, so the first one found ends the account.
    public static final String SEPARATOR = ":";

    public String account;
    public String password;

    public void setCredentials(String account, String password) {
        this.account = account;
        this.password = password;
    }

    /**
     * Without both account and password there is no id, and null is reported.
     */
    @Override
    public void fetchUniqueId(Context context, OperatorUniqueIdListener listener) {
        // TextUtils.isEmpty treats null and "" alike, so an empty account or password also gives
        // null.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            listener.onUniqueIdReceived(null);
            return;
        }
        listener.onUniqueIdReceived(account + SEPARATOR + password);
    }

    /**
     * @return {account, password}; the password is null when the id holds no separator
     */
    public String[] splitOperatorId(String operatorId) {
        // Only the first separator splits, so a password may hold ':'. For example, "0812:pa:ss"
        // gives {"0812", "pa:ss"}, and "0812" gives {"0812", null}.
        int index = operatorId.indexOf(SEPARATOR);
        if (index < 0) {
            return new String[]{operatorId, null};
        }
        return new String[]{operatorId.substring(0, index), operatorId.substring(index + SEPARATOR.length())};
    }
}
