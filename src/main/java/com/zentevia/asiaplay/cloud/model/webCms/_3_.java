package com.zentevia.asiaplay.cloud.model.webCms;

/**
 * The value under the JSON key "3" of a BType. The app reads no field of it.
 */
public class _3_ {
}
