/*
 * Filters curation ad models down to the content types listed below, keeping list order. Program,
 * curation detail, person and search types always pass. URL types pass only when their link points
 * at a themes or channel path.
 */
package com.zentevia.asiaplay.tv.utils;

import com.zentevia.asiaplay.cloud.models.GenericCurationAdModel;
import com.zentevia.asiaplay.cloud.modelutils.GenericCurationPackageUtils;

import java.util.ArrayList;
import java.util.List;

public class GenericCurationAdModelUtils {

    public static ArrayList<GenericCurationAdModel> filterAdModels(final List<GenericCurationAdModel> unfilteredAdModels) {
        final ArrayList<GenericCurationAdModel> arrGenericCurationAdModel = new ArrayList<>();
        // Null or empty input yields an empty list, never null.
        if (unfilteredAdModels != null && unfilteredAdModels.size() > 0) {
            for (GenericCurationAdModel adModel : unfilteredAdModels) {
                if (GenericCurationPackageUtils.isProgramType(adModel.contentType)
                        || GenericCurationPackageUtils.isCurationDetailType(adModel.contentType)
                        || GenericCurationPackageUtils.isPersonType(adModel.contentType)
                        || GenericCurationPackageUtils.isSearchType(adModel.contentType)) {
                    arrGenericCurationAdModel.add(adModel);
                } else if (GenericCurationPackageUtils.isUrlType(adModel.contentType)
                           && isThemeOrChannelLink(adModel.link)) {
                    arrGenericCurationAdModel.add(adModel);
                }
            }
        }
        return arrGenericCurationAdModel;
    }

    /**
     * Plain substring test: a link containing "/channel/" anywhere passes. A null link, or one
     * containing neither segment, fails.
     */
    public static boolean isThemeOrChannelLink(final String link) {
        return (link != null) && (link.contains("/themes/") || link.contains("/channel/"));
    }
}
