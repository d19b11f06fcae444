/*
 * Completion callbacks: success without data, or failure with an error id and exception.
 */
package com.zentevia.asiaplay.tv.interfaces;

public interface IJsonConfigDownloadListener {
    void onDownloadSuccess();
    void onDownloadError(int errId, Exception error);
}
