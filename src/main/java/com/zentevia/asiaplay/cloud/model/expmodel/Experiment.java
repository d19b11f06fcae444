/*
 * Holds one experiment definition read from JSON by Gson, with each field bound to the JSON key
 * named in its @SerializedName annotation. The getters and setters only read or store values, with
 * no checks or conversion. The groups list carries Group entries, each with its own positions and
 * enabled flag.
 */
package com.zentevia.asiaplay.cloud.model.expmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Experiment {
    /**
     * String values, including both dates, are kept exactly as received and nothing here parses
     * them, so a key absent from the JSON leaves its field null.
     */
    @SerializedName("random")
    private String random;
    @SerializedName("endDate")
    private String endDate;
    @SerializedName("description")
    private String description;
    /**
     * Null when the JSON has no groups key, so callers must check before iterating.
     */
    @SerializedName("groups")
    private List<Group> groups;
    @SerializedName("startDate")
    private String startDate;
    /**
     * A primitive, so a missing enabled key reads as false rather than null.
     */
    @SerializedName("enabled")
    private boolean enabled;
    @SerializedName("expId")
    private String expId;
    @SerializedName("tag")
    private String tag;


    public String getDescription(){
        return description;
    }

    public boolean isEnabled(){
        return enabled;
    }

    public String getEndDate(){
        return endDate;
    }

    public String getStartDate(){
        return startDate;
    }

    public String getRandom(){
        return random;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<Group> getGroups(){
        return groups;
    }

    public String getExpId(){
        return expId;
    }

    public String getTag() {
        return tag;
    }

    public void setDescription(String description){
        this.description = description;
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    public void setEndDate(String endDate){
        this.endDate = endDate;
    }

    public void setStartDate(String startDate){
        this.startDate = startDate;
    }

    public void setRandom(String random){
        this.random = random;
    }

    public void setGroups(List<Group> groups){
        this.groups = groups;
    }

    public void setExpId(String expId){
        this.expId = expId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString(){
        // Builds a one-line dump of the fields; the class defines no equals or hashCode, so two
        // experiments compare by identity.
        return
                "Experiment{" +
                        "random = '" + random + '\'' +
                        ",endDate = '" + endDate + '\'' +
                        ",description = '" + description + '\'' +
                        ",groups = '" + groups + '\'' +
                        ",startDate = '" + startDate + '\'' +
                        ",enabled = '" + enabled + '\'' +
                        ",expId = '" + expId + '\'' +
                        "}";
    }
}
