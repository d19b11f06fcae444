/*
 * Content kinds that GenericCurationPackageUtils compares incoming strings against, by exact
 * constant name.
 */
package com.zentevia.asiaplay.cloud.models.type;

public enum GenericCurationContentType {
    CURATIONS, CONTINUE_WATCHING, ARTICLES, GENRES, ADLIST, CURATION_DETAIL, PROGRAM, ARTICLE, SEARCH, PERSON, URL, MY_DRAWER, BEHAVIOR_RECOMMEND, RECENTLY_VIEWED, DISCOVER_NEW, COMING_SOON
}
