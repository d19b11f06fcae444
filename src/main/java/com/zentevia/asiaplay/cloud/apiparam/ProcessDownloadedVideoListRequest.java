package com.zentevia.asiaplay.cloud.apiparam;

/**
 * Body of the downloaded-video requests of DTWService. The app sets no field of it.
 */
public class ProcessDownloadedVideoListRequest {
}
