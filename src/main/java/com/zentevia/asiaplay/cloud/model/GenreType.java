/*
 * Pairs a list of Genre objects with an image id and a layout id. The constructor's type argument
 * is stored as layoutId, and toString prints the list.
 */
package com.zentevia.asiaplay.cloud.model;

import java.util.ArrayList;

public class GenreType {

    public int imageId;

    public ArrayList<Genre> list;

    public int layoutId;

    public GenreType(int imageId, ArrayList<Genre> genres, int type) {
        this.imageId = imageId;
        list = genres;
        this.layoutId = type;
    }

    @Override
    public String toString() {
        return list.toString();
    }
}
