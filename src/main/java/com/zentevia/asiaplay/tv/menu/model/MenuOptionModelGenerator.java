/*
 * Builds MenuOptionModel menu entries from genre models, curation details or another option. Every
 * builder goes through createOption, which makes a blank model and sets the option id and type.
 * The single-item builders then copy the source's fields and return null for a null source. The
 * list builders number entries from a base id and drop those nulls.
 */
package com.zentevia.asiaplay.tv.menu.model;

import android.os.Parcel;

import com.zentevia.asiaplay.cloud.model3.GqlCurationDetail;
import com.zentevia.asiaplay.cloud.models.GenericGenreModel;

import java.util.ArrayList;
import java.util.List;

public class MenuOptionModelGenerator {

    /**
     * Copies id, title, description and parent id. Children are reduced to a list of their ids;
     * the child objects themselves are not kept.
     */
    public static MenuOptionModel fromGenreModel(GenericGenreModel model, int optionId, String optionType) {
        if (model == null) {
            return null;
        }
        MenuOptionModel optionModel = MenuOptionModelGenerator.createOption(optionId, optionType);
        optionModel.id = model.id;
        optionModel.title = model.title;
        optionModel.description = model.description;
        optionModel.parentId = model.parentId;
        // childIds is only replaced when there is at least one child. With a null or empty
        // children list, it keeps whatever createOption left there.
        if (model.children != null && model.children.size() > 0) {
            optionModel.childIds = new ArrayList<>();
            for (GenericGenreModel child : model.children) {
                optionModel.childIds.add(child.id);
            }
        }
        return optionModel;
    }

    /**
     * A curation detail carries only its id and title into the option; description, parent id and
     * childIds stay as createOption made them.
     */
    public static MenuOptionModel fromCurationDetail(GqlCurationDetail detail, int optionId, String optionType) {
        if (detail == null) {
            return null;
        }
        MenuOptionModel optionModel = MenuOptionModelGenerator.createOption(optionId, optionType);
        optionModel.id = detail.id;
        optionModel.title = detail.title;
        return optionModel;
    }

    public static MenuOptionModel copyOption(MenuOptionModel src, int optionId, String optionType) {
        if (src == null) {
            return null;
        }
        MenuOptionModel optionModel = MenuOptionModelGenerator.createOption(optionId, optionType);
        optionModel.id = src.id;
        optionModel.title = src.title;
        optionModel.description = src.description;
        optionModel.parentId = src.parentId;
        if (src.childIds != null && src.childIds.size() > 0) {
            // Builds a new list, so later changes to the copy's childIds don't alter the list held
            // by src.
            optionModel.childIds = new ArrayList<>();
            for (String childId : src.childIds) {
                optionModel.childIds.add(childId);
            }
        }
        return optionModel;
    }

    /**
     * create the option model with option ID and type
     */
    public static MenuOptionModel createOption(int optionId, String optionType) {
        // The model is built by the Parcelable CREATOR reading a freshly obtained parcel that
        // holds no written data. Only optionId and optionType are set here; every other field is
        // whatever the creator produces.
        Parcel parcel = Parcel.obtain();
        MenuOptionModel optionModel = MenuOptionModel.CREATOR.createFromParcel(parcel);
        optionModel.optionId = optionId;
        optionModel.optionType = optionType;
        return optionModel;
    }

    public static ArrayList<MenuOptionModel> fromGenreModels(List<GenericGenreModel> genreList, int baseId, String typeLabel) {
        ArrayList<MenuOptionModel> menuOptionModelList = new ArrayList<>();
        // A null list gives back an empty list, never null.
        if (genreList != null) {
            for (int index = 0; index < genreList.size(); index++) {
                GenericGenreModel genreModel = genreList.get(index);
                // Ids start one above baseId and follow the list position. With baseId 100, the
                // entry at index 2 gets 103. A null entry is skipped but still uses up its id, so
                // [a, null, c] yields ids 101 and 103.
                int optionId = baseId + index + 1;
                MenuOptionModel menuOptionModel = MenuOptionModelGenerator.fromGenreModel(genreModel, optionId, typeLabel);
                if (menuOptionModel != null) {
                    menuOptionModelList.add(menuOptionModel);
                }
            }
        }
        return menuOptionModelList;
    }

    public static ArrayList<MenuOptionModel> fromCurationDetails(List<GqlCurationDetail> detailList, int baseId, String typeLabel) {
        ArrayList<MenuOptionModel> menuOptionModelList = new ArrayList<>();
        if (detailList != null) {
            for (int index = 0; index < detailList.size(); index++) {
                GqlCurationDetail curationDetail = detailList.get(index);
                // Same numbering as fromGenreModels: baseId + index + 1, with a skipped null still
                // using its id.
                int optionId = baseId + index + 1;
                MenuOptionModel menuOptionModel = MenuOptionModelGenerator.fromCurationDetail(curationDetail, optionId, typeLabel);
                if (menuOptionModel != null) {
                    menuOptionModelList.add(menuOptionModel);
                }
            }
        }
        return menuOptionModelList;
    }
}
