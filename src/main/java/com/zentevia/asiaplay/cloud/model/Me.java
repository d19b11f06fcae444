/*
 * Mutable account profile, filled through setters or restored from a Parcel. Most String fields
 * start as the empty string, so they can be read before being set, but createdDate starts as null.
 * Both setInfo overloads return this so calls can chain, and the five-argument form treats an
 * empty string as "leave unchanged". The Parcel constructor and writeToParcel share one fixed
 * field order, with both booleans packed as bytes.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Me implements Parcelable {

    public String accountId = "";

    public String nickName = "";

    public String cellPhone = "";

    public String email = "";

    public String birthday = "";

    public String gender = "";

    public String accountStatus = "";

    public String accountType = "";

    public String billingAddress = "";

    public String territory = "";

    public String billingId = "";

    public boolean emailValid;

    public boolean newUser;

    /**
     * Unlike the String fields above it has no default, so it stays null until it is set or read
     * from a Parcel.
     */
    public String createdDate;

    /**
     * Codes a gender field may hold. The field is a plain String and is never checked against
     * them.
     */
    public interface Gender {
        String MALE = "1";
        String FEMALE = "0";
    }

    public interface AccountType {
        String ACCOUNT_TYPE_MOBILE = "asiaplay";
        String ACCOUNT_TYPE_FACEBOOK = "facebook";
        String ACCOUNT_TYPE_FOXCONN = "foxconn";
        String ACCOUNT_TYPE_TOPMSO = "topmso";
        String ACCOUNT_TYPE_INDI_HOME = "indihome";
    }

    public interface AccountStatus {
        String BASIC = "basic";
        String PREMIUM = "premium";
        String VIP = "vip";
    }

    public Me() {

    }

    /**
     * Overwrites nickName unconditionally, even with an empty string or null, unlike the
     * five-argument form.
     */
    public Me setInfo(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public Me setInfo(String nickName, String cellPhone, String email, String birthday, String billingAddress) {
        // Comparing with "".equals means a null argument is not treated as empty, so it is stored.
        // Only an exact empty string keeps the current value. For example, setInfo("nick", "",
        // null, "", "") sets nickName to nick and email to null, and leaves the other three fields
        // as they were.
        if (!"".equals(nickName)) {
            this.nickName = nickName;
        }
        if (!"".equals(cellPhone)) {
            this.cellPhone = cellPhone;
        }
        if (!"".equals(email)) {
            this.email = email;
        }
        if (!"".equals(birthday)) {
            this.birthday = birthday;
        }
        if (!"".equals(billingAddress)) {
            this.billingAddress = billingAddress;
        }
        return this;
    }

    /**
     * Must read in writeToParcel's order. A String written as null comes back as null here,
     * replacing the empty-string default.
     */
    public Me(Parcel in) {
        accountId = in.readString();
        nickName = in.readString();
        cellPhone = in.readString();
        email = in.readString();
        birthday = in.readString();
        gender = in.readString();
        accountStatus = in.readString();
        accountType = in.readString();
        billingAddress = in.readString();
        territory = in.readString();
        billingId = in.readString();
        // Each boolean travels as a single byte, and any nonzero byte reads as true.
        emailValid = in.readByte() != 0;
        newUser = in.readByte() != 0;
        createdDate = in.readString();
    }

    public static final Creator<Me> CREATOR = new Creator<Me>() {
        @Override
        public Me createFromParcel(Parcel in) {
            return new Me(in);
        }

        @Override
        public Me[] newArray(int size) {
            return new Me[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(accountId);
        parcel.writeString(nickName);
        parcel.writeString(cellPhone);
        parcel.writeString(email);
        parcel.writeString(birthday);
        parcel.writeString(gender);
        parcel.writeString(accountStatus);
        parcel.writeString(accountType);
        parcel.writeString(billingAddress);
        parcel.writeString(territory);
        parcel.writeString(billingId);
        parcel.writeByte((byte) (emailValid ? 1 : 0));
        parcel.writeByte((byte) (newUser ? 1 : 0));
        parcel.writeString(createdDate);
    }
}
