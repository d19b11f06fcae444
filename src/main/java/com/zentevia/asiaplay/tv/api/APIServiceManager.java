/*
 * Configures the app's API clients. init works out the backend environment from DevelopController,
 * picks host information and a device-specific authorization key, and initializes ServiceGenerator
 * and NewServiceApiGenerator with the same token helper, locale, app, device and header data. In
 * develop builds it then applies region, interceptor and develop settings to both generators.
 * refreshRegion later updates locale and region on both, and the token listener that init
 * registers reaches onAccessTokenChanged when the access token string changes.
 */
package com.zentevia.asiaplay.tv.api;

import android.content.Context;
import android.text.TextUtils;

import com.zentevia.asiaplay.cloud.GenericServiceGenerator;
import com.zentevia.asiaplay.cloud.NewServiceApiGenerator;
import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.constants.ApiHostEnvironment;
import com.zentevia.asiaplay.cloud.model.AccessToken;
import com.zentevia.asiaplay.cloud.utils.AppInfoUtils;
import com.zentevia.asiaplay.cloud.utils.HttpUtils;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.develop.DevelopController;
import com.zentevia.asiaplay.tv.device.DeviceRecognizer;
import com.zentevia.asiaplay.tv.region.RegionIdentifier;
import com.zentevia.asiaplay.tv.utils.FeatureModule;
import com.zentevia.asiaplay.tv.utils.UserIdentityHelper;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.util.Locale;

public class APIServiceManager {
    public static final String TAG = "APIServiceManager";

    /**
     * null, UATBF and PRODSG have no case here and map to PROD.
     */
    public static ApiHostEnvironment.HostEnvironment toHostEnvironment(BackEndEvn$SunEnv sunEnv) {
        ApiHostEnvironment.HostEnvironment hostEnvironment = ApiHostEnvironment.HostEnvironment.PROD;
        if (sunEnv != null) {
            if (sunEnv == BackEndEvn$SunEnv.PROD) {
                hostEnvironment = ApiHostEnvironment.HostEnvironment.PROD;
            }
            if (sunEnv == BackEndEvn$SunEnv.UAT) {
                hostEnvironment = ApiHostEnvironment.HostEnvironment.UAT;
            }
            if (sunEnv == BackEndEvn$SunEnv.UATRC) {
                hostEnvironment = ApiHostEnvironment.HostEnvironment.UAT_RC;
            }
            if (sunEnv == BackEndEvn$SunEnv.VIP) {
                hostEnvironment = ApiHostEnvironment.HostEnvironment.VIP;
            }
            if (sunEnv == BackEndEvn$SunEnv.SIT) {
                hostEnvironment = ApiHostEnvironment.HostEnvironment.SIT;
            }
        }
        return hostEnvironment;
    }

    /**
     * The first environment check that returns true decides, in the order PROD, UAT, UATRC, VIP,
     * SIT; when none does, PROD is returned.
     */
    public static BackEndEvn$SunEnv currentSunEnv() {
        BackEndEvn$SunEnv sunEnv = BackEndEvn$SunEnv.PROD;
        if (DevelopController.isProdEnvironment()) {
            sunEnv = BackEndEvn$SunEnv.PROD;
        } else if (DevelopController.isUatEnvironment()) {
            sunEnv = BackEndEvn$SunEnv.UAT;
        } else if (DevelopController.isUatRcEnvironment()) {
            sunEnv = BackEndEvn$SunEnv.UATRC;
        } else if (DevelopController.isVipEnvironment()) {
            sunEnv = BackEndEvn$SunEnv.VIP;
        } else if (DevelopController.isSitEnvironment()) {
            sunEnv = BackEndEvn$SunEnv.SIT;
        }

        return sunEnv;
    }

    /**
     * Only TW, SG and ID pass through unchanged; null or any other code falls back to TW, so "JP"
     * becomes "TW".
     */
    public static String resolveRegionCode(String region) {
        String regionCode = "TW";
        if (region != null) {
            if ("TW".equals(region)) {
                regionCode = "TW";
            }
            if ("SG".equals(region)) {
                regionCode = "SG";
            }
            if ("ID".equals(region)) {
                regionCode = "ID";
            }
        }
        return regionCode;
    }

    public static void init(Context context) {
        //Host Environment
        BackEndEvn$SunEnv sunEnv = currentSunEnv();
        ApiHostEnvironment.HostEnvironment hostEnvironment = toHostEnvironment(sunEnv);

        //Listen Access Token Changed Event
        TokenHelper.getInstance().setTokenChangedListener(
            (oldToken, newToken) -> APIServiceManager.handleTokenChanged(oldToken, newToken));

        //Device Type
        String deviceType = HttpUtils.encodeHeader(DeviceRecognizer.getApiHeader());

        // Both host infos use the same key from CustomizedDeviceHostInfoFactory, which depends on
        // the device kind and on whether the environment is PROD or VIP.
        ApiHostEnvironment.HostInfo hostInfo = ApiHostEnvironment.getApiHostInfo(
                hostEnvironment,
                new CustomizedDeviceHostInfoFactory().getAuthorizationKey(hostEnvironment));
        ApiHostEnvironment.HostInfo hostHp2Info = ApiHostEnvironment.getHp2HostInfo(
                hostEnvironment,
                new CustomizedDeviceHostInfoFactory().getAuthorizationKey(hostEnvironment));

        CPLog.debugValue(TAG, "API Init: HostEnvironment: " + hostEnvironment.toString());
        CPLog.debugValue(TAG, "API Init: DeviceType: " + deviceType);
        CPLog.debugValue(TAG, "API Init: HostInfo: OAuthHost = " + hostInfo.accountsHost);
        CPLog.debugValue(TAG, "API Init: HostInfo: SunHost = " + hostInfo.apiHost);
        CPLog.debugValue(TAG, "API Init: HostInfo: Hp2ApiHost = " + hostHp2Info.apiHost);

        // ServiceGenerator receives the main API host info and NewServiceApiGenerator the Hp2 one;
        // every other argument is identical.
        ServiceGenerator.init(
                TokenHelper.getInstance(),
                hostInfo,
                Locale.getDefault(),
                null,
                AppInfoUtils.getAppInfo(context),
                AppInfoUtils.getDeviceInfo(DeviceRecognizer.getModel()),
                deviceType);
        //Apply again for Hp2 model Backed
        NewServiceApiGenerator.init(
                TokenHelper.getInstance(),
                hostHp2Info,
                Locale.getDefault(),
                null,
                AppInfoUtils.getAppInfo(context),
                AppInfoUtils.getDeviceInfo(DeviceRecognizer.getModel()),
                deviceType);

        // The develop-only overrides run after both generators are initialized, and none of them
        // happen when develop mode is off.
        if (DevelopController.isDevelopEnabled()) {
            //Region
            if (!DevelopController.isProdEnvironment()) {
                // Outside production a recorded region is used, unless Indonesia is forced, in
                // which case "ID" wins; when neither gives a value, setRegion is not called.
                String region = null;
                if (!TextUtils.isEmpty(DevelopController.getRecordedRegion())) {
                    region = DevelopController.getRecordedRegion();
                }
                if (FeatureModule.isIndonesiaRegionForced()) {
                    region = "ID";
                }
                if (!TextUtils.isEmpty(region)) {
                    ServiceGenerator.setRegion(region);
                    NewServiceApiGenerator.setRegion(region);
                }
            }

            //Custom Interceptor
            if (!DevelopController.getRecordedFlag()) {
                // Stetho interceptors are installed on all three generators, but only when the
                // recorded flag is false.
                ServiceGenerator.setInterceptorProvider(() -> new StethoInterceptor());
                NewServiceApiGenerator.setInterceptorProvider(() -> new StethoInterceptor());
                GenericServiceGenerator.setInterceptorProvider(() -> new StethoInterceptor());
            }

            ServiceGenerator.applyDevelopSettings();
            NewServiceApiGenerator.applyDevelopSettings();

        }

        // Feature settings are applied only to ServiceGenerator, whether or not develop mode is
        // on.
        if (FeatureModule.isFeatureSettingsEnabled()) {
            ServiceGenerator.applyFeatureSettings();
        }
    }

    /**
     * Reads the region from RegionIdentifier, normalizes it with resolveRegionCode, and passes it
     * with the current default locale to both generators.
     */
    public static void refreshRegion() {
        ServiceGenerator.updateLocaleAndRegion(
                Locale.getDefault(),
                resolveRegionCode(RegionIdentifier.getRegion()));
        NewServiceApiGenerator.updateLocaleAndRegion(
                Locale.getDefault(),
                resolveRegionCode(RegionIdentifier.getRegion()));
    }

    /**
     * A change counts only between two non-null tokens whose accessToken strings differ, so a
     * first login (old token null) or a logout (new token null) does nothing; otherwise
     * isAsiaplayUser is called when identity sync is enabled, and its result is not used here.
     */
    public static void onAccessTokenChanged(AccessToken oldToken, AccessToken newToken) {
        boolean isAccessTokenChanged = false;
        if (oldToken != null && newToken != null) {
            isAccessTokenChanged = !TextUtils.equals(oldToken.accessToken, newToken.accessToken);
        }
        if (isAccessTokenChanged) {
            if (FeatureModule.isIdentitySyncEnabled(CPApplication.getAppContext())) {
                UserIdentityHelper.isAsiaplayUser();
            }
        }
    }

    /**
     * Target of the listener that init registers; it only forwards to onAccessTokenChanged.
     */
    public static void handleTokenChanged(AccessToken oldToken, AccessToken newToken) {
        onAccessTokenChanged(oldToken, newToken);
    }

}
