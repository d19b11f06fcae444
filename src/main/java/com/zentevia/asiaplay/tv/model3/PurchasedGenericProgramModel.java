/*
 * Pairs one program with the purchase order that applies to it, as a Parcelable holder. Callers
 * build it with the no-argument constructor and then set the public fields directly, and either
 * field may stay null. The Parcel form writes the program first and the order second, and the
 * reading constructor must keep that order.
 */
package com.zentevia.asiaplay.tv.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model.PurchasedOrder;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;

public class PurchasedGenericProgramModel implements Parcelable {
    public GenericProgramModel program;
    /**
     * Stays null when no order is known for the program.
     */
    public PurchasedOrder purchasedOrder;

    public PurchasedGenericProgramModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.program, flags);
        dest.writeParcelable(this.purchasedOrder, flags);
    }

    /**
     * Restores both fields in the order writeToParcel wrote them; each class loader lets the
     * nested Parcelable type be resolved.
     */
    public PurchasedGenericProgramModel(Parcel in) {
        this.program = in.readParcelable(GenericProgramModel.class.getClassLoader());
        this.purchasedOrder = in.readParcelable(PurchasedOrder.class.getClassLoader());
    }

    public static final Creator<PurchasedGenericProgramModel> CREATOR = new Creator<PurchasedGenericProgramModel>() {
        @Override
        public PurchasedGenericProgramModel createFromParcel(Parcel source) {
            return new PurchasedGenericProgramModel(source);
        }

        @Override
        public PurchasedGenericProgramModel[] newArray(int size) {
            return new PurchasedGenericProgramModel[size];
        }
    };
}
