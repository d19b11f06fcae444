package com.zentevia.vcms.core;

import com.zentevia.vcms.listener.VCMSMediaInfoListener;
import com.zentevia.vcms.listener.VCMSTokenListener;
import com.zentevia.vcms.model.VCMSToken;

/**
 * Entry point for VCMS calls. The setup methods return this object so calls can be chained before
 * fetching a token or media info.
 */
public interface IVCMSHelper
{
    /**
     * Setup the testing host with an accurate territory.
     *
     * @param host      customized host which conforms to the VCMS API
     * @param territory specific territory code, like "HK", "TW", "TH" etc...
     * @return this chain
     */
    IVCMSHelper setupHostAndTerritory(String host, String territory);


    /**
     * Setup a particular url which is pointed to VCMS.
     *
     * @param host customized URL to perform the VCMS io fetching
     * @return this chain
     */
    IVCMSHelper setupCustomizedVCMSUrl(String host);

    /**
     * Setup the test url and test environment with a built-in UAT url.
     *
     * @param host the mode of VCMS io
     * @return this chain
     */
    IVCMSHelper setupUAT(String host);

    /**
     * Obtain VCMS token, expire time with provided fields to VCMS.
     *
     * @param accountUUID The account ID from VAMS API
     * @param apiKey      The api key owned by the client app
     * @param scope       The scope owned by the client app
     * @param listener    The listener to return VCMSToken
     */
    void obtainVCMSToken(String accountUUID,
                         String apiKey,
                         String scope,
                         VCMSTokenListener listener);

    /**
     * Obtain the video and extra media info with provided field.
     *
     * @param token     A valid VCMSToken which is supported from
     *                  {@link #obtainVCMSToken(String, String, String, VCMSTokenListener)}
     * @param videoId   Video id
     * @param territory The user territory who want to watch
     * @param videoType The video type
     * @param mediaType The media type
     * @param listener  The listener to return the media info
     */
    void obtainVideoAndLicenseInfo(VCMSToken token,
                                   String videoId,
                                   String territory,
                                   String videoType,
                                   String mediaType,
                                   VCMSMediaInfoListener listener);
}
