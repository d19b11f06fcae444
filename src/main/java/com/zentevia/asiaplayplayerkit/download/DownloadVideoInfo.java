/*
 * Fetches download video info for a movie with an authenticated GET on an AsyncTask, then lets the
 * caller wait for it. runDownloadVideoInfo stores the base URL, movie ID and bearer token in
 * fields the background task reads, and starts the task. result() then blocks up to five seconds
 * for the task's JSON object. That object is the message object of a 200 or 400 response, and null
 * for any other status or any failure.
 */
package com.zentevia.asiaplayplayerkit.download;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.zentevia.asiaplay.cloud.LocalBackend;
import com.zentevia.asiaplayplayerkit.log.PlayerLogger;
import com.zentevia.asiaplayplayerkit.type.EnvironmentConfiguration;
import com.zentevia.asiaplayplayerkit.util.PlayerNetworkUtils;
import com.zentevia.streaming.core.PlayerDevice;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

/**
 * A helper class
 * Fetches download video info for a movie from the VCMS server
 */

@Deprecated
final class DownloadVideoInfo {

    private final String TAG = DownloadVideoInfo.class.getSimpleName();

    /**
     * Default base URL, replaced on every runDownloadVideoInfo call.
     */
    private String DOMAIN_NAME_URL = EnvironmentConfiguration.getUATVCMSEnvironmentConfiguration();

    private String mReferenceID = "";
    private String strTokenResult = "";


    private DownloadVideoInfoTask taskDownloadVideoInfo;

    public DownloadVideoInfo() {
    }

    /**
     * Cancels the running task
     */
    public void onCancelled() {
        // Does nothing until runDownloadVideoInfo has created a task.
        if (taskDownloadVideoInfo != null) {
            taskDownloadVideoInfo.onCancelled();
        }
    }

    /**
     * Runs the task
     */
    public void runDownloadVideoInfo(String DOMAIN_NAME_URL, String mReferenceID, String strTokenResult) {
        // doInBackground reads these fields, so they must be set before execute is called below.
        this.DOMAIN_NAME_URL = DOMAIN_NAME_URL;
        this.mReferenceID = mReferenceID;
        this.strTokenResult = strTokenResult;

        // Each run makes a new task because an AsyncTask instance can execute only once; AsyncTask
        // also requires execute to be called from the main thread.
        taskDownloadVideoInfo = new DownloadVideoInfoTask();
        taskDownloadVideoInfo.execute();
    }

    public class DownloadVideoInfoTask extends AsyncTask<Object, Object, JSONObject> {
        private DownloadVideoInfoTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public JSONObject doInBackground(Object... objects) {
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            JSONObject mJSONObject = null;

            HttpURLConnection urlConnection = null;
            try {
                // Uri.Builder encodes the query values; for movie ID 123 the URL becomes base plus
                // path plus ?movie_id=123&device_type=android, followed by the device model, OS
                // version and SDK version parameters.
                Uri.Builder builder = Uri.parse(DOMAIN_NAME_URL + EnvironmentConfiguration.getVCMSDownloadVideoInfoUrlPath()).buildUpon()
                        .appendQueryParameter("movie_id", mReferenceID)
                        .appendQueryParameter("device_type", "android")
                        .appendQueryParameter("device_model", PlayerDevice.getDeviceModel())
                        .appendQueryParameter("os_version", PlayerDevice.getOsVersion())
                        .appendQueryParameter("sdk_version", PlayerDevice.getSdkVersion());

                URL obj = new URL(LocalBackend.rewrite(builder.build().toString()));
                PlayerLogger.d(TAG, String.valueOf(obj));

                urlConnection = (HttpURLConnection) obj.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                urlConnection.setRequestProperty("Accept", "*/*");
                urlConnection.setRequestProperty("Authorization", "Bearer " + strTokenResult);
                // With redirects off, a 3xx answer matches neither case below, so null is
                // returned.
                urlConnection.setInstanceFollowRedirects(false);
                urlConnection.setDoInput(true);

                // Response code
                int responseCode = urlConnection.getResponseCode();
                PlayerLogger.d(TAG, "DownloadVideoInfoTask responseCode : " + responseCode);
                String result;
                // In both handled cases message must itself be a JSON object: a 200 body of
                // {"message":{"a":1}} returns {"a":1}, while a string message makes getJSONObject
                // throw and the catch leaves the result null. Other statuses also return null.
                switch (responseCode) {
                    case HttpURLConnection.HTTP_OK:
                        InputStream inputStream = urlConnection.getInputStream();
                        result = PlayerNetworkUtils.getStringFromInputStream(inputStream);
                        JSONObject jsonObject = new JSONObject(result);
                        mJSONObject = jsonObject.getJSONObject("message");
                        break;
                    case 400:
                        // an error response body is only available through the error stream
                        InputStream errorStream = urlConnection.getErrorStream();
                        result = PlayerNetworkUtils.getStringFromInputStream(errorStream);
                        JSONObject jsonError = new JSONObject(result);
                        mJSONObject = jsonError.getJSONObject("message");
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "DownloadVideoInfoTask Exception : " + e);
            } finally {
                // Disconnecting in finally releases the connection on success and failure alike.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return mJSONObject;
        }

        @Override
        public void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // Logs the whole returned object, or null when nothing was parsed.
            PlayerLogger.d(TAG, "DownloadVideoInfoTask response : " + jsonObject);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Requires runDownloadVideoInfo to have run first, because the task is null until then. It
     * blocks the calling thread and throws TimeoutException if the task needs more than 5000 ms.
     */
    public JSONObject result() throws ExecutionException, InterruptedException, TimeoutException {
        return taskDownloadVideoInfo.get(5000, TimeUnit.MILLISECONDS);
    }
}
