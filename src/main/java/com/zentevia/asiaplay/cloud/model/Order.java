/*
 * Describes one purchase order as returned by the service, together with string constants for the
 * status, suspension, payment channel, order type and payment info values that its string fields
 * carry. Gson fills the public fields from JSON, with billing bound through an explicit key. The
 * class also moves between Android components as a Parcelable: writeToParcel writes the fields in
 * a fixed sequence, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same sequence. Prices, dates and durations stay raw strings, so any parsing of them is left to
 * callers.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Order implements Parcelable {
    /**
     * Values that orderStatus can hold; Java string comparison is case-sensitive, so a status of
     * "paid" would not equal PAID.
     */
    public interface OrderStatus{
        String PAID = "Paid";
        String EXPIRED = "Expired";
        String RENEW_FAILED = "RenewFailed";
        String ACTIVE = "Active";
        String PAYING = "Paying";
        String SUSPENDED = "Suspended";
        String RENEW_PENDING = "RenewPending";
    }

    /**
     * Values for suspendedStatus; these are all upper case, unlike the mixed-case OrderStatus
     * values, so SuspendedStatus.SUSPENDED and OrderStatus.SUSPENDED are different strings.
     */
    public interface SuspendedStatus{
        String NONE = "NONE";
        String SUSPENDED = "SUSPENDED";
    }

    //payment Type
    public interface PaymentChannelCodeType {
        /**
         * Each constant is a value paymentChannelCode may hold; several constant names differ from
         * the strings they hold, so compare the field with the constant itself and never with its
         * name.
         */
        String Apple_IAP = "Apple_IAP";
        String Google_IAP = "Google_IAP";
        String AllPay = "AllPay";
        String LINE_PAY = "LinePay";
        String SoNetMicro = "So-net-micro";
        String Adyen = "Adyen";
        String FoxConn = "FoxConn";
        String FoxConn_Activation = "FoxConn_Activation";
        String FoxConn_GT = "FoxConn_GT";
        String FAR_EAS_TONE = "FET";
        String TAIWAN_STAR = "TStar_Activation";
        String TSTAR_GT = "TStar_GT";
        String KET_PARTNER_FIRSTMEDIA = "FirstMedia";
        String KET_PARTNER_INDIHOME = "IndiHome";
        String OVO = "OVO";
        String GoPay = "GoPay";
        String LINKAJA = "LINKAJA";
        String DOKU_VA = "DOKU_VA";
        String APTG_ACTIVATION = "APTG_Activation";
        String FIRSTMEDIA_ACTIVATION = "FirstMedia_Activation";
        String FIRSTMEDIA_GT = "FirstMedia_GT";
        String INDIHOME_PROVISION = "IndiHome_Provision";
        String INDIHOME_CHARGE = "IndiHome_Charge";
        String INDIHOME_IPCHECK = "IndiHome_IPcheck";
        String INDIHOME_HARDBUNDLE = "IndiHome_Hardbundling";
        String INDOSAT = "Indosat";
        String PAYMENT_CHANNEL_CODE_TOPMSO_GT = "TopMSO_GT";
        String PAYMENT_CHANNEL_CODE_TOPMSO_ACTIVATION = "TopMSO_Activation";
        String NORDERIA_CHARGE = "NordeRia_Charge";
        String TELEKOMUNIKASI = "TSel";
        String SONET = "SONET";
    }

    /**
     * Values for orderType: the first string marks an order that renews automatically, the second
     * one that does not renew.
     */
    public static final String ORDER_TYPE_AUTO_RENEW = "SVOD_Auto_Renew";
    public static final String ORDER_TYPE_SINGLE_MONTH = "SVOD_No_AutoRenew";

    public interface PaymentInfoKeyCode{
        String HINET = "HINET";
        String CYC_OTP839 = "CYC_OTP839";
        String OTPCHT = "OTPCHT";
        String BRI = "BRI";
        String Permata = "Permata";
        String BCA = "BCA";
        String Mandiri = "Mandiri";
        String Danamon = "Danamon";
        String CYC_HINET = "CYC_HINET";
        String CYC_OTPCHT = "CYC_OTPCHT";
        String APT = "APT";
        String CYC_TCC = "CYC_TCC";
        String OTP839 = "OTP839";
        String TCC = "TCC";
    }

    /**
     * Gson maps the "billing" key here; billing is printed by toString but is neither written to
     * nor read from the Parcel, so an Order rebuilt from a Parcel has billing null.
     */
    @SerializedName("billing")
    public Billing billing;
    /**
     * With Gson's default field naming, each remaining field reads the JSON key of the same name,
     * so renaming a field changes its key; renew_duration, for example, must keep its snake_case
     * to match.
     */
    public String cancelDate;
    public boolean cancelOrder;
    public Invoice invoice;
    public String listPrice;
    public String orderDate;
    public String orderEndDate;
    public String orderId;
    public String orderPrice;
    public String currencyCode;
    public String orderStartDate;
    public String orderStatus;
    public String orderType;
    public String productDescEng;
    public String productDescLocal;
    public String productNameEng;
    public String productNameLocal;
    public String productTitleEng;
    public String productTitleLocal;
    public String promotionCode;
    public String promotionName;
    public String promotionNameEng;
    public String renew_duration;
    public String ticketId;
    public String videoId;
    public String videoTitleEng;
    public String videoTitleLocal;
    public String paymentChannelCode;
    public String suspendedStatus;
    public String svodPricePlanId;
    public String sharedCode;

    public Order() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cancelDate);
        // true is stored as byte 1 and false as byte 0; the constructor maps any non-zero byte
        // back to true.
        dest.writeByte(this.cancelOrder ? (byte) 1 : (byte) 0);
        // writeParcelable also records the invoice's class name so that readParcelable can find
        // its creator; a null invoice is written as a null marker and comes back as null.
        dest.writeParcelable(this.invoice, flags);
        dest.writeString(this.listPrice);
        dest.writeString(this.orderDate);
        dest.writeString(this.orderEndDate);
        dest.writeString(this.orderId);
        dest.writeString(this.orderPrice);
        dest.writeString(this.currencyCode);
        dest.writeString(this.orderStartDate);
        dest.writeString(this.orderStatus);
        dest.writeString(this.orderType);
        dest.writeString(this.productDescEng);
        dest.writeString(this.productDescLocal);
        dest.writeString(this.productNameEng);
        dest.writeString(this.productNameLocal);
        dest.writeString(this.productTitleEng);
        dest.writeString(this.productTitleLocal);
        dest.writeString(this.promotionCode);
        dest.writeString(this.promotionName);
        dest.writeString(this.promotionNameEng);
        dest.writeString(this.renew_duration);
        dest.writeString(this.ticketId);
        dest.writeString(this.videoId);
        dest.writeString(this.videoTitleEng);
        dest.writeString(this.videoTitleLocal);
        dest.writeString(this.paymentChannelCode);
        dest.writeString(this.suspendedStatus);
        dest.writeString(this.svodPricePlanId);
        dest.writeString(this.sharedCode);
    }

    /**
     * Rebuilds an order by reading in exactly the order writeToParcel wrote; billing is never
     * read, so it stays null.
     */
    public Order(Parcel in) {
        this.cancelDate = in.readString();
        this.cancelOrder = in.readByte() != 0;
        // Invoice's class loader lets the Parcel resolve the Invoice class named in the stream
        // when it looks up that class's creator.
        this.invoice = in.readParcelable(Invoice.class.getClassLoader());
        this.listPrice = in.readString();
        this.orderDate = in.readString();
        this.orderEndDate = in.readString();
        this.orderId = in.readString();
        this.orderPrice = in.readString();
        this.currencyCode = in.readString();
        this.orderStartDate = in.readString();
        this.orderStatus = in.readString();
        this.orderType = in.readString();
        this.productDescEng = in.readString();
        this.productDescLocal = in.readString();
        this.productNameEng = in.readString();
        this.productNameLocal = in.readString();
        this.productTitleEng = in.readString();
        this.productTitleLocal = in.readString();
        this.promotionCode = in.readString();
        this.promotionName = in.readString();
        this.promotionNameEng = in.readString();
        this.renew_duration = in.readString();
        this.ticketId = in.readString();
        this.videoId = in.readString();
        this.videoTitleEng = in.readString();
        this.videoTitleLocal = in.readString();
        this.paymentChannelCode = in.readString();
        this.suspendedStatus = in.readString();
        this.svodPricePlanId = in.readString();
        this.sharedCode = in.readString();
    }

    /**
     * Used by the Android framework to rebuild orders from a Parcel; newArray only allocates an
     * array of the given size filled with nulls.
     */
    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    @Override
    public String toString() {
        // Lists every field, billing included; billing and invoice print through their own
        // toString, and string fields are wrapped in single quotes, so a null one prints as
        // 'null'.
        return "Order{" +
                "billing=" + billing +
                ", cancelDate='" + cancelDate + '\'' +
                ", cancelOrder=" + cancelOrder +
                ", invoice=" + invoice +
                ", listPrice='" + listPrice + '\'' +
                ", orderDate='" + orderDate + '\'' +
                ", orderEndDate='" + orderEndDate + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderPrice='" + orderPrice + '\'' +
                ", currencyCode='" + currencyCode + '\'' +
                ", orderStartDate='" + orderStartDate + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", orderType='" + orderType + '\'' +
                ", productDescEng='" + productDescEng + '\'' +
                ", productDescLocal='" + productDescLocal + '\'' +
                ", productNameEng='" + productNameEng + '\'' +
                ", productNameLocal='" + productNameLocal + '\'' +
                ", productTitleEng='" + productTitleEng + '\'' +
                ", productTitleLocal='" + productTitleLocal + '\'' +
                ", promotionCode='" + promotionCode + '\'' +
                ", promotionName='" + promotionName + '\'' +
                ", promotionNameEng='" + promotionNameEng + '\'' +
                ", renew_duration='" + renew_duration + '\'' +
                ", ticketId='" + ticketId + '\'' +
                ", videoId='" + videoId + '\'' +
                ", videoTitleEng='" + videoTitleEng + '\'' +
                ", videoTitleLocal='" + videoTitleLocal + '\'' +
                ", paymentChannelCode='" + paymentChannelCode + '\'' +
                ", suspendedStatus='" + suspendedStatus + '\'' +
                ", svodPricePlanId='" + svodPricePlanId + '\'' +
                ", sharedCode='" + sharedCode + '\'' +
                '}';
    }
}
