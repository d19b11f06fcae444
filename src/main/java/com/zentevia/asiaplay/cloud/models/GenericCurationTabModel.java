/*
 * Describes one curation tab and carries it through Android parcels. It holds naming and type
 * strings, a version, a title and description, a call-to-action, a split flag, a genre block,
 * curations, a title image, banner poster sets and a set of four title images. writeToParcel
 * writes the fields in declaration order and the Parcel constructor reads them back in the same
 * order, so anything inserted on one side must be matched on the other. Two nested Parcelables
 * complete the file: a four-string call-to-action, and a group of focused and unfocused title
 * posters for mobile and TV.
 */
package com.zentevia.asiaplay.cloud.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GenericCurationTabModel implements Parcelable {
    public String name;
    public String type;
    public int version;
    public String title;
    public String description;
    /**
     * cta may be null. writeParcelable records a null marker for it, and readParcelable returns
     * null for that marker.
     */
    public GenericCurationCtaModel cta;
    public boolean split;
    public GenericCurationGenresModel genre;
    public List<GenericCurationModel> curationList;
    public GenericPosterModel titleImage;
    public List<GenericPostersModel> bannerList;
    public GenericCurationTabTitlePostersModel titleImages;

    public GenericCurationTabModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeInt(this.version);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeParcelable(this.cta, flags);
        // split is stored as a single byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(this.split ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.genre, flags);
        dest.writeTypedList(this.curationList);
        // titleImage is a single GenericPosterModel, separate from the four-poster titleImages
        // written last.
        dest.writeParcelable(this.titleImage, flags);
        // bannerList holds GenericPostersModel elements, each rebuilt with that class's CREATOR. A
        // null list reads back as null.
        dest.writeTypedList(this.bannerList);
        dest.writeParcelable(this.titleImages, flags);
    }

    public GenericCurationTabModel(Parcel in) {
        this.name = in.readString();
        this.type = in.readString();
        this.version = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.cta = in.readParcelable(GenericCurationCtaModel.class.getClassLoader());
        this.split = in.readByte() != 0;
        this.genre = in.readParcelable(GenericCurationGenresModel.class.getClassLoader());
        // Each curation in the tab is rebuilt through GenericCurationModel.CREATOR, which reads
        // its own fields, enums included, in its own fixed order.
        this.curationList = in.createTypedArrayList(GenericCurationModel.CREATOR);
        this.titleImage = in.readParcelable(GenericPosterModel.class.getClassLoader());
        this.bannerList = in.createTypedArrayList(GenericPostersModel.CREATOR);
        this.titleImages = in.readParcelable(GenericCurationTabTitlePostersModel.class.getClassLoader());
    }

    public static final Creator<GenericCurationTabModel> CREATOR = new Creator<GenericCurationTabModel>() {
        @Override
        public GenericCurationTabModel createFromParcel(Parcel source) {
            return new GenericCurationTabModel(source);
        }

        @Override
        public GenericCurationTabModel[] newArray(int size) {
            return new GenericCurationTabModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The four action fields are plain strings written and read in declaration order, and any of
     * them may be null.
     */
    public static class GenericCurationCtaModel implements Parcelable {
        public String type;
        public String actionTitle;
        public String action;
        public String actionUrl;

        public GenericCurationCtaModel() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.type);
            dest.writeString(this.actionTitle);
            dest.writeString(this.action);
            dest.writeString(this.actionUrl);
        }

        public GenericCurationCtaModel(Parcel in) {
            this.type = in.readString();
            this.actionTitle = in.readString();
            this.action = in.readString();
            this.actionUrl = in.readString();
        }

        public static final Creator<GenericCurationCtaModel> CREATOR = new Creator<GenericCurationCtaModel>() {
            @Override
            public GenericCurationCtaModel createFromParcel(Parcel source) {
                return new GenericCurationCtaModel(source);
            }

            @Override
            public GenericCurationCtaModel[] newArray(int size) {
                return new GenericCurationCtaModel[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Holds four independent posters, one for each pairing of device class and focus state.
     * writeToParcel and the Parcel constructor both go mobileFocused, mobileUnfocused, tvFocused,
     * tvUnfocused.
     */
    public static class GenericCurationTabTitlePostersModel implements Parcelable {
        public GenericPosterModel mobileFocused;
        public GenericPosterModel mobileUnfocused;
        public GenericPosterModel tvFocused;
        public GenericPosterModel tvUnfocused;

        public GenericCurationTabTitlePostersModel() {
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.mobileFocused, flags);
            dest.writeParcelable(this.mobileUnfocused, flags);
            dest.writeParcelable(this.tvFocused, flags);
            dest.writeParcelable(this.tvUnfocused, flags);
        }

        public GenericCurationTabTitlePostersModel(Parcel in) {
            // All four reads use GenericPosterModel's class loader to resolve the class name
            // stored ahead of each poster. Because the slots share one type, swapping two reads
            // would swap the images without any error.
            this.mobileFocused = in.readParcelable(GenericPosterModel.class.getClassLoader());
            this.mobileUnfocused = in.readParcelable(GenericPosterModel.class.getClassLoader());
            this.tvFocused = in.readParcelable(GenericPosterModel.class.getClassLoader());
            this.tvUnfocused = in.readParcelable(GenericPosterModel.class.getClassLoader());
        }

        public static final Creator<GenericCurationTabTitlePostersModel> CREATOR = new Creator<GenericCurationTabTitlePostersModel>() {
            @Override
            public GenericCurationTabTitlePostersModel createFromParcel(Parcel source) {
                return new GenericCurationTabTitlePostersModel(source);
            }

            @Override
            public GenericCurationTabTitlePostersModel[] newArray(int size) {
                return new GenericCurationTabTitlePostersModel[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
