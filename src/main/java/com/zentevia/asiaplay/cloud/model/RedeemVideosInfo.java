/*
 * A page of videos from a redeem list, with limit, offset and totalNumber.
 */
package com.zentevia.asiaplay.cloud.model;

import java.util.List;

public class RedeemVideosInfo {

    public String redeemListType;
    public String redeemListId;
    public List<Video> videos;

    public int limit;
    public int offset;
    public int totalNumber;
}
