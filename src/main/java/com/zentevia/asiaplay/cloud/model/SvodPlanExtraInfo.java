/*
 * Plain Gson-mapped holder for a subscription plan's hint texts, each in an English and a local
 * variant, plus a recommendation number. Each private field is read and written through its own
 * getter and setter, and toString puts all five into one string.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

public class SvodPlanExtraInfo {
    @SerializedName("morePlanHintEng")
    private String morePlanHintEng;

    @SerializedName("morePlanHintLocal")
    private String morePlanHintLocal;

    @SerializedName("planHintEng")
    private String planHintEng;

    @SerializedName("planHintLocal")
    private String planHintLocal;

    /**
     * Stays 0 when the JSON has no such key, because Gson leaves unset primitive fields at their
     * defaults.
     */
    @SerializedName("recommandation")
    private int recommandation;

    public String getMorePlanHintEng() {
        return morePlanHintEng;
    }

    public String getMorePlanHintLocal() {
        return morePlanHintLocal;
    }

    public String getPlanHintEng() {
        return planHintEng;
    }

    public String getPlanHintLocal() {
        return planHintLocal;
    }

    public int getRecommandation() {
        return recommandation;
    }


    public void setMorePlanHintEng(String morePlanHintEng) {
        this.morePlanHintEng = morePlanHintEng;
    }

    public void setMorePlanHintLocal(String morePlanHintLocal) {
        this.morePlanHintLocal = morePlanHintLocal;
    }

    public void setPlanHintEng(String planHintEng) {
        this.planHintEng = planHintEng;
    }

    public void setPlanHintLocal(String planHintLocal) {
        this.planHintLocal = planHintLocal;
    }

    public void setRecommandation(int recommandation) {
        this.recommandation = recommandation;
    }



    /**
     * Fields come out in a different order than they are declared and the int is quoted too, for
     * example recommandation = '1', so the string is not valid JSON.
     */
    @Override
    public String toString() {
        return
                "SvodPlanExtraInfo{" +
                        "planHintLocal = '" + planHintLocal + '\'' +
                        ",morePlanHintEng = '" + morePlanHintEng + '\'' +
                        ",planHintEng = '" + planHintEng + '\'' +
                        ",recommandation = '" + recommandation + '\'' +
                        ",morePlanHintLocal = '" + morePlanHintLocal + '\'' +
                        "}";
    }
}
