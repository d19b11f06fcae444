/*
 * Holds the old and new password, which Gson writes as oldPassword and newPassword; both are set
 * once in the constructor and not checked there.
 */
package com.zentevia.asiaplay.cloud.apiparam;

import com.google.gson.annotations.SerializedName;

public class
        UpdateMyPasswordParams {
    @SerializedName("oldPassword")
    public
    String oldPassword;
    @SerializedName("newPassword")
    public
    String newPassword;

    public
    UpdateMyPasswordParams(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
