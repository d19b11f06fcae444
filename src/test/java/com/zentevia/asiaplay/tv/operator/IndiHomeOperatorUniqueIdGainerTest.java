/*
 * Checks which partner service IndiHomeOperatorUniqueIdGainerFactory picks and the id each
 * resulting gainer reads over AIDL, with PartnerServicesStandIn installing the services. fetch
 * runs a gainer and idles the main looper, so the answer is recorded before the id is read.
 */
package com.zentevia.asiaplay.tv.operator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.AppRunner;
import standin.partner.PartnerServicesStandIn;

/**
 * The IndiHome id, read over AIDL from the partner service the box has (the stand-ins of the
 * IndiHome TV app's data provider and of the Huawei box's IPTV service).
 */
@RunWith(AppRunner.class)
@Config(sdk = 35, qualifiers = "television-notouch-dpad")
public class IndiHomeOperatorUniqueIdGainerTest {

    static String fetch(IndiHomeOperatorUniqueIdGainer gainer) {
        OperatorUniqueIdGainerTest.Result result = new OperatorUniqueIdGainerTest.Result();
        gainer.fetchUniqueId(RuntimeEnvironment.getApplication(), result);
        // Idling runs the callbacks posted to the main looper; result.id stays null until they
        // have run.
        shadowOf(Looper.getMainLooper()).idle();
        return result.id;
    }

    @Test
    public void theIdComesFromThePartnerServiceTheBoxHas() {
        // With no partner service installed, the factory creates no gainer.
        assertNull(IndiHomeOperatorUniqueIdGainerFactory.create());

        PartnerServicesStandIn.installIptv("121100000002");
        IndiHomeOperatorUniqueIdGainer iptv = IndiHomeOperatorUniqueIdGainerFactory.create();
        assertEquals(IndiHomeOperatorUniqueIdGainer.PartnerService.IPTV, iptv.service);
        // The IPTV service's id is what the gainer reports.
        assertEquals("121100000002", fetch(iptv));

        // Where the box has both, the IndiHome TV app's data provider comes first.
        PartnerServicesStandIn.installDataProvider("121100000001");
        // create is called again so that the choice is made with both services present. The
        // earlier gainer still reports IPTV.
        IndiHomeOperatorUniqueIdGainer dataProvider = IndiHomeOperatorUniqueIdGainerFactory.create();
        assertEquals(IndiHomeOperatorUniqueIdGainer.PartnerService.DATA_PROVIDER, dataProvider.service);
        assertEquals("121100000001", fetch(dataProvider));
    }
}
