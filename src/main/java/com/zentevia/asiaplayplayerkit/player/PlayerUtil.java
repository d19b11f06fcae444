/*
 * Static helpers for the player. They build MediaProperties from a play request and optional media
 * info, map playback throwables to fixed code and message pairs, derive a CDN label from the video
 * URL, create a hidden overlay view, and dump analytics to text. For errors,
 * analyzeCPExoplayerError is the entry point. It sends renderer errors to
 * parseErrorResponseForRenderException and source errors through
 * parseErrorResponseForSourceException to obtainErrorDataFromSourceException. When a helper leaves
 * a field empty, it falls back to UNKNOWN.
 */
package com.zentevia.asiaplayplayerkit.player;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zentevia.asiaplayplayerkit.PlayRequest;
import com.zentevia.asiaplayplayerkit.analytic.PlayerAnalytics;
import com.zentevia.asiaplayplayerkit.error.PlayerErrorPair;
import com.zentevia.asiaplayplayerkit.exoplayer.ExoplayerUtil;
import com.zentevia.asiaplayplayerkit.model.MediaProperties;
import com.zentevia.asiaplayplayerkit.model.SubtitleResource;
import com.zentevia.asiaplayplayerkit.util.PlayerNetworkUtils;
import com.zentevia.streaming.core.PlayWatchVideoType;
import com.zentevia.vcms.model3.CPMediaInfo;
import com.zentevia.vcms.model3.SubtitleInfo;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.decoder.DecoderException;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

class PlayerUtil {

    /**
     * Compares the type's toString with the text exactly and case-sensitively. A null videoTyp
     * throws.
     */
    public static boolean checkVideoType(PlayWatchVideoType videoTyp, String typeText) {
        return videoTyp.toString().equals(typeText);
    }

    /**
     * Returns a full-size black view that starts GONE, so callers must make it visible to show it.
     */
    public static ImageView createWarningCardContainer(Context context) {
        ImageView imageView = new ImageView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        imageView.bringToFront();
        imageView.setX(0);
        imageView.setY(0);
        imageView.setVisibility(View.GONE);
        imageView.setBackgroundColor(Color.BLACK);
        return imageView;
    }

    /**
     * Builds multi-line text framed by a header that includes indexKey, so several dumps can be
     * told apart in a log.
     */
    public static String tryToDumpPlayerAnalyticsToString(int indexKey, PlayerAnalytics pa) {
        String logStr = "------------PlayerAnalytics ------- " + indexKey + "\n";
        logStr += "videoBitrate= " + pa.getVideoBitrate() + "\n";
        logStr += "resolution= " + pa.getResolutionWidth() + "," + pa.getResolutionHeight() + "\n";
        logStr += "schemeType= " + pa.getSchemeType() + "\n";
        logStr += "bandwidth= " + pa.getBandwidth() + "\n";
        logStr += "bufferPos=" + pa.getBufferedPositionSecond() + "\n";
        logStr += "liveOffset= " + pa.getLiveOffsetMillSecond() + "\n";
        logStr += "------------PlayerAnalytics ------- \n";
        return logStr;
    }

    /**
     * When cpMediaInfo is present, its URL, signed CDN token, subtitles and license drive the
     * result; otherwise only the request's video URL is used. The offline step further down then
     * overrides some of these fields from playRequest.
     */
    public static MediaProperties generateMediaInfoByPlayerRequest(PlayRequest playRequest, CPMediaInfo cpMediaInfo) {
        MediaProperties mediaProperties = new MediaProperties();
        if (null != cpMediaInfo) {
            mediaProperties.setVideoUrl(cpMediaInfo.videoUrl);
            // ExoPlayer infers the content type from the URL path, so a path ending in .m3u8 maps
            // to HLS and one ending in .mpd maps to DASH.
            mediaProperties.setContentType(Util.inferContentType(Uri.parse(cpMediaInfo.videoUrl), null));
            mediaProperties.setSignedHeaders(cpMediaInfo.signedCdnToken);
            if (cpMediaInfo.subtitleInfo != null) {
                // The count and the list come from the same source list. Each SubtitleInfo becomes
                // one SubtitleResource in the same order.
                mediaProperties.setSubtitleCount(cpMediaInfo.subtitleInfo.size());
                List<SubtitleResource> srtList = new ArrayList<>();
                if (cpMediaInfo.subtitleInfo != null) {
                    for (SubtitleInfo subtitleInfo : cpMediaInfo.subtitleInfo) {
                        SubtitleResource subtitleResource = new SubtitleResource();
                        subtitleResource.setLink(subtitleInfo.src);
                        subtitleResource.setLanguage(subtitleInfo.language);
                        srtList.add(subtitleResource);
                    }
                }
                mediaProperties.setListSubtitleResource(srtList);
            }
            // set license server url
            if (null != cpMediaInfo.license) {
                mediaProperties.setLicenseServerUrl(cpMediaInfo.license.url);
                mediaProperties.setExtraLicenseProxyProperties(cpMediaInfo.license.extraHeaders);
            }
        } else {
            mediaProperties.setVideoUrl(playRequest.videoUrl);
            mediaProperties.setContentType(Util.inferContentType(Uri.parse(playRequest.videoUrl), null));
        }

        // The offline flag is copied whether or not media info was supplied, and parseCDN reads it
        // later.
        mediaProperties.setOffline(playRequest.isOffline);
        // The key set ID is stored whenever the request carries one, online too. Any exception
        // from the setter is swallowed so that building the properties continues.
        if(playRequest.keyId != null) {
            try {
                mediaProperties.setOfflineLicenseKeySetId(playRequest.keyId);
            }catch (Exception e) {
            }
        }

        // For offline playback, the request's video URL also becomes the license proxy URL. The
        // request's subtitles replace any taken from cpMediaInfo.
        if (playRequest.isOffline) {
            mediaProperties.setOfflineLicenseKeySetId(playRequest.keyId);
            mediaProperties.setDownLoadLicenseProxyUrl(playRequest.videoUrl);
            if (playRequest.subtitleInfo != null) {
                mediaProperties.setSubtitleCount(playRequest.subtitleInfo.size());
                List<SubtitleResource> srtList = new ArrayList<>();
                if (playRequest.subtitleInfo != null) {
                    for (SubtitleInfo subtitleInfo : playRequest.subtitleInfo) {
                        SubtitleResource subtitleResource = new SubtitleResource();
                        subtitleResource.setLink(subtitleInfo.src);
                        subtitleResource.setLanguage(subtitleInfo.language);
                        srtList.add(subtitleResource);
                    }
                }
                mediaProperties.setListSubtitleResource(srtList);
            }
        }
        return mediaProperties;
    }

    /**
     * Checks run in order: bare socket timeout or unknown host, then ExoPlaybackException by type,
     * then everything else. An ExoPlaybackException that wraps a timeout is therefore classified
     * by its type, not by the first branch.
     */
    public static PlayerErrorPair analyzeCPExoplayerError(MediaProperties mediaProperties, Throwable throwable) {
        String errorCode = "UNKNOWN";
        String errorMessage = "UNKNOWN";
        if (throwable instanceof SocketTimeoutException
                || throwable instanceof UnknownHostException) {
            errorCode = "network-asset-0001";
            errorMessage = "socket timeout or unknown host";
            return new PlayerErrorPair(errorCode, errorMessage);
        } else if (throwable instanceof ExoPlaybackException) {
            ExoPlaybackException exoPlaybackException = (ExoPlaybackException) throwable;
            switch (exoPlaybackException.type) {
                case ExoPlaybackException.TYPE_RENDERER: {
                    PlayerErrorPair pair = parseErrorResponseForRenderException((ExoPlaybackException) throwable);
                    // A pair with an empty code or message falls back to UNKNOWN. For example, if
                    // obtainErrorDataFromSourceException hits an exception and returns an empty
                    // pair, the result is UNKNOWN/UNKNOWN.
                    errorCode = pair != null && !TextUtils.isEmpty(pair.code) ? pair.code : errorCode;
                    errorMessage = pair != null && !TextUtils.isEmpty(pair.message) ? pair.message : errorMessage;
                    break;
                }
                case ExoPlaybackException.TYPE_SOURCE: {
                    PlayerErrorPair pair = parseErrorResponseForSourceException(mediaProperties, (ExoPlaybackException) throwable);
                    errorCode = pair != null && !TextUtils.isEmpty(pair.code) ? pair.code : errorCode;
                    errorMessage = pair != null && !TextUtils.isEmpty(pair.message) ? pair.message : errorMessage;
                    break;
                }
                case ExoPlaybackException.TYPE_UNEXPECTED: {
                    errorCode = "rendering-asset-0001";
                    errorMessage = "unexpected exceptions";
                    return new PlayerErrorPair(errorCode, errorMessage);
                }
                // Any ExoPlaybackException type other than renderer, source or unexpected yields
                // UNKNOWN for both fields.
                default:
                    return new PlayerErrorPair(errorCode, errorMessage);
            }
        } else {
            errorCode = "rendering-asset-0001";
            errorMessage = "unexpected exceptions";
        }
        return new PlayerErrorPair(errorCode, errorMessage);
    }


    /**
     * Reached only for TYPE_RENDERER from analyzeCPExoplayerError. Decoder failures and decoder
     * initialization failures get code 0002; any other renderer cause keeps 0001.
     */
    public static PlayerErrorPair parseErrorResponseForRenderException(ExoPlaybackException exoPlaybackException) {
        String errorCode = "rendering-asset-0001";
        String errorMessage = "unexpected exceptions";
        Exception exception = exoPlaybackException.getRendererException();
        if (exception instanceof DecoderException
                || exception instanceof MediaCodecRenderer.DecoderInitializationException) {
            errorCode = "rendering-asset-0002";
            errorMessage = "decoded exceptions";
        }
        return new PlayerErrorPair(errorCode, errorMessage);
    }

    public static PlayerErrorPair parseErrorResponseForSourceException(MediaProperties mediaProperties, ExoPlaybackException exoPlaybackException) {
        // Reached only for TYPE_SOURCE, where the source exception is an IOException.
        IOException iOException = exoPlaybackException.getSourceException();
        return obtainErrorDataFromSourceException(mediaProperties, iOException);
    }

    /**
     * Classifies a source IOException. If ExoplayerUtil finds an HTTP data source exception, a
     * failed license URL gets the DRM code. Otherwise the access-deny status check or a non-socket
     * root cause gives 0002, and anything else keeps 0001. Without an HTTP exception, the choice
     * rests only on whether the root cause is a socket exception. Any exception thrown here leaves
     * the pair empty.
     */
    public static PlayerErrorPair obtainErrorDataFromSourceException(MediaProperties mediaProperties, IOException clientException) {
        PlayerErrorPair pair = new PlayerErrorPair();
        try {
            HttpDataSource.HttpDataSourceException httpDataSourceException = ExoplayerUtil.obtainHttpDataSourceCauseException(clientException);
            if (null != httpDataSourceException) {
                String errorCode = "network-asset-0001";
                String errorMessage = "socket timeout or unknown host";
                int serverCode = 200;
                // The status is read only from clientException itself. If the response-code
                // exception sits deeper in the cause chain, serverCode stays 200.
                if (clientException instanceof HttpDataSource.InvalidResponseCodeException) {
                    serverCode = ((HttpDataSource.InvalidResponseCodeException) clientException).responseCode;
                }
                String failureUrl = null;
                if (null != httpDataSourceException.dataSpec && null != httpDataSourceException.dataSpec.uri)
                    failureUrl = httpDataSourceException.dataSpec.uri.toString();
                // TextUtils.equals treats two nulls as equal. So a failure with no URI, while no
                // license URL is set, also gets the DRM code.
                if (TextUtils.equals(failureUrl, mediaProperties.getLicenseServerUrl())) {
                    PlayerNetworkUtils.isOAuthOrAccessDenyStatus(serverCode);
                    errorCode = "network-drmasset-0001";
                    errorMessage = "400 or 500 errors on get drm key";
                } else if (PlayerNetworkUtils.isOAuthOrAccessDenyStatus(serverCode)
                        || !ExoplayerUtil.isRootCauseAsSocketException(httpDataSourceException.getCause())) {
                    errorCode = "network-asset-0002";
                    errorMessage = "401, 403 http errors";
                }
                pair.code = errorCode;
                pair.message = errorMessage;
                return pair;
            }
            // Reached only when no HTTP data source exception was found.
            if (!ExoplayerUtil.isRootCauseAsSocketException(clientException)) {
                String errorCode = "network-asset-0002";
                String errorMessage = "401, 403 http errors";
                pair.code = errorCode;
                pair.message = errorMessage;
            } else {
                pair.code = "network-asset-0001";
                pair.message = "socket timeout or unknown host";
            }
        } catch (Exception exception) {
        }
        return pair;
    }

    /**
     * Offline media always reports local. Online media reports the URL host, which can be null
     * when the URL has no host. Any exception, such as a null mediaProperties, leaves the value as
     * unknown.
     */
    public static String parseCDN(MediaProperties mediaProperties) {
        String cdn = "unknown";
        try {
            if (mediaProperties.isOffline()) {
                return "local";
            } else {
                String videoUrl = mediaProperties.getVideoUrl();
                if (null != videoUrl) {
                    cdn = Uri.parse(videoUrl).getHost();
                }
            }
        } catch (Exception e) {
        }
        return cdn;
    }
}
