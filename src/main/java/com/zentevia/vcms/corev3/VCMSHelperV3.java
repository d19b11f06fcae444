/*
 * Wraps a video service's HTTP API for a player client: it asks for a play-video access token,
 * fetches a video's media info with that token, and posts watch-log records. The host fields set
 * by the chained setup methods are read each time a request URL is built, so they must be set
 * before requests are made. Token and media-info calls are blocking HttpURLConnection requests
 * that throw VCMSResponseException unless HTTP 200 came back with a JSON object body. Listener
 * overloads run those calls on a new single-thread executor. Responses are mapped field by field
 * with JSON opt getters, so missing keys become defaults rather than errors.
 */
package com.zentevia.vcms.corev3;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.zentevia.asiaplay.cloud.LocalBackend;
import com.zentevia.vcms.base.DeviceType;
import com.zentevia.vcms.base.License;
import com.zentevia.vcms.base.OsType;
import com.zentevia.vcms.base.PlatformType;
import com.zentevia.vcms.base.VideoType;
import com.zentevia.vcms.base.WatchType;
import com.zentevia.vcms.core.VCMSResponseException;
import com.zentevia.vcms.graphql.GqlBodyParam;
import com.zentevia.vcms.graphql.GqlCacheManager;
import com.zentevia.vcms.graphql.GqlEndPoint;
import com.zentevia.vcms.graphql.GqlFileNameConstant;
import com.zentevia.vcms.listener.VCMSTokenListener;
import com.zentevia.vcms.listener.VCMSWatchLogListener;
import com.zentevia.vcms.listener.VideoResourceListener;
import com.zentevia.vcms.model3.CPMediaInfo;
import com.zentevia.vcms.model3.CardInfo;
import com.zentevia.vcms.model3.CoverCardInfo;
import com.zentevia.vcms.model3.MediaInfoDefaultLanguage;
import com.zentevia.vcms.model3.OfflineInfo;
import com.zentevia.vcms.model3.SubtitleInfo;
import com.zentevia.vcms.model3.WatchLogDetailInput;
import com.zentevia.vcms.utils.HttpResponseStringParser;
import com.zentevia.vcms.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each setup method returns this, so host and territory can be configured in one chained
 * expression before any request is made.
 */
public class VCMSHelperV3 {
    private static final String TAG = "VCMSHelperV3";

    /**
     * Default API host; vcmsHostUrl starts from this value until a setup method replaces it.
     */
    public static final String VCMS_SERVER = "https://vcmsapi.vodservice.example";
    public static final String VCMS_MOVIE_INFO_END_POINT = "video/v3/mediaInfo";
    public static final String VCMS_OAUTH_END_POINT = "oauth/token";
    public static final String VCMS_SERVER_UAT = "https://uat-vcmsapi.vodservice.example";
    /**
     * Built by joining the host and the token endpoint with a single slash.
     */
    public static final String VCMS_TOKEN_API = VCMS_SERVER + "/" + VCMS_OAUTH_END_POINT;
    public static final String VCMS_TOKEN_UAT_API = VCMS_SERVER_UAT + "/" + VCMS_OAUTH_END_POINT;
    public static final String VCMS_SERVER_UATRC = "https://vcmsapi.uat-rc.vodservice.example";

    /**
     * Keys of the query parameters that obtainVCMSToken appends to the token URL.
     */
    private static final String KEY_GRANT_TYPE = "grant_type";
    private static final String VALUE_PLAY_VIDEO = "play_video";
    private static final String KEY_VIDEO_ID = "video_id";
    private static final String KEY_RESOURCE_CODE = "resource_code";
    private static final String KEY_WATCH_TYPE = "watch_type";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_USER_ID = "user_id";

    private static final String PROPERTY_TERRITORY = "asiaplay-territory";
    /**
     * Static, so one client is shared by every instance; obtainOkHttpClient creates it lazily on
     * first use.
     */
    public static OkHttpClient okHttpClient;
    public static final String VCMS_REST_API_WATCH_LOG_END_POINT = "video/v3/watchlog";
    public static final String VCMS_GRAPHQL_WATCH_LOG_END_POINT = "video/v3/graphql";

    /**
     * Base for every endpoint URL (token, media info, watch log), resolved with
     * Uri.withAppendedPath at request time.
     */
    public String vcmsHostUrl = VCMS_SERVER;
    /**
     * Switched to the UAT token URL by setupUAT and setupUATRC.
     */
    public String vcmsOAuthHostUrl = VCMS_TOKEN_API;

    /**
     * When true, obtainVideoResource logs the request headers, a curl form of the request, the
     * response code and the raw response body.
     */
    public boolean loggerEnabled;

    public String apiEnvironmentTerritory = null;

    public String deviceModel;
    /**
     * Read once from Build in the constructor and never reassigned, hence final.
     */
    public final String OS_VERSION;

    public VCMSHelperV3() {
        super();

        deviceModel = Build.MODEL;
        OS_VERSION = Build.VERSION.RELEASE;
    }

    //生成GqlBodyParam
    private GqlBodyParam createBodyParams(JsonObject variables, String query) {
        // Pairs the query text with its variables; getWatchLogDetailQueryBody serializes the
        // result with Gson.
        return new GqlBodyParam.Builder().setQuery(query).setVariables(variables).build();
    }

    /**
     * Configure VCMS server host and territory.
     *
     * @param vcmsHostUrl              VCMS API host url, ignored when null
     */
    public VCMSHelperV3 setupHostAndTerritory(String vcmsHostUrl, String apiEnvironmentTerritory) {
        // A null host leaves the current host as it is, but the territory is always overwritten,
        // so passing null for it clears a territory set earlier.
        if (vcmsHostUrl != null) {
            this.vcmsHostUrl = vcmsHostUrl;
        }
        this.apiEnvironmentTerritory = apiEnvironmentTerritory;
        return this;
    }

    /**
     * Unlike setupHostAndTerritory, this assigns even a null value, and it leaves vcmsOAuthHostUrl
     * unchanged.
     */
    public VCMSHelperV3 setupCustomizedVCMSUrl(String vcmsUrl) {
        this.vcmsHostUrl = vcmsUrl;
        return this;
    }

    /**
     * Setup to UAT environment
     */
    public VCMSHelperV3 setupUAT(String apiEnvironmentTerritory) {
        // Hosts are switched first, then the territory is stored, so the territory given here is
        // the one kept.
        setupUAT();
        this.apiEnvironmentTerritory = apiEnvironmentTerritory;
        return this;
    }

    public VCMSHelperV3 setupUAT() {
        vcmsHostUrl = VCMSHelperV3.VCMS_SERVER_UAT;
        vcmsOAuthHostUrl = VCMSHelperV3.VCMS_TOKEN_UAT_API;
        return this;
    }

    public VCMSHelperV3 setupUATRC() {
        // Uses its own API host but the same token URL as plain UAT.
        vcmsHostUrl = VCMSHelperV3.VCMS_SERVER_UATRC;
        vcmsOAuthHostUrl = VCMSHelperV3.VCMS_TOKEN_UAT_API;
        return this;
    }

    public VCMSToken obtainVCMSToken(String basicOAuth, String videoId, WatchType watchType, String deviceId, String userId) throws VCMSResponseException {
        // Passes a null resource code, so the token URL carries no resource_code parameter.
        return obtainVCMSToken(basicOAuth, videoId, null, watchType, deviceId, userId);
    }

    /**
     * @param resourceCode [Optional]
     * @param deviceId     [Optional]
     * @param userId       [Optional]
     */
    public VCMSToken obtainVCMSToken(String basicOAuth, String videoId, String resourceCode, WatchType watchType, String deviceId, String userId) throws VCMSResponseException {
        // All parameters travel in the query string, not the request body. grant_type=play_video
        // and watch_type are always added; the other parameters only when non-null. For example
        // videoId "42" with no resource code, device or user gives
        // host/oauth/token?grant_type=play_video&video_id=42&watch_type=<key>. watchType must be
        // non-null because getKey is called on it unconditionally.
        Uri url = Uri.withAppendedPath(Uri.parse(vcmsHostUrl), VCMS_OAUTH_END_POINT);
        Uri.Builder builder = url.buildUpon();

        builder = builder.appendQueryParameter(KEY_GRANT_TYPE, VALUE_PLAY_VIDEO);

        if (videoId != null) builder = builder.appendQueryParameter(KEY_VIDEO_ID, videoId);

        if (resourceCode != null) builder = builder.appendQueryParameter(KEY_RESOURCE_CODE, resourceCode);

        builder = builder.appendQueryParameter(KEY_WATCH_TYPE, watchType.getKey());

        if (deviceId != null) builder = builder.appendQueryParameter(KEY_DEVICE_ID, deviceId);

        if (userId != null) builder = builder.appendQueryParameter(KEY_USER_ID, userId);


        url = builder.build();

        String urlStr = url.toString();

        HttpURLConnection uc = null;
        InputStream inputStream = null;
        // Starts as HTTP_OK, so an exception raised before getResponseCode leaves 200 in the
        // thrown VCMSResponseException.
        int responseCode = HttpURLConnection.HTTP_OK;
        String responseMessage = null;
        String responseBody = null;
        JSONObject jsonObject = null;
        boolean success = false;

        try {
            // The URL string is passed through LocalBackend.rewrite before the connection is
            // opened.
            URL u = new URL(LocalBackend.rewrite(urlStr));
            uc = (HttpURLConnection) u.openConnection();
            uc.setRequestMethod("POST");
            uc.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // basicOAuth is expected to be already encoded, as produced by generateBasicOAuth.
            uc.setRequestProperty("Authorization", "Basic " + basicOAuth);
            uc.setUseCaches(false);

            // getResponseCode sends the request and waits for the status line.
            responseCode = uc.getResponseCode();
            responseMessage = uc.getResponseMessage();

            // Only a 200 reads the normal stream and sets success; any other code reads the error
            // stream so its body can be put into the exception.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = uc.getInputStream();
                if (inputStream != null) {
                    responseBody = HttpResponseStringParser.parse(inputStream);
                    success = true;
                    inputStream.close();
                }
            } else {
                InputStream errorInputStream = uc.getErrorStream();
                if (errorInputStream != null) {
                    responseBody = HttpResponseStringParser.parse(errorInputStream);
                    errorInputStream.close();
                }
            }

            // Error bodies are parsed too, but success stays false for them, so they only feed the
            // exception.
            if (responseBody != null) {
                jsonObject = new JSONObject(responseBody);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A token is returned only for a 200 whose body parsed as a JSON object; otherwise the
        // exception carries the code, message and raw body seen so far.
        if (!success || jsonObject == null) {
            throw VCMSResponseException.generateVCMSResponseException("Fail to request VCMS access token", responseCode, responseMessage, responseBody);
        } else {
            return parseVCMSTokenFromJSONObject(jsonObject);
        }
    }

    /**
     * @param deviceId [Optional]
     * @param userId   [Optional]
     */
    public void obtainVCMSToken(final String basicOAuth, final String videoId, final WatchType watchType, final String deviceId, final String userId, final VCMSTokenListener listener) {
        // A new executor is created per call. The Handler on the main looper makes onSuccess run
        // on the main thread, whereas onFail and onException are called directly on the worker
        // thread.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        final Handler handler = new Handler(Looper.getMainLooper());

        executorService.submit(() -> {
            try {
                VCMSToken token = obtainVCMSToken(basicOAuth, videoId, watchType, deviceId, userId);
                if (listener != null) {
                    // Converts to the other package's VCMSToken, copying access_token into token
                    // and watch_type into videoType; expires_in is not carried over.
                    final com.zentevia.vcms.model.VCMSToken VCMSToken = new com.zentevia.vcms.model.VCMSToken();
                    VCMSToken.token = token.access_token;
                    VCMSToken.videoType = token.watch_type;
                    handler.post(() -> listener.onSuccess(VCMSToken));
                }
            } catch (VCMSResponseException e) {
                if (listener != null) listener.onFail(e.responseCode, e.message);
            } catch (Exception e) {
                if (listener != null) listener.onException(e);
            }
        });
    }

    public void obtainVideoResource(final String vcmsToken, final String videoId,
                                    final PlatformType platformType, final DeviceType deviceType,
                                    final String deviceModel, final OsType osType, final String osVersion,
                                    final String appVersion, final VideoResourceListener listener) {
        // Runs the blocking obtainVideoResource on a new single-thread executor; only onSuccess is
        // posted to the main thread.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            try {
                final CPMediaInfo mediaInfo = obtainVideoResource(vcmsToken, videoId, platformType, deviceType, deviceModel, osType, osVersion, appVersion);
                if (listener != null) {
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> listener.onSuccess(mediaInfo));
                }
            } catch (VCMSResponseException e) {
                e.printStackTrace();
                if (listener != null) {
                    String apiErrorCode = null;
                    String apiErrorMessage = null;
                    // The error body is read as JSON for the service's own code and message.
                    // optString gives an empty string for a missing key, and a body that is not
                    // JSON leaves both values null.
                    if (e.errorBody != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(e.errorBody);
                            apiErrorCode = jsonObject.optString("code"); // Response Code inside error body
                            apiErrorMessage = jsonObject.optString("message"); // Response Message inside error body
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                    // The listener gets the HTTP status and message plus the API-level code and
                    // message, any of which may be null.
                    listener.onFail(e.responseCode, e.message, apiErrorCode, apiErrorMessage);
                }
            } catch (Exception e) {
                if (listener != null) listener.onException(e);
            }
        });
    }

    public CPMediaInfo obtainVideoResource(final String vcmsToken, final String videoId,
                                           final PlatformType platformType, final DeviceType deviceType,
                                           final String deviceModel, final OsType osType, final String osVersion,
                                           final String appVersion) throws VCMSResponseException {
        // Builds host/video/v3/mediaInfo/{videoId}; a null or empty videoId leaves the URL without
        // the id segment.
        Uri url = Uri.withAppendedPath(Uri.parse(vcmsHostUrl), VCMS_MOVIE_INFO_END_POINT);
        if (videoId != null && !videoId.isEmpty())
            url = Uri.withAppendedPath(url, videoId);


        String urlStr = url.toString();

        HttpURLConnection uc = null;
        InputStream inputStream = null;
        int responseCode = HttpURLConnection.HTTP_OK;
        String responseMessage = null;
        String responseBody = null;
        JSONObject jsonObject = null;
        boolean success = false;

        Exception ex = null;

        try {
            URL u = new URL(LocalBackend.rewrite(urlStr));
            uc = (HttpURLConnection) u.openConnection();
            uc.setUseCaches(false);

            uc.setRequestMethod("GET");
            uc.setRequestProperty("Content-Type", "application/json;charset=utf-8");

            // The bearer header is added only for a non-null token, so a null token sends the
            // request without authorization.
            if (vcmsToken != null) {
                uc.setRequestProperty("Authorization", "Bearer " + vcmsToken);
            }

            // Device headers from generateDeviceInfoProperties; entries with a null value are
            // skipped, so a null appVersion means no app-version header is sent.
            HashMap<String, String> propMap = generateDeviceInfoProperties(platformType, deviceType,
                    deviceModel, osType, osVersion, appVersion);
            if (propMap != null) {
                Set<HashMap.Entry<String, String>> pset = propMap.entrySet();
                for (HashMap.Entry<String, String> p : pset) {
                    if (p.getKey() != null && p.getValue() != null) {
                        uc.setRequestProperty(p.getKey(), p.getValue());
                    }
                }
            }

            // The dump must run before getResponseCode connects, since
            // URLConnection.getRequestProperties throws IllegalStateException once connected; any
            // failure in the dump is swallowed so that logging cannot stop the request.
            if (loggerEnabled) {
                try {
                    dumpConnection(uc);
                } catch (Exception catchEx) {
                }
            }

            // Redirects are not followed, so a 3xx reply is a non-200 code and ends in a
            // VCMSResponseException.
            uc.setInstanceFollowRedirects(false);
            uc.setDoInput(true);

            responseCode = uc.getResponseCode();
            responseMessage = uc.getResponseMessage();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = uc.getInputStream();
                if (inputStream != null) {
                    responseBody = HttpResponseStringParser.parse(inputStream);
                    success = true;
                    inputStream.close();
                }
            } else {
                InputStream errorInputStream = uc.getErrorStream();
                if (errorInputStream != null) {
                    responseBody = HttpResponseStringParser.parse(errorInputStream);
                    errorInputStream.close();
                }
            }

            if (loggerEnabled) {
                logd(TAG, "Response= " + responseCode + " message=" + responseMessage);

                logd(TAG, "getMediaInfo= " + responseBody);
            }

            if (responseBody != null) {
                jsonObject = new JSONObject(responseBody);
            }
        } catch (MalformedURLException e) {
            ex = e;
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            ex = e;
            e.printStackTrace();
        } catch (UnknownHostException e) {
            ex = e;
            e.printStackTrace();
        } catch (IOException e) {
            ex = e;
            e.printStackTrace();
        } catch (JSONException e) {
            ex = e;
            e.printStackTrace();
        }

        // Media info is returned only for a 200 whose body parsed as a JSON object.
        if (!success || jsonObject == null) {
            throw VCMSResponseException.generateVCMSResponseException("Fail to request VCMS video resource", responseCode, responseMessage, responseBody, ex);
        }

        return parseVideoResource(jsonObject);
    }


    /**
     * Logs the URL, then each request header as "key = v1, v2", then the same request as a curl
     * command. For a key with values [a, b] the header dump gets "key = a, b" and the curl line
     * gets two -H flags.
     */
    private static void dumpConnection(HttpURLConnection uc) {
        URL urlStr = uc.getURL();

        logd(TAG, "getMediaInfo " + urlStr);
        logd(TAG, "Properties --------\n");
        Map<String, List<String>> headerMap = uc.getRequestProperties();
        StringBuilder headerMapDumpBuilder = new StringBuilder("\n");

        StringBuilder curlDumpBuilder = new StringBuilder("curl ");

        String key;
        List<String> values;
        for (Map.Entry<String, List<String>> entry : headerMap.entrySet()) {
            key = entry.getKey();
            headerMapDumpBuilder.append(key);
            headerMapDumpBuilder.append(" = ");
            values = entry.getValue();
            if (values != null) {
                int size = values.size();
                for (int i = 0; i < size; i++) {
                    String value = values.get(i);
                    headerMapDumpBuilder.append(value);
                    // The separator goes only between values, so the last value of a key has no
                    // trailing comma.
                    if (i < size - 1) {
                        headerMapDumpBuilder.append(", ");
                    }

                    curlDumpBuilder.append("-H ").append('"').append(key).append(": ").append(value).append('"').append(" ");
                }
            }
            headerMapDumpBuilder.append("\n");
        }

        // The URL is appended after all -H flags, so the logged curl line ends with the target.
        curlDumpBuilder.append(" ").append(urlStr);

        logd(TAG, headerMapDumpBuilder.toString());

        logd(TAG, "Properties --------");

        logd(TAG, "curl getMediaInfo: " + curlDumpBuilder);
    }

    public void enableLog() {
        loggerEnabled = true;
    }

    /**
     * Every message goes under the fixed Logcat tag "CPLog", with the caller's tag prefixed to the
     * message text.
     */
    private static void logd(String tag, String message) {
        Log.d("CPLog", tag + ": " + message);
    }

    /**
     * Missing keys do not fail: access_token and watch_type become empty strings and expires_in
     * becomes 0.
     */
    public static VCMSToken parseVCMSTokenFromJSONObject(JSONObject json) {
        VCMSToken vcmsToken = new VCMSToken();
        vcmsToken.access_token = json.optString("access_token");
        vcmsToken.watch_type = json.optString("watch_type");
        vcmsToken.expires_in = json.optInt("expires_in", 0);

        return vcmsToken;
    }

    /**
     * Missing scalar keys become empty strings or 0. subtitleInfo is always a non-null list, while
     * the nested objects (defaultLanguage, signedCdnToken, offline, license, cards) stay null when
     * their key is absent.
     */
    public static CPMediaInfo parseVideoResource(JSONObject jsonObject) {
        CPMediaInfo mediaInfo = new CPMediaInfo();

        mediaInfo.videoId = jsonObject.optString("videoId");
        mediaInfo.duration = jsonObject.optInt("duration", 0);
        mediaInfo.videoUrl = jsonObject.optString("videoUrl");
        mediaInfo.videoType = VideoType.parse(jsonObject.optString("videoType"));
        JSONArray subtitleInfo = jsonObject.optJSONArray("subtitleInfo");

        mediaInfo.subtitleInfo = new ArrayList<>();
        if (subtitleInfo != null) {
            // Entries that are not JSON objects are skipped, so the list can be shorter than the
            // array.
            for (int i = 0; i < subtitleInfo.length(); i++) {
                JSONObject subtitle = subtitleInfo.optJSONObject(i);

                if (subtitle != null) {
                    SubtitleInfo subtitleObj = new SubtitleInfo();
                    subtitleObj.language = subtitle.optString("language");
                    subtitleObj.src = subtitle.optString("src");
                    mediaInfo.subtitleInfo.add(subtitleObj);
                }
            }

        }

        mediaInfo.maxBitrate = jsonObject.optInt("maxBitrate", 0);
        mediaInfo.maxResolution = jsonObject.optInt("maxResolution", 0);
        mediaInfo.adTagUrl = jsonObject.optString("adTagUrl");

        JSONObject defaultLanguage = jsonObject.optJSONObject("defaultLanguage");
        if (defaultLanguage != null) {
            mediaInfo.mediaInfoDefaultLanguage = new MediaInfoDefaultLanguage();
            mediaInfo.mediaInfoDefaultLanguage.audio = defaultLanguage.optString("audio");
            mediaInfo.mediaInfoDefaultLanguage.subtitle = defaultLanguage.optString("subtitle");
        }

        // Every key of the signed CDN token object is copied into a string map; an empty object
        // gives an empty map, not null.
        JSONObject signedCdnToken = jsonObject.optJSONObject("signedCdnToken");
        if (signedCdnToken != null) {
            Iterator<String> keys = signedCdnToken.keys();
            if (keys != null) {
                HashMap<String, String> signedCdnTokenMap = new HashMap<>();
                while (keys.hasNext()) {
                    String k = keys.next();
                    signedCdnTokenMap.put(k, signedCdnToken.optString(k));
                }
                mediaInfo.signedCdnToken = signedCdnTokenMap;
            }
        }

        JSONObject offLineObject = jsonObject.optJSONObject("offline");
        if (offLineObject != null) {
            mediaInfo.offline = new OfflineInfo();
            mediaInfo.offline.support = offLineObject.optBoolean("support", false);
            // A missing version defaults to 1, whereas support defaults to false.
            mediaInfo.offline.version = offLineObject.optInt("version", 1);
        }

        // When a license object is present, extraHeaders is always given a map; its keys are
        // copied with their values read as strings.
        JSONObject licenseObject = jsonObject.optJSONObject("license");
        if (licenseObject != null) {
            mediaInfo.license = new License();
            mediaInfo.license.url = licenseObject.optString("url");

            JSONObject extraHeadersObject = licenseObject.optJSONObject("extraHeaders");
            Iterator<String> keys = extraHeadersObject.keys();
            mediaInfo.license.extraHeaders = new HashMap<>();
            if (keys != null) {
                while (keys.hasNext()) {
                    String k = keys.next();
                    if (k != null) {
                        String valueStr = extraHeadersObject.optString(k);
                        mediaInfo.license.extraHeaders.put(k, valueStr);
                    }
                }
            }
        }

        mediaInfo.ratingCardUrl = jsonObject.optString("ratingCardUrl");
        // A missing terminate value defaults to 0.
        mediaInfo.terminate = jsonObject.optInt("terminate", 0);


        // cards is created whenever the object exists, but warning and rating are set only when
        // their own object is present; a missing second defaults to 0 through optInt.
        JSONObject cardsObject = jsonObject.optJSONObject("cards");
        if (cardsObject != null) {
            mediaInfo.cards = new CoverCardInfo();

            JSONObject warningJsonObject = cardsObject.optJSONObject("warning");
            if (warningJsonObject != null) {
                int warningSecond = warningJsonObject.optInt("second");
                String warningUrl = warningJsonObject.optString("url");
                mediaInfo.cards.warning = new CardInfo(warningUrl, warningSecond);
            }

            JSONObject ratingJsonObject = cardsObject.optJSONObject("rating");
            if (ratingJsonObject != null) {
                int ratingSecond = ratingJsonObject.optInt("second");
                String ratingUrl = ratingJsonObject.optString("url");
                mediaInfo.cards.rating = new CardInfo(ratingUrl, ratingSecond);
            }
        }

        return mediaInfo;
    }


    /**
     * Joins id and secret with a colon and Base64-encodes the bytes with NO_WRAP so no line break
     * ends up in the header; for "a" and "b", "a:b" encodes to "YTpi". Returns null if either
     * argument is null.
     */
    public static String generateBasicOAuth(String clientId, String clientSecret) {
        String basicOAuthStr = null;
        if (clientId != null && clientSecret != null) {
            String consumerKeyAndSecret = clientId + ":" + clientSecret;
            basicOAuthStr = Base64.encodeToString(consumerKeyAndSecret.getBytes(), Base64.NO_WRAP);
        }

        return basicOAuthStr;
    }


    /**
     * Six device headers. The three enum arguments must be non-null because getKey is called on
     * each; string values may be null, and callers skip null-valued entries.
     */
    public static HashMap<String, String> generateDeviceInfoProperties(PlatformType platform, DeviceType deviceType, String deviceModel, OsType ostype, String osVersion, String appVersion) {

        HashMap<String, String> propMap = new HashMap<>();
        propMap.put("ASIAPLAY-PLATFORM", platform.getKey());
        propMap.put("ASIAPLAY-DEVICE-TYPE", deviceType.getKey());
        propMap.put("ASIAPLAY-DEVICE-MODEL", deviceModel);
        propMap.put("ASIAPLAY-OS-TYPE", ostype.getKey());
        propMap.put("ASIAPLAY-OS-VERSION", osVersion);
        propMap.put("ASIAPLAY-APP-VERSION", appVersion);

        return propMap;
    }

    public void sendWatchLog(Context context, String vcmsToken, WatchLogDetailInput action, VCMSWatchLogListener listener,
                             PlatformType platform, DeviceType deviceType, String deviceModel, OsType ostype, String osVersion, String appVersion) {
        // The public overload always sends the REST form of the watch log, passing useGraphql as
        // false.
        sendWatchLog(context, vcmsToken, action, listener, platform, deviceType, deviceModel, ostype, osVersion, appVersion, false);
    }

    /**
     * Returns without calling the listener when context or token is null. The flag chooses both
     * the body format and the endpoint, so the two always match.
     */
    private void sendWatchLog(Context context, String vcmsToken, WatchLogDetailInput action, VCMSWatchLogListener listener,
                              PlatformType platform, DeviceType deviceType, String deviceModel, OsType ostype, String osVersion, String appVersion, boolean useGraphql) {
        if (context == null || vcmsToken == null) {
            return;
        }

        String actionJsonStr;
        // GraphQL mode wraps the action in a query body; REST mode sends the action serialized
        // directly by Gson.
        if (useGraphql) {
            actionJsonStr = getWatchLogDetailQueryBody(context, action);
        } else {
            actionJsonStr = new Gson().toJson(action);
        }
        Logger.debug(TAG, "sendWatchLog action=" + actionJsonStr);

        RequestBody watchLogBody = RequestBody.create(MediaType.parse("application/json"), actionJsonStr);

        OkHttpClient okHttpClient = obtainOkHttpClient();

        Uri requestUri;
        if (useGraphql) {
            requestUri = Uri.withAppendedPath(Uri.parse(vcmsHostUrl), VCMS_GRAPHQL_WATCH_LOG_END_POINT);
        } else {
            requestUri = Uri.withAppendedPath(Uri.parse(vcmsHostUrl), VCMS_REST_API_WATCH_LOG_END_POINT);
        }

        // The same bearer and device headers are used as in the media-info request, here added
        // through OkHttp's builder.
        Request.Builder builder = new Request.Builder().url(requestUri.toString()).addHeader("Authorization", "Bearer " + vcmsToken).post(watchLogBody);
        HashMap<String, String> propMap = generateDeviceInfoProperties(platform, deviceType, deviceModel, ostype, osVersion, appVersion);

        if (propMap != null) {
            Set<HashMap.Entry<String, String>> pset = propMap.entrySet();
            for (HashMap.Entry<String, String> p : pset) {
                if (p.getKey() != null && p.getValue() != null) {
                    builder.addHeader(p.getKey(), p.getValue());
                }
            }
        }

        Request request = builder.build();
        // enqueue returns at once; onFailure and onResponse run on OkHttp's background thread, not
        // the main thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) listener.onException(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // isSuccessful covers any 2xx code; other codes reach onFail with the status code
                // and message.
                if (response.isSuccessful()) {
                    if (listener != null) listener.onSuccess();
                } else {
                    if (listener != null) listener.onFail(response.code(), response.message());
                }
            }
        });
    }

    /**
     * Builds the client on first use with LocalBackend's interceptor; since the field is static,
     * later instances reuse the same client.
     */
    private synchronized OkHttpClient obtainOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient().newBuilder().addInterceptor(LocalBackend.interceptor()).build();
        }
        return okHttpClient;
    }

    /**
     * Serializes the input to a JSON tree, puts it under the "input" variable, and pairs it with
     * the WATCHLOG query text from GqlCacheManager before converting the whole body to a JSON
     * string.
     */
    private String getWatchLogDetailQueryBody(Context context, WatchLogDetailInput watchLogDetailInput) {
        JsonObject watchLogDetailInputElement = new Gson().toJsonTree(watchLogDetailInput).getAsJsonObject();
        JsonObject variable = new JsonObject();
        variable.add("input", watchLogDetailInputElement);
        String query = GqlCacheManager.getInstance().buildQuery(context, GqlEndPoint.WATCHLOG, GqlFileNameConstant.fileName);
        return new Gson().toJson(createBodyParams(variable, query));
    }
}
