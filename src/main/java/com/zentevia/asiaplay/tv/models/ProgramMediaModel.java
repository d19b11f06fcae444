/*
 * Holds the playable view of one program or material: identifiers, titles, rating and publish
 * status, audio tracks, duration, video code and id, and start and end times for the intro,
 * beginning, recap and credits segments. It is built from a GenericProgramModel or a
 * GenericMaterialModel, then extended through chained setters for play id, availability, MyPlay
 * and playback note. writeToParcel and the Parcel constructor list the same fields in the same
 * order. MediaPaymentModel copies its id, type and titles from an instance of this class.
 */
package com.zentevia.asiaplay.tv.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model.MyPlay;
import com.zentevia.asiaplay.cloud.models.GenericMaterialModel;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.models.GenericVideoFragmentModel;
import com.zentevia.asiaplay.cloud.modelutils.PublishAndExpiredStatus;

import java.util.List;

public class ProgramMediaModel implements Parcelable, Cloneable {
    public String playId;
    public String programId;
    public String type;
    public String title;
    public String titleEng;
    public String titlePlaying;
    public String ratingType;
    public int publishStatus;
    public String parentId;
    public String videoUrl;
    public List<String> audios;

    public long playDuration;
    public String playVideoCode;
    public String playVideoId;

    /**
     * A value of -1 marks a segment the source did not provide; the program constructor overwrites
     * a start and end pair only when the matching fragment is non-null.
     */
    public long introStartTime = -1;
    public long introEndTime = -1;
    public long beginningStartTime = -1;
    public long beginningEndTime = -1;
    public long recapStartTime = -1;
    public long recapEndTime = -1;
    public long creditsStartTime = -1;
    public long creditsEndTime = -1;

    /**
     * Stays 0 until it is read from a parcel or assigned directly, since no setter changes it.
     */
    public int playbackStatus = 0;
    public String playbackNote;

    public boolean available = false;

    /**
     * Stays null unless setMyPlay or the Parcel constructor assigns it.
     */
    public MyPlay myPlay;

    /**
     * Copies fields one by one; publishStatus is computed by
     * PublishAndExpiredStatus.getGenericStatus instead of copied. audios points to the same list
     * object as the program model, so a change made through either one shows in both. playId,
     * videoUrl and myPlay are left unset here.
     */
    public ProgramMediaModel(GenericProgramModel programModel) {
        this.programId = programModel.id;
        this.type = programModel.type;
        this.title = programModel.title;
        this.titleEng = programModel.titleEng;
        this.titlePlaying = programModel.titlePlaying;
        this.ratingType = programModel.ratingType;
        this.publishStatus = PublishAndExpiredStatus.getGenericStatus(programModel);
        this.parentId = programModel.parentId;
        this.audios = programModel.audios;
        this.playDuration = programModel.playDuration;
        this.playVideoCode = programModel.playVideoCode;
        this.playVideoId = programModel.playVideoId;

        GenericVideoFragmentModel intro = programModel.intro;
        // For an intro with startTime 5 and endTime 90, introStartTime becomes 5 and introEndTime
        // 90; with no intro, both stay -1.
        if (intro != null) {
            this.introStartTime = intro.startTime;
            this.introEndTime = intro.endTime;
        }

        GenericVideoFragmentModel beginning = programModel.beginning;
        if (beginning != null) {
            this.beginningStartTime = beginning.startTime;
            this.beginningEndTime = beginning.endTime;
        }

        GenericVideoFragmentModel recap = programModel.recap;
        if (recap != null) {
            this.recapStartTime = recap.startTime;
            this.recapEndTime = recap.endTime;
        }

        GenericVideoFragmentModel credits = programModel.credits;
        if (credits != null) {
            this.creditsStartTime = credits.startTime;
            this.creditsEndTime = credits.endTime;
        }
    }

    /**
     * A material sets only id, title and videoUrl; type, publishStatus and audios keep their
     * defaults, and every segment time stays -1.
     */
    public ProgramMediaModel(GenericMaterialModel material) {
        this.programId = material.id;
        this.title = material.title;
        this.videoUrl = material.videoUrl;
    }

    public boolean isAvailable() {
        return available;
    }

    public MyPlay getMyPlay() {
        return myPlay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.playId);
        dest.writeString(this.programId);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.titleEng);
        dest.writeString(this.titlePlaying);
        dest.writeString(this.ratingType);
        dest.writeInt(this.publishStatus);
        dest.writeString(this.parentId);
        dest.writeString(videoUrl);
        // writeStringList records a null list as a marker, and createStringArrayList returns null
        // for it, so a missing list stays null after the round trip.
        dest.writeStringList(audios);
        dest.writeLong(this.playDuration);
        dest.writeString(this.playVideoCode);
        dest.writeString(this.playVideoId);
        dest.writeLong(this.introStartTime);
        dest.writeLong(this.introEndTime);
        dest.writeLong(this.beginningStartTime);
        dest.writeLong(this.beginningEndTime);
        dest.writeLong(this.recapStartTime);
        dest.writeLong(this.recapEndTime);
        dest.writeLong(this.creditsStartTime);
        dest.writeLong(this.creditsEndTime);
        dest.writeParcelable(this.myPlay, flags);
        dest.writeInt(this.playbackStatus);
        dest.writeString(this.playbackNote);
        // The boolean is stored as 1 or 0, and the reader treats any positive value as true.
        dest.writeInt(this.available ? 1 : 0);
    }

    /**
     * Reads in the order writeToParcel writes. myPlay sits between the segment times and
     * playbackStatus on both sides, so a new field must be added at the same place in each.
     */
    public ProgramMediaModel(Parcel source) {
        this.playId = source.readString();
        this.programId = source.readString();
        this.type = source.readString();
        this.title = source.readString();
        this.titleEng = source.readString();
        this.titlePlaying = source.readString();
        this.ratingType = source.readString();
        this.publishStatus = source.readInt();
        this.parentId = source.readString();
        this.videoUrl = source.readString();
        this.audios = source.createStringArrayList();
        this.playDuration = source.readLong();
        this.playVideoCode = source.readString();
        this.playVideoId = source.readString();
        this.introStartTime = source.readLong();
        this.introEndTime = source.readLong();
        this.beginningStartTime = source.readLong();
        this.beginningEndTime = source.readLong();
        this.recapStartTime = source.readLong();
        this.recapEndTime = source.readLong();
        this.creditsStartTime = source.readLong();
        this.creditsEndTime = source.readLong();
        this.myPlay = source.readParcelable(MyPlay.class.getClassLoader());
        this.playbackStatus = source.readInt();
        this.playbackNote = source.readString();
        this.available = source.readInt() > 0;
    }

    public static final Parcelable.Creator<ProgramMediaModel> CREATOR = new Parcelable.Creator<ProgramMediaModel>() {
        @Override
        public ProgramMediaModel createFromParcel(Parcel source) {
            return new ProgramMediaModel(source);
        }

        @Override
        public ProgramMediaModel[] newArray(int size) {
            return new ProgramMediaModel[size];
        }
    };

    public String getPlaybackNote() {
        return this.playbackNote;
    }

    public int getPlaybackStatus() {
        return this.playbackStatus;
    }

    public String getPlayId() {
        return this.playId;
    }

    /**
     * The setters return this so calls can be chained, for example new
     * ProgramMediaModel(program).setPlayId(id).setAvailable(true).
     */
    public ProgramMediaModel setAvailable(boolean available) {
        this.available = available;
        return this;
    }

    public ProgramMediaModel setMyPlay(MyPlay myPlay) {
        this.myPlay = myPlay;
        return this;
    }

    public ProgramMediaModel setPlaybackNote(String note) {
        this.playbackNote = note;
        return this;
    }

    public ProgramMediaModel setPlayId(String playId) {
        this.playId = playId;
        return this;
    }
}
