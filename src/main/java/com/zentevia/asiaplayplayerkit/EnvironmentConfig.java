/*
 * Carries the VCMS endpoint, platform type, territory, device model and watch-log endpoint for one
 * environment. The constructor fixes the endpoint and defaults the platform to MOBILE and the
 * device model to Build.MODEL; territory and watch-log endpoint stay null until their setters run.
 * obtain() builds one on the production endpoint that EnvironmentConfiguration supplies.
 */
package com.zentevia.asiaplayplayerkit;

import android.os.Build;

import com.zentevia.asiaplayplayerkit.type.EnvironmentConfiguration;
import com.zentevia.vcms.base.PlatformType;

public class EnvironmentConfig {
    public String vcmsEnvironmentEndPoint;

    public PlatformType platformType;

    public String environmentTerritory;

    public String vcmdDeviceModel;

    public String watchLogEndPoint;

    public EnvironmentConfig(String environmentURL) {
        this.platformType = PlatformType.MOBILE;
        this.vcmsEnvironmentEndPoint = environmentURL;
        this.vcmdDeviceModel = Build.MODEL;
    }

    public static EnvironmentConfig obtain() {
        return new EnvironmentConfig(EnvironmentConfiguration.getPRODVCMSEnvironmentConfiguration());
    }

    public String getEnvironmentTerritory() {
        return environmentTerritory;
    }

    public void setEnvironmentTerritory(String environmentTerritory) {
        this.environmentTerritory = environmentTerritory;
    }

    public PlatformType getPlatformType() {
        return platformType;
    }

    public void setPlatformType(PlatformType platformType) {
        this.platformType = platformType;
    }

    public String getVcmdDeviceModel() {
        return vcmdDeviceModel;
    }

    /**
     * Overwrites the value getVcmdDeviceModel returns, replacing the Build.MODEL default.
     */
    public void setDeviceModel(String deviceModel) {
        this.vcmdDeviceModel = deviceModel;
    }

    /**
     * No setter exists for this value; only the constructor or direct field access changes it.
     */
    public String getVcmsEnvironmentEndPoint() {
        return vcmsEnvironmentEndPoint;
    }

    public String getWatchLogEndPoint() {
        return watchLogEndPoint;
    }

    public void setWatchLogEndPoint(String watchLogEndPoint) {
        this.watchLogEndPoint = watchLogEndPoint;
    }
}
