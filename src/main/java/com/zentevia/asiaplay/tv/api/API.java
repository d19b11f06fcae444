/*
 * Holds the three backend base addresses for this module, chosen once at class initialization from
 * the environment DevelopController reports. The fields start with production values, and those
 * values stay when no environment check matches. watchLogUrl is built after the static block, so
 * it uses the selected media host.
 */
package com.zentevia.asiaplay.tv.api;

import com.zentevia.asiaplay.tv.develop.DevelopController;

public class API {
    public static String accountsHost = "https://login.service.example:443";
    public static String sunHost = "https://core.service.example:443";
    public static String hp2ApiHost = "https://media.service.example:443";

    static {
        if (DevelopController.isProdEnvironment()) {
            accountsHost = "https://login.service.example:443";
            sunHost = "https://core.service.example:443";
            hp2ApiHost = "https://media.service.example:443";
        } else if (DevelopController.isSitEnvironment()) {
            accountsHost = "https://login-t1.service.example:443";
            sunHost = "https://core-t1.service.example:443";
            hp2ApiHost = "https://media.t1.service.example";
        } else if (DevelopController.isUatEnvironment()) {
            accountsHost = "https://login-t2.service.example:443";
            sunHost = "https://core-t2.service.example:443";
            hp2ApiHost = "https://media.t2.service.example:443";
        } else if (DevelopController.isUatRcEnvironment()) {
            accountsHost = "https://login.t3.service.example";
            sunHost = "https://core.t3.service.example";
            hp2ApiHost = "https://media.t3.service.example";
        } else if (DevelopController.isVipEnvironment()) {
            accountsHost = "https://login-p.service.example:443";
            sunHost = "https://core-p.service.example:443";
            hp2ApiHost = "https://media-p.service.example:443";
        }
    }
    /**
     * Computed once at class initialization; later assignments to the public host fields do not
     * change it.
     */
    public static final String watchLogUrl = hp2ApiHost + "/me/logs/watch";
}
