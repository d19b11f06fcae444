/*
 * Declares a watch logger's lifecycle: start it, configure its properties, send logs tagged by
 * second and type, then stop, recycle and clear it.
 */
package com.zentevia.asiaplayplayerkit.watchlog;

public interface WatchLoggable {
    void start();
    void sendWatchLog(int currentSecond, String type, int playSpeed);
    void sendWatchLog(int currentSecond, String type, String extraString);
    void setProperties(int percentage, String advertiserId, int platform);
    void setProperties(int percentage, String advertiserId, String language);
    void stop();
    void recycle();
    void clear();

}
