/*
 * Carries a single status string for a download status update request.
 */
package com.zentevia.asiaplay.cloud.apiparam;

public class DownloadStatusUpdateParam {
    public String status;
}
