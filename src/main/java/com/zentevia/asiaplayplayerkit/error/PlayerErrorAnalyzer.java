/*
 * Maps a VCMSResponseException raised while fetching a playable URL to a PlayerErrorPair of code
 * and message, or to null when no rule matches. Checks run in a fixed order: a socket root cause
 * first, then 401, then the 4xx codes from isNotSuccessfulHttpResponse, where the server error
 * code picks between P003 and NETWORK_API_0003. A 5xx or success response code without a socket
 * cause gives null.
 */
package com.zentevia.asiaplayplayerkit.error;

import com.zentevia.asiaplayplayerkit.exoplayer.ExoplayerUtil;
import com.zentevia.vcms.core.VCMSResponseException;

import java.net.HttpURLConnection;

public class PlayerErrorAnalyzer {

    /**
     * 當取得 playable url 時發生的錯誤，這種錯誤主要是這兩種原因
     * 1. VCMS API 得到 4xx
     * 2. 網路問題，連不上
     *
     * step 1. 連線問題
     * step 2. token
     * step 3. 一般 http error case
     */
    public static PlayerErrorPair processMediaErrorToPlayerErrorPair(VCMSResponseException e) {
        PlayerErrorPair errorCodeMessagePair = null;
        String code = null;
        String message = null;


        Throwable cause = e.throwable;
        int responseCode = e.responseCode;

        // A socket root cause wins over any response code, even 401.
        if (ExoplayerUtil.isRootCauseAsSocketException(cause)) {
            code = PlayerErrorCode.NETWORK_API_0001;
            message = PlayerErrorMessage.NETWORK_API_0001;
        } else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            code = PlayerErrorCode.NETWORK_API_0002;
            message = PlayerErrorMessage.NETWORK_API_0002;
        } else if (isNotSuccessfulHttpResponse(responseCode)) {

            String errorCode = e.errorCode;
            // Only a 4xx whose server error code is "880106" becomes P003 with the region message;
            // putting the constant first makes a null errorCode fall through to NETWORK_API_0003.
            if("880106".equals(errorCode)) {
                code = PlayerErrorCode.P003;
                message = PlayerErrorMessage.ErrorMessage3;
            }
            else {
                code = PlayerErrorCode.NETWORK_API_0003;
                message = PlayerErrorMessage.NETWORK_API_0003;
            }
        }

        // With no match, e.g. a 500 response and no socket cause, the method returns null.
        if (code != null) {
            errorCodeMessagePair = new PlayerErrorPair(code, message);
        }

        return errorCodeMessagePair;
    }

    /**
     * True for every code from 400 to 415 inclusive; any 5xx and any other code return false.
     */
    public static boolean isNotSuccessfulHttpResponse(int responseCode) {
        return (     responseCode == HttpURLConnection.HTTP_BAD_REQUEST
                || (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED)
                || (responseCode == HttpURLConnection.HTTP_PAYMENT_REQUIRED)
                || (responseCode == HttpURLConnection.HTTP_FORBIDDEN)
                || (responseCode == HttpURLConnection.HTTP_NOT_FOUND)
                || (responseCode == HttpURLConnection.HTTP_BAD_METHOD)
                || (responseCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE)
                || (responseCode == HttpURLConnection.HTTP_PROXY_AUTH)
                || (responseCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT)
                || (responseCode == HttpURLConnection.HTTP_CONFLICT)
                || (responseCode == HttpURLConnection.HTTP_GONE)
                || (responseCode == HttpURLConnection.HTTP_LENGTH_REQUIRED)
                || (responseCode == HttpURLConnection.HTTP_PRECON_FAILED)
                || (responseCode == HttpURLConnection.HTTP_ENTITY_TOO_LARGE)
                || (responseCode == HttpURLConnection.HTTP_REQ_TOO_LONG)
                || (responseCode == HttpURLConnection.HTTP_UNSUPPORTED_TYPE));
    }
}
