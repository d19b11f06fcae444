/*
 * Uploads stored watch-log files. runWatchLog reads up to five .cpplog files that
 * DTWWatchLogToFileWriter keeps in app storage and parses each one as a JSON array. Each array
 * goes to one shared VCMSConnectionTask.Builder, tagged with its file name. The constructor sets
 * that builder up once as a POST to the service URL with token and territory, and makes this
 * object its callback. taskFinish reads the integer code from the response and passes the result
 * and code to the listener registered with setDTWWatchLogInfoEventListener.
 */
package com.zentevia.asiaplayplayerkit.task;

import android.content.Context;

import com.zentevia.asiaplayplayerkit.log.PlayerLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DTWWatchLogInfoGetter implements VCMSRequestTaskResult{
    private final String TAG = DTWWatchLogInfoGetter.class.getSimpleName();
    private Context context;

    private VCMSConnectionTask.Builder httpUrlConnectionTaskBuilder;

    public DTWWatchLogInfoEvent dtwWatchLogInfoEvent;

    public void setDTWWatchLogInfoEventListener(DTWWatchLogInfoEvent listener) {
        this.dtwWatchLogInfoEvent = listener;
    }

    public interface DTWWatchLogInfoEvent {
        void onDTWWatchLogInfoEvent(String desEncryptStr, int code, String tag);
    }


    public DTWWatchLogInfoGetter(Context context, String serviceUrl, String token, String territory) {

        this.context = context;
        httpUrlConnectionTaskBuilder = new VCMSConnectionTask.Builder();

        httpUrlConnectionTaskBuilder.setUrl(serviceUrl);
        httpUrlConnectionTaskBuilder.setAccessToken(token);
        httpUrlConnectionTaskBuilder.post();
        httpUrlConnectionTaskBuilder.setTerritory(territory);
        httpUrlConnectionTaskBuilder.setCallback(this);

    }

    @Override
    public int getCode(String response) throws JSONException {
        return new JSONObject(response).getInt("code");
    }

    @Override
    public String getMessage(String response) throws JSONException {
        return new JSONObject(response).getString("message");
    }

    public void runWatchLog() {

        // Counts the .cpplog names under the files directory and caps the count at five. For
        // example, eight stored files give five.
        int fileCount = DTWWatchLogToFileWriter.getFileName(context).size();
        if (fileCount > 5) {
            fileCount = 5;
        }

        PlayerLogger.d(TAG, "fileCount : " + fileCount);

        for (int i = 0; i < fileCount; i++) {

            try {

                // The listing is fetched again on each pass and indexed by position.
                // File.listFiles does not guarantee any order, so the directory listing decides
                // which five files are used.
                String fileName = DTWWatchLogToFileWriter.getFileName(context).get(i);
                String logData = new DTWWatchLogToFileWriter().readFromFile(context, fileName);
                JSONArray jsonArray = new JSONArray(logData);
                // The builder is shared, so each file's data and tag replace the previous file's
                // values before createConnectionTask is called.
                httpUrlConnectionTaskBuilder.setData(jsonArray);
                httpUrlConnectionTaskBuilder.tag(fileName);
                httpUrlConnectionTaskBuilder.createConnectionTask();
                PlayerLogger.d(TAG, "fileName : " + fileName);

            } catch (JSONException e) {
                // A file that is not a valid JSON array ends the loop, so the remaining files are
                // left for a later run. This includes an empty file, and readFromFile also returns
                // an empty string on read errors.
                e.printStackTrace();
                break;
            }

        }


    }

    @Override
    public void taskFinish(String result, int responseCode, String tag, String oneForcedChannelId) {

        PlayerLogger.e(TAG, "DownloadAESLicense result " + result + ", responseCode : " + responseCode);

        try {

            // The listener is optional. getCode throws JSONException when the response is not a
            // JSON object with an integer code, and then the listener is not called.
            if (null != dtwWatchLogInfoEvent)
                dtwWatchLogInfoEvent.onDTWWatchLogInfoEvent(result, getCode(result), oneForcedChannelId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCancel() {
        VCMSRequestTaskResult.super.onCancel();
    }
}
