/*
 * Carries what a payment step needs about one media item: id, type and titles copied from a
 * ProgramMediaModel, plus optional pricing data (a price plan scenario, a play scenario output
 * with its behavior type, price plan labels) and a free-text note. Three constructors cover media
 * only, media with a play-scenario result, and an empty instance. Labels and the note are added
 * afterwards through setters. The object is Parcelable, and its write and read sequences must stay
 * aligned field by field.
 */
package com.zentevia.asiaplay.tv.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.GqlPricePlanScenario;
import com.zentevia.asiaplay.cloud.model3.type.PricePlanLabel;
import com.zentevia.asiaplay.cloud.model3.type.PricePlanScenarioBehaviorType;
import com.zentevia.asiaplay.cloud.models.GenericPlayScenarioOutput;
import com.zentevia.asiaplay.cloud.utils.ParcelUtils;

import java.util.List;

public class MediaPaymentModel implements Parcelable {

    public ProgramMediaModel programMedia;
    public String mediaId;
    public String type;
    public String title;
    public String titleEng;
    public String ratingType;

    public String note;

    /**
     * Neither object-building constructor sets this; it gets a value only from a parcel or by
     * direct assignment.
     */
    public GqlPricePlanScenario pricePlanScenario;
    public GenericPlayScenarioOutput playScenarioOutput;
    public List<PricePlanLabel> pricePlanLabels;
    public PricePlanScenarioBehaviorType behaviorType;

    /**
     * Reads id, type and titles from programMedia, so a null argument throws NullPointerException;
     * ratingType starts null instead of taking the media's own rating, and playScenarioOutput and
     * note keep their default null.
     */
    public MediaPaymentModel(ProgramMediaModel programMedia) {
        this.programMedia = programMedia;

        this.mediaId = programMedia.programId;
        this.type = programMedia.type;
        this.title = programMedia.title;
        this.titleEng = programMedia.titleEng;
        this.ratingType = null;

        this.pricePlanScenario = null;
        this.behaviorType = null;
        this.pricePlanLabels = null;
    }

    /**
     * Both arguments must be non-null because fields are read from each; behaviorType is taken
     * from the play scenario output, while pricePlanScenario keeps its default null.
     */
    public MediaPaymentModel(GenericPlayScenarioOutput playScenarioOutput, ProgramMediaModel programMedia) {
        this.programMedia = programMedia;
        this.mediaId = programMedia.programId;
        this.type = programMedia.type;
        this.title = programMedia.title;
        this.titleEng = programMedia.titleEng;
        this.ratingType = null;

        this.playScenarioOutput = playScenarioOutput;
        this.behaviorType = playScenarioOutput.behaviorType;
        this.pricePlanLabels = null;
    }

    /**
     * Every field stays null until it is assigned directly or through a setter.
     */
    public MediaPaymentModel() {
        this.programMedia = null;
        this.mediaId = null;
        this.type = null;
        this.title = null;
        this.titleEng = null;
        this.ratingType = null;

        this.pricePlanScenario = null;
        this.behaviorType = null;
        this.pricePlanLabels = null;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPricePlanLabels(List<PricePlanLabel> pricePlanLabels) {
        this.pricePlanLabels = pricePlanLabels;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.programMedia, flags);
        dest.writeString(this.mediaId);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.titleEng);
        dest.writeString(this.ratingType);

        // playScenarioOutput is written before pricePlanScenario, and the constructor reads them
        // in that same order.
        dest.writeParcelable(this.playScenarioOutput, flags);
        dest.writeParcelable(this.pricePlanScenario, flags);
        // behaviorType and pricePlanLabels go through ParcelUtils helpers, so the matching reads
        // are ParcelUtils.readEnum and ParcelUtils.readEnumList in the same order.
        ParcelUtils.writeEnum(this.behaviorType, dest);
        ParcelUtils.writeEnumList(this.pricePlanLabels, dest);
        // The note goes last, so the constructor reads it last; a new field has to be added at the
        // same position on both sides.
        dest.writeString(this.note);
    }

    /**
     * Mirrors writeToParcel: six media fields, two nested Parcelables, the enum, the enum list,
     * then the note. One read out of place shifts every read that follows it.
     */
    public MediaPaymentModel(Parcel source) {
        this.programMedia = source.readParcelable(ProgramMediaModel.class.getClassLoader());
        this.mediaId = source.readString();
        this.type = source.readString();
        this.title = source.readString();
        this.titleEng = source.readString();
        this.ratingType = source.readString();

        this.playScenarioOutput = source.readParcelable(GenericPlayScenarioOutput.class.getClassLoader());
        this.pricePlanScenario = source.readParcelable(GqlPricePlanScenario.class.getClassLoader());
        this.behaviorType = ParcelUtils.readEnum(PricePlanScenarioBehaviorType.class, source);
        this.pricePlanLabels = ParcelUtils.readEnumList(PricePlanLabel.class, source);
        this.note = source.readString();
    }

    public static final Parcelable.Creator<MediaPaymentModel> CREATOR = new Parcelable.Creator<MediaPaymentModel>() {
        public MediaPaymentModel createFromParcel(Parcel source) {
            return new MediaPaymentModel(source);
        }

        public MediaPaymentModel[] newArray(int size) {
            return new MediaPaymentModel[size];
        }
    };
}
