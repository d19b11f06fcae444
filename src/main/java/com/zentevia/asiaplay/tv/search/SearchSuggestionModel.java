/*
 * Holds one search suggestion, built from a GraphQL suggestion together with the section it
 * belongs to, and makes it Parcelable. fromSuggestions copies the id, name and photo URL and
 * stores the type as the enum's name, which SearchListAdapter compares to pick a click action.
 */
package com.zentevia.asiaplay.tv.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.GqlSearchSuggestion;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionModel implements Parcelable {
    public String id;
    public String name;
    public String photoUrl;
    public String type;

    public SearchSuggestionModel() {
    }

    public static List<SearchSuggestionModel> fromSuggestions(List<GqlSearchSuggestion> suggestions, SearchSuggestionType type) {
        List<SearchSuggestionModel> modelList = new ArrayList<>();

        for (GqlSearchSuggestion gqlSearchSuggestion : suggestions) {
            SearchSuggestionModel model = new SearchSuggestionModel();
            model.id = gqlSearchSuggestion.id;
            model.name = gqlSearchSuggestion.name;
            model.photoUrl = gqlSearchSuggestion.photoUrl;
            // Stored as the string "PROGRAM" or "PERSON", so it parcels as a plain string.
            model.type = type.name();
            modelList.add(model);
        }

        return modelList;
    }

    public SearchSuggestionModel(Parcel in) {
        // Fields are read in the same order writeToParcel writes them; changing one order without
        // the other mixes up the values.
        id = in.readString();
        name = in.readString();
        photoUrl = in.readString();
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(photoUrl);
        dest.writeString(type);
    }

    @SuppressWarnings("unused")
    public static final Creator<SearchSuggestionModel> CREATOR = new Creator<SearchSuggestionModel>() {
        @Override
        public SearchSuggestionModel createFromParcel(Parcel in) {
            return new SearchSuggestionModel(in);
        }

        @Override
        public SearchSuggestionModel[] newArray(int size) {
            return new SearchSuggestionModel[size];
        }
    };

    public enum SearchSuggestionType{
        PROGRAM,
        PERSON
    }

}
