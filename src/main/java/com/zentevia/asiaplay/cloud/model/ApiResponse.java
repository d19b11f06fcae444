/*
 * Wraps one API result: a status code and message, the error and error_description fields, a typed
 * data payload, and device name and id.
 */
package com.zentevia.asiaplay.cloud.model;

public class ApiResponse<T> {
    //Api 結果狀態代碼
    public String code = "-1";
    //Api 結果狀態描述
    public String message = "";

    public String error;

    public String error_description;
    //Api 回傳資料物件
    public T data = null;

    public String deviceName;
    public String deviceId;

    /**
     * Only the exact string "0" counts as success; the default "-1", null or "00" all fail.
     */
    public boolean isSuccess() {
        return code != null && code.equals(Integer.toString(0));
    }
}
