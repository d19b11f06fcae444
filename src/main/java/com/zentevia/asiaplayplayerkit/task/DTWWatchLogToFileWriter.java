/*
 * Appends one watch-log record per call to a JSON array file in the app's private files directory.
 * Once the current file is full, it rolls over to a new numbered file for the same day.
 * runDTWWatchLogToFile stores the record's values and a UTC submit time. checkAndWrite then picks
 * today's base file yyyy_MM_dd.cpplog or, if that exists, the highest numbered
 * yyyy_MM_dd_N.cpplog. Each write reads the whole file, adds the record built by setWatchLog and
 * rewrites the full array. DTWWatchLogInfoGetter uses getFileName and readFromFile to list and
 * read these files.
 */
package com.zentevia.asiaplayplayerkit.task;

import android.content.Context;
import android.util.Log;

import com.zentevia.asiaplayplayerkit.log.PlayerLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 紀錄到檔案
 */

public final class DTWWatchLogToFileWriter {
    private final String TAG = DTWWatchLogToFileWriter.class.getSimpleName();

    /**
     * Record values set by runDTWWatchLogToFile and copied into each JSON entry by setWatchLog.
     */
    private String launchTime;
    private String firstFrameTime;
    private String appVideoId;
    private String appDeviceId;
    private String appOrderId = "";
    private String submitTime;

    private String videoType;

    private int currentSec = 0;
    private int duration = 0;
    private int currentMaxSec = 0;
    private Context context;

    /**
     * Working array for the file being written. writeToFile sets it to null after a successful
     * write.
     */
    private JSONArray jsonArray;

    /**
     * Suffix for the next rollover file, set by getLastFileName to today's highest number plus
     * one.
     */
    private int listFileNameSize;

    /**
     * Selects between the base name and the numbered name in createFileName. It is reset to false
     * at the start of each runDTWWatchLogToFile call.
     */
    private boolean bIsCreateNewFileName;

    /**
     * The file name starts as the base name because the flag is false at this point. A missing
     * base file means this is today's first record, so the file is created and written as a
     * one-element array.
     */
    private void checkAndWrite() {
        String fileName = createFileName();
        PlayerLogger.d(TAG, "createFileName : " + fileName);

        File file = new File(context.getFilesDir(), fileName);

        if (!file.exists()) {
            PlayerLogger.d(TAG, "Not find File");
            try {
                file.createNewFile();
                jsonArray = new JSONArray();
                readAndSaveFile(jsonArray, fileName);

            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "checkIfFileExists : " + e);
            }
        } else {
            PlayerLogger.d(TAG, "File is already there");
            // When today's base file exists, the record goes to today's highest numbered file
            // instead.
            List<String> fileNameList = getListFilesName(context);
            PlayerLogger.d(TAG, "fileNameList : " + fileNameList);
            // With no numbered file for today, the base name comes back and listFileNameSize
            // becomes 1.
            fileName = getLastFileName(fileNameList);
            PlayerLogger.d(TAG, "lastFileName : " + fileName);
            checkLastFileSize(fileName);

        }
    }

    /**
     * Reads the chosen file and either appends to it or starts the next numbered file. If the file
     * is empty or not a JSON array, the JSONArray constructor throws and this call writes nothing.
     */
    private void checkLastFileSize(String fileName) {
        PlayerLogger.d(TAG, "checkLastFileSize");
        String string = readFromFile(context, fileName);
        try {
            jsonArray = new JSONArray(string);
            PlayerLogger.d(TAG, "checkJsonArraySize : " + String.valueOf(jsonArray.length()));

            // With today's highest numbered file being yyyy_MM_dd_2.cpplog, a full last file leads
            // to a new file named like yyyy_MM_dd_3.cpplog.
            if (checkJsonArraySize(jsonArray) && !string.equals("")) {
                // Setting the flag before createFileName makes it return a numbered name. For
                // example, with the base file full and no numbered files, listFileNameSize is 1
                // and the record goes to yyyy_MM_dd_1.cpplog.
                bIsCreateNewFileName = true;
                PlayerLogger.d(TAG, "create new file");
                jsonArray = new JSONArray();
                fileName = createFileName();
                readAndSaveFile(jsonArray, fileName);
            } else {
                bIsCreateNewFileName = false;
                PlayerLogger.d(TAG, "use last file");
                // Parses the same text again to get a fresh array, then appends this record and
                // rewrites the file.
                jsonArray = new JSONArray(string);
                readAndSaveFile(jsonArray, fileName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "checkLastFileSize : " + e);
        }
    }

    /**
     * The date uses the device's default time zone, while submitTime is formatted in GMT. A record
     * written near midnight can therefore land in a file whose date differs from its submitTime.
     */
    private String createFileName() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd", Locale.ENGLISH);
        String TODAY = sdf.format(new Date());
        if (bIsCreateNewFileName) {
            return TODAY + "_" + listFileNameSize + ".cpplog";
        } else return TODAY + ".cpplog";
    }

    /**
     * Returns today's file with the highest number and records that number plus one in
     * listFileNameSize, which createFileName then uses as the suffix number.
     */
    private String getLastFileName(List<String> names) {
        String today = new SimpleDateFormat("yyyy_MM_dd", Locale.ENGLISH).format(new Date());
        String lastFileName = today + ".cpplog";
        int maxNumber = 0;
        for (int i = 0; names.size() > i; i++) {
            String name = names.get(i);
            if (!name.startsWith(today + "_") || !name.endsWith(".cpplog")) continue;
            try {
                // Takes N from between today's prefix plus underscore and the .cpplog suffix, and
                // skips names whose middle part is not a number. Only N above zero can win, so a
                // file numbered 0 never replaces the base name.
                int number = Integer.parseInt(name.substring(today.length() + 1, name.length() - ".cpplog".length()));
                if (number > maxNumber) {
                    maxNumber = number;
                    lastFileName = name;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        listFileNameSize = maxNumber + 1;
        return lastFileName;
    }

    /**
     * Walks the files directory breadth-first, descending into subdirectories. It returns the bare
     * names of files ending in .cpplog, not their paths.
     */
    private static List<String> getListFilesName(Context context) {
        File parentDir = context.getFilesDir();
        List<String> fileNames = new ArrayList<>();
        Queue<File> files = new LinkedList<>();
        files.addAll(Arrays.asList(parentDir.listFiles()));
        while (!files.isEmpty()) {
            File file = files.remove();
            if (file.isDirectory()) {
                files.addAll(Arrays.asList(file.listFiles())); // isDirectory, add to list.
            } else if (file.getName().endsWith(".cpplog")) {
                fileNames.add(file.getName());
            }
        }
        return fileNames;
    }

    /**
     * Appends the current record to the given array and overwrites the file with the whole array.
     */
    private void readAndSaveFile(JSONArray jsonArray, String fileName) {
        PlayerLogger.d(TAG, "readAndSaveFile");
        try {
            jsonArray.put(setWatchLog());
            writeToFile(String.valueOf(jsonArray), fileName);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "readAndSaveFile" + e);
        }
    }

    private JSONObject setWatchLog() throws JSONException {
        JSONObject watchLog = new JSONObject();
        watchLog.put("currentSecond", currentSec);
        watchLog.put("deviceId", appDeviceId);
        watchLog.put("duration", duration);
        watchLog.put("firstFrameTime", firstFrameTime);
        watchLog.put("launchTime", launchTime);
        watchLog.put("maxSecond", currentMaxSec);
        watchLog.put("orderId", appOrderId);
        watchLog.put("videoId", appVideoId);
        watchLog.put("watchType", videoType);
        watchLog.put("submitTime", submitTime);

        PlayerLogger.d(TAG, "currentSecond : " + currentSec + "\n" +
                "deviceId : " + appDeviceId + "\n" +
                "duration : " + duration + "\n" +
                "firstFrameTime : " + firstFrameTime + "\n" +
                "launchTime : " + launchTime + "\n" +
                "maxSecond : " + currentMaxSec + "\n" +
                "orderId : " + appOrderId + "\n" +
                "videoId : " + appVideoId + "\n" +
                "watchType : " + videoType + "\n" +
                "submitTime : " + submitTime);

        return watchLog;
    }

    private void writeToFile(String data, String fileName) {
        PlayerLogger.d(TAG, "writeToFile");
        try {
            // MODE_PRIVATE replaces the file's contents, so the caller must pass the complete
            // array, not just the new record.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(fileName, Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
            jsonArray = null;
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    /**
     * Joins the file's lines with no separators between them. Returns an empty string when the
     * file is missing or cannot be read.
     */
    public String readFromFile(Context context, String fileName) {

        String ret = "";

        try {
            InputStream inputStream = context.openFileInput(fileName);

            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString;
                StringBuilder stringBuilder = new StringBuilder();

                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (
                FileNotFoundException e) {
            Log.e(TAG, "File not found: " + e.toString());
        } catch (
                IOException e) {
            Log.e(TAG, "Can not read file: " + e.toString());
        }

        return ret;
    }

    public void runDTWWatchLogToFile(String launchTime
            , String firstFrameTime
            , String appDeviceId
            , String videoId
            , String orderId
            , int currentSecond
            , int duration
            , int currentMaxSecond
            , String videoType
            , Context context) {

        this.launchTime = launchTime;
        this.firstFrameTime = firstFrameTime;
        this.appDeviceId = appDeviceId;
        this.appVideoId = videoId;
        this.appOrderId = orderId;
        this.currentSec = currentSecond;
        this.duration = duration;
        this.currentMaxSec = currentMaxSecond;
        this.videoType = videoType;
        this.context = context;

        // Formats the current time in GMT as yyyy-MM-dd'T'HH:mm:ss followed by a literal Z.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        submitTime = format.format(new Date());

        // Resetting the flag makes createFileName return today's base name first. The flag is set
        // again only when a full file forces a rollover.
        bIsCreateNewFileName = false;

        checkAndWrite();
    }

    /**
     * A file counts as full only above 30 entries. A file with 30 still takes a record and reaches
     * 31, and the next call rolls over, so each file holds at most 31 records.
     */
    private boolean checkJsonArraySize(JSONArray jsonArray) {
        return jsonArray.length() > 30;
    }

    /**
     * Public entry point that DTWWatchLogInfoGetter uses to list the stored log files.
     */
    public static List<String> getFileName(Context context) {
        return getListFilesName(context);
    }

}
