/*
 * Checks three operator id gainers directly, with no app start. The XL gainer returns the serial
 * number and checks a permission first. The FirstMedia gainer takes its smart card number from
 * launch arguments or a system property. The mobile gainer packs account and password into one id.
 * Result is the listener every call reports to, and the IndiHome test shares it. Each check reads
 * it right after fetchUniqueId returns, so these gainers report synchronously.
 */
package com.zentevia.asiaplay.tv.operator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OperatorUniqueIdGainerTest {

    /** Records what a gainer reports. */
    static class Result implements OperatorUniqueIdListener {
        /**
         * Each field keeps its default until its callback fires, so null or false means that
         * outcome was never reported.
         */
        String id;
        String permission;
        boolean timeout;
        boolean failure;

        @Override
        public void onUniqueIdReceived(String uniqueId) {
            id = uniqueId;
        }

        @Override
        public void onServiceTimeout() {
            timeout = true;
        }

        @Override
        public void onPermissionRequired(String permission) {
            this.permission = permission;
        }

        @Override
        public void onFailure() {
            failure = true;
        }
    }

    @Test
    public void xlSerialNumberNeedsThePhoneStatePermission() {
        Application app = RuntimeEnvironment.getApplication();
        // The serial set on the shadow Build is what the gainer is expected to return as the id.
        ShadowBuild.setSerial("XLSTB0001");

        Result denied = new Result();
        new XLOperatorUniqueIdGainer().fetchUniqueId(app, denied);
        // Without the permission, the gainer names the permission it needs and reports no id.
        assertEquals(Manifest.permission.READ_PHONE_STATE, denied.permission);
        assertNull(denied.id);

        // The permission is granted on the same application, and a new gainer and listener are
        // used so nothing carries over from the denied call.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Result granted = new Result();
        new XLOperatorUniqueIdGainer().fetchUniqueId(app, granted);
        assertEquals("XLSTB0001", granted.id);
    }

    @Test
    public void firstMediaSmartCardComesFromTheLaunchElseTheBox() {
        // Without launch arguments, the gainer falls back to this system property.
        ShadowSystemProperties.override(FirstMediaOperatorUniqueIdGainer.PROPERTY_SMART_CARD_NUMBER, "8800000000001");
        FirstMediaOperatorUniqueIdGainer gainer = new FirstMediaOperatorUniqueIdGainer();
        Result fromBox = new Result();
        gainer.fetchUniqueId(RuntimeEnvironment.getApplication(), fromBox);
        assertEquals("8800000000001", fromBox.id);

        Bundle launch = new Bundle();
        launch.putString(FirstMediaOperatorUniqueIdGainer.KEY_SMART_CARD_NUMBER, "8800000000009");
        // Once the arguments carry a card number, it takes priority over the property, which is
        // still set.
        gainer.setArguments(launch);
        Result fromLaunch = new Result();
        gainer.fetchUniqueId(RuntimeEnvironment.getApplication(), fromLaunch);
        assertEquals("8800000000009", fromLaunch.id);
    }

    @Test
    public void mobileIdCarriesAccountAndPassword() {
        MobileOperatorUniqueIdGainer gainer = new MobileOperatorUniqueIdGainer();
        gainer.setCredentials("0912345678", "pa:ss word");
        Result result = new Result();
        gainer.fetchUniqueId(RuntimeEnvironment.getApplication(), result);

        // splitOperatorId must reverse the packing exactly. The colon and space in the password
        // show that separator characters inside a value do not split it.
        String[] parts = gainer.splitOperatorId(result.id);
        assertEquals("0912345678", parts[0]);
        assertEquals("pa:ss word", parts[1]);

        gainer.setCredentials("0912345678", "");
        Result missing = new Result();
        gainer.fetchUniqueId(RuntimeEnvironment.getApplication(), missing);
        // An empty password yields no id.
        assertNull(missing.id);
    }
}
