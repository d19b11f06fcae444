package com.zentevia.asiaplay.cloud.model.webCms;

/**
 * The value under the JSON key "1" of a BType. The app reads no field of it.
 */
public class _1_ {
}
