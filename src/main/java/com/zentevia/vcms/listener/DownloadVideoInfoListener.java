package com.zentevia.vcms.listener;

import com.zentevia.vcms.model.VideoDownloadInfo;

/**
 * Receives either the resulting download info or a failure status code with response text.
 */
public interface DownloadVideoInfoListener {
    public abstract void onSuccess(VideoDownloadInfo info);

    public abstract void onFail(int statusCode, String responseString);
}
