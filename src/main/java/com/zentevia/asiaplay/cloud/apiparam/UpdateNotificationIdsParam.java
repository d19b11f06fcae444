/*
 * Collects message ids through Builder.messageId and hands them to build, which returns a param
 * that Gson writes under messageIds.
 */
package com.zentevia.asiaplay.cloud.apiparam;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class
        UpdateNotificationIdsParam {
    @SerializedName("messageIds")
    public
    List<String> messageIds;

    public static
    class Builder {
        public List<String> idList;

        public Builder() {
            idList = new ArrayList<>(3);
        }

        public
        UpdateNotificationIdsParam build() {
            UpdateNotificationIdsParam param = new UpdateNotificationIdsParam();
            // The builder's own list is assigned, not copied, so ids added after build also show
            // up in the built param.
            param.messageIds = idList;
            return param;
        }

        public
        Builder messageId(String id) {
            // Null and empty ids are dropped, so messageId(null).messageId("a") leaves a list of
            // one.
            if (id != null && !id.isEmpty()) {
                idList.add(id);
            }

            return this;
        }
    }
}
