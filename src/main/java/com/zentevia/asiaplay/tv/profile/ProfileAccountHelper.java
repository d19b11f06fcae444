/*
 * Compares two snapshots of the signed-in user's Me profile and turns differences in accountType
 * and accountStatus into EventBus events. It also maps a single profile's accountStatus onto the
 * three ProfileUtils categories. ProfileCache passes the previously cached Me as oldMe and the
 * newly fetched one as curMe, so oldMe is null on first load.
 */
package com.zentevia.asiaplay.tv.profile;

import android.text.TextUtils;

import com.zentevia.asiaplay.cloud.model.Me;
import com.zentevia.asiaplay.cloud.modelutils.ProfileUtils;
import com.zentevia.asiaplay.tv.events.AccountUpgradeEvent;
import com.zentevia.asiaplay.tv.events.UserRoleChangeEvent;

import org.greenrobot.eventbus.EventBus;

public class ProfileAccountHelper {

    /**
     * Returns true when a profile appears (old null, current non-null) or when accountType or
     * accountStatus differs. It returns false when both are null or when the current profile is
     * null.
     */
    public static boolean hasAccountChanged(Me oldMe, Me curMe) {
        if (oldMe == null || curMe == null) {
            return curMe != null;
        } else {
            if (!TextUtils.equals(oldMe.accountType, curMe.accountType)) {
                return true;
            }
            if (!TextUtils.equals(oldMe.accountStatus, curMe.accountStatus)) {
                return true;
            }
        }
        return false;
    }

    public static void dispatchAccountEvents(Me oldMe, Me curMe) {
        // When oldMe is null and curMe is present, only UserRoleChangeEvent is posted. A null
        // curMe posts nothing.
        if (oldMe == null || curMe == null) {
            if (curMe != null) {
                EventBus.getDefault().post(new UserRoleChangeEvent());
            }
        } else {
            // An upgrade needs the same accountType, an old status that is basic and a new status
            // that is premium or VIP. For example, basic to premium posts AccountUpgradeEvent and
            // then also UserRoleChangeEvent, because the status differs.
            boolean isUpgradeAccount = TextUtils.equals(oldMe.accountType, curMe.accountType) && ProfileUtils.isBasicProfile(oldMe.accountStatus) &&
                    (ProfileUtils.isPremiumProfile(curMe.accountStatus) || ProfileUtils.isVipProfile(curMe.accountStatus));
            if (isUpgradeAccount) {
                EventBus.getDefault().post(new AccountUpgradeEvent());
            }
            if (!TextUtils.equals(oldMe.accountStatus, curMe.accountStatus) || !TextUtils.equals(oldMe.accountType, curMe.accountType)) {
                EventBus.getDefault().post(new UserRoleChangeEvent());
            }
        }
    }

    /**
     * Each of these three checks returns false for a null profile and otherwise delegates the
     * accountStatus test to the ProfileUtils method it calls.
     */
    public static boolean isPaidAccount(Me me){
        return me != null && ProfileUtils.isBasicProfile(me.accountStatus);
    }

    public static boolean isTrialAccount(Me me){
        return me != null && ProfileUtils.isPremiumProfile(me.accountStatus);
    }

    public static boolean isFreeAccount(Me me){
        return me != null && ProfileUtils.isVipProfile(me.accountStatus);
    }
}
