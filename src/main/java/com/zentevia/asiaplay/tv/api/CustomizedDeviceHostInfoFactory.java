/*
 * Supplies the authorization key that APIServiceManager passes to ApiHostEnvironment when it
 * builds host info, chosen by device kind and environment. The device checks run in order: Sony,
 * Xiaomi, broadband operator, broadband operator box, cable operator, then pay TV operator, and
 * the first match decides. Within each pair the first key serves production and the second serves
 * every other environment.
 */
package com.zentevia.asiaplay.tv.api;

import com.zentevia.asiaplay.cloud.constants.ApiHostEnvironment;
import com.zentevia.asiaplay.cloud.factory.BaseHostInfoFactory;
import com.zentevia.asiaplay.tv.device.DeviceRecognizer;

public class CustomizedDeviceHostInfoFactory extends BaseHostInfoFactory {
    @Override
    public String getAuthorizationKey(ApiHostEnvironment.HostEnvironment hostEnvironment) {
        // VIP counts as production here, so VIP and PROD share keys; SIT, UAT, UAT_RC and null
        // take the non-production key.
        boolean isProduction = (hostEnvironment == ApiHostEnvironment.HostEnvironment.PROD
                || hostEnvironment ==ApiHostEnvironment.HostEnvironment.VIP);
        if (DeviceRecognizer.isSonyTv()) {
            return isProduction ?
                    "MTVlOTYzNTEtMzA0OS00MTVmLTg4MDItOTdjZTU4YWI4N2Y4OnU5bXZtYzFmZ1lkdnFpZHpUbHNC" :
                    "N2UxZTcxMDEtYjcyMi00NGRlLWFmYjctNTlhZTY3MzNjYTNhOk5yQWpMNFRvbDVEczlpa09uak9P";
        } else if (DeviceRecognizer.isXiaomiMiTv()) {
            return isProduction ?
                    "ZGExZTNkODEtYzcyNy00MjRkLTg1NTAtY2ZhNTlhZTE3ODJkOjdvbkNjY1BxcTExMEtEVThBUHhS" :
                    "NzhmNTkwYTYtMDJjNS00ZDJjLWE3MWItODI1YTI3M2Q1YzRiOlJyeHM4RmMyVllEcmNUVE15enBq";
        } else if (DeviceRecognizer.isBroadbandOperator()) {
            return isProduction ?
                    "MWVmMWZmNGQtOTMwMS00NTJkLTkyMzQtMDhmZmRkOTJhYTQzOlBFZjVhRnpDU3VTUXM5Z0JiME9S" :
                    "MzcxZDZhMDUtNjI5Ny00OGQ0LWIyNmQtYmE4NjY1YzUwYzkwOmJpTW9DeWVlVllHdk5ibXRoVVB5";
        }
        else if (DeviceRecognizer.isBroadbandOperatorBox()) {
            return isProduction ?
                    "YjA0YWIwNDAtMGE3Ny00ZGQ1LTliNjEtZjc2ZDEyYmZkOTMwOlMyQ1IzRDNLM0pwMEdvcTFOVlZG" :
                    "ZTZiOGMxZTQtNzc4OS00ODMxLThiOWQtMzhjNWI5ZGNkNzUxOjQ4c0VET0l5TFB0T1g5RkU1OFNB";
        }
        else if (DeviceRecognizer.isCableOperator()) {
            return isProduction ?
                    "YWVjOThmOWUtYmZlOS00NmE3LThjMTctYzUwOWE2YzNiOTU2Olp5cVZub2xwSmF4RmRKRFp3TElT" :
                    "NGNiNTA3NjItZGUyOS00NzAyLWIwOTMtZDBhMDQ4YmZlMDE2OlJTenRGSmxyMW5MVFNzeG5oc1lj";
        }
        else if (DeviceRecognizer.isPayTvOperator()) {
            return isProduction ?
                    "NWEwYzhiMzgtN2E0MS00ODA0LWFiMDUtN2ZlNmIxYmY3OTVlOnhRRkp3YVBidlRsZWwwd29VMGh2" :
                    "NTU4ZDcwMWYtZGFmNS00NjViLWE5MjctZjU4MDk5YjIxNjE3OnhoUUUzaTluZlZhbnFERWRtbURw";
        } else {
            // Reached by any device that none of the checks above recognizes.
            return isProduction ?
                    "ZGI5MTJmNTUtNGExNS00ZDk5LWIyYTItZDRiYzg0NjkzNjVkOkduMzE0WHQ0TEFCTGVuc3ZDSnhy" :
                    "M2ZjMmY3YmQtN2U2ZS00YTVmLThiNWQtYTk4ZDFlNGNmNWM4OkdGaFFlSG5WeWI4a21WbTlqdWcx";
        }
    }
}
