/*
 * String keys for request extras; OfflineDTWCMSPlayerWatcher reads device, resource and order IDs
 * from its Bundle with them.
 */
package com.zentevia.asiaplayplayerkit.player;

/**
 * 存放特別 key 用 以便外部其他功能可以取存 業務功能性資料
 */
public class PlayRequestMetadata {
    public static final String KEY_USER_DEVICE_ID = "USER_DEVICE_ID";
    public static final String KEY_RESOURCE_ID = "RESOURCE_ID";
    public static final String KEY_USER_IDENTIFIER = "USER_IDENTIFIER";
    public static final String KEY_USER_ORDER_ID = "USER_ORDER_ID"; // 訂單參數

}
