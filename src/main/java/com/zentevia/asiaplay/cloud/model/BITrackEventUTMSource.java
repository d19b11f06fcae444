/*
 * Plain holder of five public campaign strings with no behavior.
 */
package com.zentevia.asiaplay.cloud.model;

public class BITrackEventUTMSource {
    public String campaign_name;
    public String campaign_keyword;
    public String campaign_medium;
    public String campaign_source;
    public String campaign_content;
}
