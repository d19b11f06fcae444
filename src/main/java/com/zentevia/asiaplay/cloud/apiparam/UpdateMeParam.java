/*
 * Carries the profile fields for an update request, written by Gson under the JSON keys in each
 * annotation. Each with-method sets one field and returns the same instance, so calls chain in any
 * order, e.g. new UpdateMeParam().withEmail(e).withGender(1).
 */
package com.zentevia.asiaplay.cloud.apiparam;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateMeParam {
    @Expose
    @SerializedName("billingAddress")
    public String billingAddress;
    @Expose
    @SerializedName("birthday")
    public String birthday;
    @Expose
    @SerializedName("cellPhone")
    public String cellPhone;
    @Expose
    @SerializedName("email")
    public String email;
    /**
     * As a primitive int, gender starts at 0 and is written even if withGender is never called,
     * while String fields left unset stay null.
     */
    @Expose
    @SerializedName("gender")
    public int gender;
    @Expose
    @SerializedName("nickName")
    public String nickName;

    public
    UpdateMeParam withBillingAddress(String billingAddress) {
        this.billingAddress = billingAddress;
        return this;
    }

    public
    UpdateMeParam withBirthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    public
    UpdateMeParam withCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
        return this;
    }

    public
    UpdateMeParam withEmail(String email) {
        this.email = email;
        return this;
    }

    public
    UpdateMeParam withGender(int gender) {
        this.gender = gender;
        return this;
    }

    public
    UpdateMeParam withNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }
}
