/*
 * Input for fetching price plans, holding a program id and plan key plus lists of PricePlanLabel
 * values and Boolean availables, all serialized by Gson under the annotated keys.
 */
package com.zentevia.asiaplay.cloud.model3;

import com.zentevia.asiaplay.cloud.model3.type.PricePlanLabel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetPricePlansInput {

    @SerializedName("programId")
    public String programId;
    @SerializedName("pricePlanKey")
    public String pricePlanKey;
    @SerializedName("labels")
    public List<PricePlanLabel> labels;
    @SerializedName("availables")
    public List<Boolean> availables;
}
