/*
 * Holds invoice details for an order. Its with-setters each assign one field and return this, so a
 * caller can build the body in one chained expression. Field names match their JSON names through
 * the annotations.
 */
package com.zentevia.asiaplay.cloud.apiparam;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateInvoiceParams {

    @Expose
    @SerializedName("address")
    public String address;

    @Expose
    @SerializedName("carrierNumber")
    public String carrierNumber;

    @Expose
    @SerializedName("carrierType")
    public String carrierType;

    /**
     * Because this is a primitive, it serializes as false when withDonate is never called, and
     * print behaves the same way.
     */
    @Expose
    @SerializedName("donate")
    public boolean donate;

    @SerializedName("donateCode")
    public String donateCode;

    @Expose
    @SerializedName("invoiceCarrierId")
    public String invoiceCarrierId;

    @Expose
    @SerializedName("invoiceNumber")
    public String invoiceNumber;

    @Expose
    @SerializedName("orderId")
    public String orderId;

    @Expose
    @SerializedName("print")
    public boolean print;

    @Expose
    @SerializedName("recipient")
    public String recipient;

    @Expose
    @SerializedName("taxId")
    public String taxId;

    @Expose
    @SerializedName("titleName")
    public String titleName;

    @Expose
    @SerializedName("userBillingId")
    public String userBillingId;

    /**
     * Each with-setter changes this instance rather than copying it, so every holder of the same
     * instance sees the change.
     */
    public UpdateInvoiceParams withAddress(String address) {
        this.address = address;
        return this;
    }

    public UpdateInvoiceParams withCarrierNumber(String carrierNumber) {
        this.carrierNumber = carrierNumber;
        return this;
    }

    public UpdateInvoiceParams withCarrierType(String carrierType) {
        this.carrierType = carrierType;
        return this;
    }

    public UpdateInvoiceParams withDonate(boolean donate) {
        this.donate = donate;
        return this;
    }

    public UpdateInvoiceParams withDonateCode(String donateCode) {
        this.donateCode = donateCode;
        return this;
    }

    public UpdateInvoiceParams withInvoiceCarrierId(String invoiceCarrierId) {
        this.invoiceCarrierId = invoiceCarrierId;
        return this;
    }

    public UpdateInvoiceParams withInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
        return this;
    }

    public UpdateInvoiceParams withOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public UpdateInvoiceParams withPrint(boolean print) {
        this.print = print;
        return this;
    }

    public UpdateInvoiceParams withRecipient(String recipient) {
        this.recipient = recipient;
        return this;
    }

    public UpdateInvoiceParams withTaxId(String taxId) {
        this.taxId = taxId;
        return this;
    }

    public UpdateInvoiceParams withTitleName(String titleName) {
        this.titleName = titleName;
        return this;
    }

    public UpdateInvoiceParams withUserBillingId(String userBillingId) {
        this.userBillingId = userBillingId;
        return this;
    }

}
