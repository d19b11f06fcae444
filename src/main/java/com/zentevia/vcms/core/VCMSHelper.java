/*
 * Keeps the host and territory set by setupHostAndTerritory, and obtainDownloadVideoInfo depends
 * on them. It parses the host into the endpoint URL and sends the territory with the request, so
 * setup must come first. The call then builds a GET through VCMSConnectionTask.Builder and runs it
 * synchronously. It maps the JSON "message" object onto VideoDownloadInfo with Gson.
 */
package com.zentevia.vcms.core;

import android.net.Uri;

import com.zentevia.vcms.model.VCMSToken;
import com.zentevia.vcms.model.VideoDownloadInfo;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VCMS calls of the download-to-watch flow. Each call runs on the caller's thread.
 */
public class VCMSHelper
{
    private static final String VCMS_DOWNLOAD_VIDEO_INFO_END_POINT = "api/v1/dtw/video_info";

    private String host;
    private String territory;

    /**
     * Returns this, so setup can be chained straight into obtainDownloadVideoInfo.
     */
    public VCMSHelper setupHostAndTerritory(String host, String territory)
    {
        this.host = host;
        this.territory = territory;
        return this;
    }

    /**
     * Returns the "message" object of the answer, or null when the request fails or the answer
     * is not a 200 with that object.
     */
    public VideoDownloadInfo obtainDownloadVideoInfo(VCMSToken token, String movieId, String deviceModel)
    {
        // The endpoint constant has no leading slash, and Uri.withAppendedPath adds it as an
        // encoded path after the host's own path, so its slashes stay path separators.
        String endPoint = Uri.withAppendedPath(Uri.parse(host), VCMS_DOWNLOAD_VIDEO_INFO_END_POINT).toString();
        // A null token is passed to the builder as a null access token instead of failing here.
        VCMSConnectionTask.VCMSResponse response = new VCMSConnectionTask.Builder(endPoint)
                .parameter("movie_id", movieId)
                .deviceModel(deviceModel)
                .setAccessToken(token != null ? token.token : null)
                .setTerritory(territory)
                .get()
                .createTask()
                .executeConnection();

        if (response == null || response.responseCode != 200 || response.responseBody == null)
        {
            return null;
        }
        try
        {
            // optJSONObject returns null, without throwing, when "message" is missing or is not an
            // object. A body that is not JSON throws JSONException, which is caught below.
            JSONObject message = new JSONObject(response.responseBody).optJSONObject("message");
            // Gson reads the message back from its serialized string, so any field not in
            // VideoDownloadInfo is skipped.
            return message != null ? new Gson().fromJson(message.toString(), VideoDownloadInfo.class) : null;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
