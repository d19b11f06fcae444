/*
 * Keeps the "Hard_Bundling" plan key name as a shared string constant.
 */
package com.zentevia.asiaplay.cloud.model.appconfigmodel;

public class AppConfigConstants {
    public interface PlanKeyName {
        String HARD_BUNDLING = "Hard_Bundling";
    }
}
