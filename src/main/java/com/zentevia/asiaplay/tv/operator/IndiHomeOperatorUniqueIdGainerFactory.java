/*
 * Chooses which IndiHome partner service a gainer should use by testing an intent for each. create
 * takes the application context from CPApplication, so it needs no Activity. A null result means
 * the device has no IndiHome id source at all.
 */
package com.zentevia.asiaplay.tv.operator;

import android.content.Context;
import android.content.Intent;

import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.utils.IntentHelper;

public class IndiHomeOperatorUniqueIdGainerFactory {
    public static final String ACTION_DATA_PROVIDER = "com.norderia.tv.service.dataprovider";
    public static final String PACKAGE_DATA_PROVIDER = "com.xmedia.inditv";
    public static final String ACTION_IPTV = "net.dortatra.app.ott.huawei.service.remote";

    /**
     * @return a gainer for the IndiHome partner service installed on this device, the IndiHome TV
     * data provider first; null when the device has neither
     */
    public static IndiHomeOperatorUniqueIdGainer create() {
        Context context = CPApplication.getAppContext();
        // Pinned to the IndiHome TV package, so only that app's data provider counts. A non-null
        // explicit intent is taken to mean the service is there.
        Intent dataProvider = new Intent(ACTION_DATA_PROVIDER).setPackage(PACKAGE_DATA_PROVIDER);
        if (IntentHelper.toExplicitIntent(context, dataProvider) != null) {
            return new IndiHomeOperatorUniqueIdGainer(IndiHomeOperatorUniqueIdGainer.PartnerService.DATA_PROVIDER);
        }
        // The IPTV intent has no package, so any app serving the action qualifies. Because it is
        // tested second, it is picked only when the data provider is absent.
        if (IntentHelper.toExplicitIntent(context, new Intent(ACTION_IPTV)) != null) {
            return new IndiHomeOperatorUniqueIdGainer(IndiHomeOperatorUniqueIdGainer.PartnerService.IPTV);
        }
        return null;
    }
}
