/*
 * Holds one group of an experiment as read from JSON by Gson: an id, an enabled flag, and start
 * and end positions stored as floats. Fields map to JSON keys through @SerializedName, and the
 * accessors only read or store them.
 */
package com.zentevia.asiaplay.cloud.model.expmodel;

import com.google.gson.annotations.SerializedName;

public class Group {
    /**
     * Positions are floats, so a missing key reads as 0.0, and nothing checks that start lies
     * below end or within any range.
     */
    @SerializedName("groupEndPosition")
    private float groupEndPosition;
    @SerializedName("groupId")
    private String groupId;
    @SerializedName("groupStartPosition")
    private float groupStartPosition;
    /**
     * A missing enabled key reads as false.
     */
    @SerializedName("enabled")
    private boolean enabled;


    public float getGroupEndPosition(){
        return groupEndPosition;
    }

    public String getGroupId(){
        return groupId;
    }

    public float getGroupStartPosition(){
        return groupStartPosition;
    }

    public boolean isEnabled(){
        return enabled;
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    public void setGroupEndPosition(float groupEndPosition){
        this.groupEndPosition = groupEndPosition;
    }

    public void setGroupId(String groupId){
        this.groupId = groupId;
    }

    public void setGroupStartPosition(float groupStartPosition){
        this.groupStartPosition = groupStartPosition;
    }

    @Override
    public String toString(){
        return
                "Group{" +
                        "groupEndPosition = '" + groupEndPosition + '\'' +
                        ",groupId = '" + groupId + '\'' +
                        ",groupStartPosition = '" + groupStartPosition + '\'' +
                        ",enabled = '" + enabled + '\'' +
                        "}";
    }
}
