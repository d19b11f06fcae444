/*
 * Carries AES content decryption parameters (a key, an IV and the decrypted byte length) and
 * parcels them for passing between Android components.
 */
package com.zentevia.vcms.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AESInfo implements Parcelable {
    //Decrypted content key
    public byte[] encryptionKey;
    //Encrypted content IV
    public byte[] encryptionIv;
    //Decrypted content byte length
    public int decryptContentLen;

    /**
     * Keeps references to the given arrays, so later changes to those arrays show through in this
     * object.
     */
    public AESInfo(byte[] encryptionKey, byte[] encryptionIv, int decryptContentLen) {
        this.encryptionKey = encryptionKey;
        this.encryptionIv = encryptionIv;
        this.decryptContentLen = decryptContentLen;
    }

    public static final Creator<AESInfo> CREATOR = new Creator<AESInfo>() {
        @Override
        public AESInfo createFromParcel(Parcel source) {
            return new AESInfo(source);
        }

        @Override
        public AESInfo[] newArray(int size) {
            return new AESInfo[size];
        }
    };

    /**
     * Byte arrays are written with a length prefix, so a null array reads back as null; key, IV
     * and length must be read back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.encryptionKey);
        dest.writeByteArray(this.encryptionIv);
        dest.writeInt(decryptContentLen);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AESInfo(Parcel in) {
        this.encryptionKey = in.createByteArray();
        this.encryptionIv = in.createByteArray();
        this.decryptContentLen = in.readInt();
    }
}
