/*
 * String constants for the type values an artwork may carry.
 */
package com.zentevia.asiaplay.cloud.model;

public interface ArtWorksType {
    String POST = "Post"; // 海報
    String KEY_VISUAL = "KeyVisual"; // 第一張背景圖片
    String STILL = "Still"; // 劇照
}
