/*
 * Has no fields, so deserializing a reply into it keeps none of its data.
 */
package com.zentevia.asiaplay.cloud.model;

public class DelDownloadedVideoResponse {
}
