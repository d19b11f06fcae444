package com.zentevia.asiaplay.cloud.model.webCms;

/**
 * The value under the JSON key "2" of a BType. The app reads no field of it.
 */
public class _2_ {
}
