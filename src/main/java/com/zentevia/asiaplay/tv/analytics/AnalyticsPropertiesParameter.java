/*
 * Exposes the type strings of movie, series and channel resources as constants for analytics
 * properties.
 */
package com.zentevia.asiaplay.tv.analytics;

import com.zentevia.asiaplay.cloud.models.type.GenericResourceType;

public class AnalyticsPropertiesParameter {
    public final static String movieType =  GenericResourceType.MOVIE.getType();
    public final static String seriesType = GenericResourceType.SERIES.getType();
    public final static String channelType = GenericResourceType.CHANNEL.getType();

}
