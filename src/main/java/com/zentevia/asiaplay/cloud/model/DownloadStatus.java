/*
 * Pairs a video id with its download status string, both public.
 */
package com.zentevia.asiaplay.cloud.model;

public class DownloadStatus {
    public String videoId;
    public String downloadStatus;
}
