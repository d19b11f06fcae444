/*
 * Fetches one token for a movie with an authenticated GET on an AsyncTask, then lets the caller
 * wait for it. runDownloadTokenInfo stores the base URL, movie ID and bearer token in fields the
 * background task reads, and starts the task. result() then blocks up to five seconds for the
 * task's string. That string is the token on HTTP 200, the server's message on 400, and empty
 * otherwise.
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
 * Fetches a download token for a movie from the VCMS server
 */
@Deprecated
final class DownloadTokenInfo {

    private final String TAG = DownloadTokenInfo.class.getSimpleName();

    /**
     * Default base URL, replaced on every runDownloadTokenInfo call.
     */
    private String DOMAIN_NAME_URL = EnvironmentConfiguration.getUATVCMSEnvironmentConfiguration();

    private String mReferenceID = "";
    private String strTokenResult = "";

    private DownloadTokenInfoTask taskDownloadTokenInfo;

    public DownloadTokenInfo() {
    }

    /**
     * Cancels the running task
     */
    public void onCancelled() {
        // Does nothing until runDownloadTokenInfo has created a task.
        if (taskDownloadTokenInfo != null) {
            taskDownloadTokenInfo.onCancelled();
        }
    }

    /**
     * Runs the task
     */
    public void runDownloadTokenInfo(String DOMAIN_NAME_URL, String mReferenceID, String strTokenResult) {
        // doInBackground reads these fields, so they must be set before execute is called below.
        this.DOMAIN_NAME_URL = DOMAIN_NAME_URL;
        this.mReferenceID = mReferenceID;
        this.strTokenResult = strTokenResult;

        // Each run makes a new task because an AsyncTask instance can execute only once; AsyncTask
        // also requires execute to be called from the main thread.
        taskDownloadTokenInfo = new DownloadTokenInfoTask();
        taskDownloadTokenInfo.execute();
    }

    public class DownloadTokenInfoTask extends AsyncTask<Void, Void, String> {
        private DownloadTokenInfoTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Void... voids) {
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            String token = "";

            HttpURLConnection url_con = null;
            try {
                // Uri.Builder encodes the query values; for movie ID 123 the URL becomes base plus
                // path plus ?movie_id=123&device_type=android, followed by the device model, OS
                // version and SDK version parameters.
                Uri.Builder builder = Uri.parse(DOMAIN_NAME_URL + EnvironmentConfiguration.getVCMSDownloadTokenInfoUrlPath()).buildUpon()
                        .appendQueryParameter("movie_id", mReferenceID)
                        .appendQueryParameter("device_type", "android")
                        .appendQueryParameter("device_model", PlayerDevice.getDeviceModel())
                        .appendQueryParameter("os_version", PlayerDevice.getOsVersion())
                        .appendQueryParameter("sdk_version", PlayerDevice.getSdkVersion());

                URL obj = new URL(LocalBackend.rewrite(builder.build().toString()));
                PlayerLogger.d(TAG, String.valueOf(obj));

                url_con = (HttpURLConnection) obj.openConnection();
                url_con.setRequestMethod("GET");
                url_con.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                url_con.setRequestProperty("Accept", "*/*");
                url_con.setRequestProperty("Authorization", "Bearer " + strTokenResult);
                // With redirects off, a 3xx answer matches neither case below, so the empty token
                // is returned.
                url_con.setInstanceFollowRedirects(false);
                url_con.setDoInput(true);

                // Response code
                int responseCode = url_con.getResponseCode();
                PlayerLogger.d(TAG, "DownloadVideoRefreshTokenTask responseCode : " + responseCode);
                String result;
                // Any other status, such as 401 or 500, leaves token empty. A body lacking the
                // expected key throws JSONException, and the catch turns that into the same empty
                // result.
                switch (responseCode) {
                    case HttpURLConnection.HTTP_OK:
                        InputStream inputStream = url_con.getInputStream();
                        result = PlayerNetworkUtils.getStringFromInputStream(inputStream);
                        JSONObject jsonObject = new JSONObject(result);
                        token = jsonObject.getString("token");
                        break;
                    case 400:
                        // an error response body is only available through the error stream
                        InputStream errorStream = url_con.getErrorStream();
                        result = PlayerNetworkUtils.getStringFromInputStream(errorStream);
                        JSONObject jsonError = new JSONObject(result);
                        token = jsonError.getString("message");
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "DeviceInfoTask Exception : " + e);
            } finally {
                // Disconnecting in finally releases the connection on success and failure alike.
                if (url_con != null) {
                    url_con.disconnect();
                }
            }
            return token;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // Logs only whether a value arrived, never the value itself.
            PlayerLogger.d(TAG, "DeviceInfoTask response : " + (s == null || s.isEmpty() ? "empty" : "received"));
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Requires runDownloadTokenInfo to have run first, because the task is null until then. It
     * blocks the calling thread and throws TimeoutException if the task needs more than 5000 ms.
     */
    public String result() throws ExecutionException, InterruptedException, TimeoutException {
        return taskDownloadTokenInfo.get(5000, TimeUnit.MILLISECONDS);
    }
}
