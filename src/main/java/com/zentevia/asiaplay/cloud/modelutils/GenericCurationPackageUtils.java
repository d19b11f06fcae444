/*
 * Static, stateless helpers over curation models. filterSupportedPackages keeps the models whose
 * style isSupportedStyle accepts. The two argument getters collect non-empty argument values, and
 * getCtaType maps a tab's call-to-action to a known string. The remaining predicates each compare
 * a raw string with the name of one enum constant; every one of them returns false for null or
 * empty input, because TextUtils.isEmpty runs first.
 */
package com.zentevia.asiaplay.cloud.modelutils;

import android.os.Build;
import android.text.TextUtils;

import com.zentevia.asiaplay.cloud.models.GenericCurationAdModel;
import com.zentevia.asiaplay.cloud.models.GenericCurationModel;
import com.zentevia.asiaplay.cloud.models.GenericCurationTabModel;
import com.zentevia.asiaplay.cloud.models.type.GenericCurationContentType;
import com.zentevia.asiaplay.cloud.models.type.GenericCurationCtaType;
import com.zentevia.asiaplay.cloud.models.type.GenericCurationPackageStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class GenericCurationPackageUtils {

    /**
     * Returns null for a null list. Otherwise it returns a new list that keeps, in the original
     * order, each model isSupportedStyle accepts; the input list is left as it is.
     */
    public static List<GenericCurationModel> filterSupportedPackages(List<GenericCurationModel> dataList) {
        List<GenericCurationModel> result;
        if(dataList == null) {
            result = null;
        } else {
            // Streams need API level 24 (N); older devices take the loop below, which gives the
            // same result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                List<GenericCurationModel> filteredList = dataList.stream().filter(model -> GenericCurationPackageUtils.isSupportedStyle(model)).collect(Collectors.toList());
                result = filteredList;
            } else {
                List<GenericCurationModel> filteredList = new ArrayList<>();
                for(GenericCurationModel model : dataList) {
                    if(isSupportedStyle(model)) {
                        filteredList.add(model);
                    }
                }
                result = filteredList;
            }
        }
        return result;
    }

    /**
     * Collects values from an ad model's argumentList in list order, skipping null arguments and
     * null or empty values; duplicates are kept. It always returns a list, which is empty when the
     * model or its argumentList is null.
     */
    public static ArrayList<String> getAdArgumentValues(GenericCurationAdModel model) {
        ArrayList<String> values = new ArrayList<>();
        if(model != null) {
            List<GenericCurationModel.GenericCurationArgumentModel> argumentList = model.argumentList;
            if (argumentList != null) {
                for (GenericCurationModel.GenericCurationArgumentModel argument : argumentList) {
                    if (argument != null) {
                        if (!TextUtils.isEmpty(argument.value)) {
                            values.add(argument.value);
                        }
                    }
                }
            }
        }
        return values;
    }

    /**
     * Applies the same filtering as getAdArgumentValues to a curation model's argumentList.
     */
    public static ArrayList<String> getArgumentValues(GenericCurationModel model) {
        ArrayList<String> values = new ArrayList<>();
        if(model != null) {
            List<GenericCurationModel.GenericCurationArgumentModel> argumentList = model.argumentList;
            if (argumentList != null) {
                for (GenericCurationModel.GenericCurationArgumentModel argument : argumentList) {
                    if (argument != null) {
                        if (!TextUtils.isEmpty(argument.value)) {
                            values.add(argument.value);
                        }
                    }
                }
            }
        }
        return values;
    }

    public static boolean isSupportedStyle(GenericCurationModel model) {
        GenericCurationPackageStyle style;

        // A null model, a null style, a null getType() result or a string that names no constant
        // all throw here and turn into false, so filterSupportedPackages drops such entries
        // without any error.
        try {
            style = GenericCurationPackageStyle.valueOf(model.style.getType());
        } catch (Exception e) {
            return false;
        }

        // Returns true for eight styles. STYLE_ARTICLES and STYLE_HOTPICKS return false, and so
        // does any constant not listed here, through default; for example "STYLE_GRID" gives true
        // and "STYLE_HOTPICKS" gives false.
        switch (style) {
            case STYLE_PROGRAMS:
            case STYLE_PROGRAMS_ALL:
            case STYLE_ADLIST:
            case STYLE_CHANNELS:
            case STYLE_GRID:
            case STYLE_CONTINUE_WATCH:
            case STYLE_TOPRANKING:
            case STYLE_COMINGSOON:
                return true;
            case STYLE_ARTICLES:
            default:
                return false;
        }
    }

    /**
     * Returns "signup" or "upgrade" only when cta.action equals it exactly, case included, so
     * "Upgrade" gives null. A null cta or action also gives null. The tab itself must be non-null,
     * because it is dereferenced at once.
     */
    public static String getCtaType(GenericCurationTabModel genericCurationTabModel) {
        if (genericCurationTabModel.cta != null) {
            if (genericCurationTabModel.cta.action != null) {
                if (TextUtils.equals(genericCurationTabModel.cta.action, GenericCurationCtaType.SIGN_UP.getType())) {
                    return GenericCurationCtaType.SIGN_UP.getType();
                } else if (TextUtils.equals(genericCurationTabModel.cta.action, GenericCurationCtaType.UPGRADE.getType())) {
                    return GenericCurationCtaType.UPGRADE.getType();
                }
            }
        }

        return null;
    }

    /**
     * Compares with the content-type name, so "ADLIST" matches and "adlist" does not.
     */
    public static boolean isAdListType(String type) {
        return !TextUtils.isEmpty(type) && TextUtils.equals(type, GenericCurationContentType.ADLIST.name());
    }

    /**
     * Compares with the style enum's name, so "STYLE_ADLIST" matches here but "ADLIST" does not;
     * the type check and the style check take different strings.
     */
    public static boolean isAdListStyle(String style) {
        return !TextUtils.isEmpty(style) && TextUtils.equals(style, GenericCurationPackageStyle.STYLE_ADLIST.name());
    }

    public static boolean isBehaviorRecommendType(String type) {
        return !TextUtils.isEmpty(type) && TextUtils.equals(type, GenericCurationContentType.BEHAVIOR_RECOMMEND.name());
    }

    public static boolean isChannelsStyle(String style) {
        return !TextUtils.isEmpty(style) && TextUtils.equals(style, GenericCurationPackageStyle.STYLE_CHANNELS.name());
    }

    public static boolean isComingSoonType(String type) {
        return !TextUtils.isEmpty(type) && TextUtils.equals(type, GenericCurationContentType.COMING_SOON.name());
    }

    public static boolean isComingSoonStyle(String style) {
        return !TextUtils.isEmpty(style) && TextUtils.equals(style, GenericCurationPackageStyle.STYLE_COMINGSOON.name());
    }

    public static boolean isContinueWatchingType(String type) {
        return !TextUtils.isEmpty(type) && TextUtils.equals(type, GenericCurationContentType.CONTINUE_WATCHING.name());
    }

    public static boolean isContinueWatchStyle(String style) {
        return !TextUtils.isEmpty(style) && TextUtils.equals(style, GenericCurationPackageStyle.STYLE_CONTINUE_WATCH.name());
    }

    public static boolean isCurationDetailType(String type) {
        return !TextUtils.isEmpty(type) && TextUtils.equals(type, GenericCurationContentType.CURATION_DETAIL.name());
    }

    public static boolean isCurationsType(String type) {
        return !TextUtils.isEmpty(type) && TextUtils.equals(type, GenericCurationContentType.CURATIONS.name());
    }

    public static boolean isDiscoverNewType(String type) {
        return !TextUtils.isEmpty(type) && TextUtils.equals(type, GenericCurationContentType.DISCOVER_NEW.name());
    }

    public static boolean isMyDrawerType(String type) {
        return !TextUtils.isEmpty(type) && TextUtils.equals(type, GenericCurationContentType.MY_DRAWER.name());
    }

    public static boolean isPersonType(String type) {
        return !TextUtils.isEmpty(type) && TextUtils.equals(type, GenericCurationContentType.PERSON.name());
    }

    public static boolean isProgramType(String type) {
        return !TextUtils.isEmpty(type) && TextUtils.equals(type, GenericCurationContentType.PROGRAM.name());
    }

    /**
     * Matches only "STYLE_PROGRAMS_ALL"; equals is exact, so isProgramsStyle below does not match
     * this value.
     */
    public static boolean isProgramsAllStyle(String style) {
        return !TextUtils.isEmpty(style) && TextUtils.equals(style, GenericCurationPackageStyle.STYLE_PROGRAMS_ALL.name());
    }

    /**
     * Matches only "STYLE_PROGRAMS", not "STYLE_PROGRAMS_ALL", because equals does not match
     * prefixes.
     */
    public static boolean isProgramsStyle(String style) {
        return !TextUtils.isEmpty(style) && TextUtils.equals(style, GenericCurationPackageStyle.STYLE_PROGRAMS.name());
    }

    public static boolean isTopRankingStyle(String style) {
        return !TextUtils.isEmpty(style) && TextUtils.equals(style, GenericCurationPackageStyle.STYLE_TOPRANKING.name());
    }

    public static boolean isRecentlyViewedType(String type) {
        return !TextUtils.isEmpty(type) && TextUtils.equals(type, GenericCurationContentType.RECENTLY_VIEWED.name());
    }

    public static boolean isSearchType(String type) {
        return !TextUtils.isEmpty(type) && TextUtils.equals(type, GenericCurationContentType.SEARCH.name());
    }

    public static boolean isUrlType(String type) {
        return !TextUtils.isEmpty(type) && TextUtils.equals(type, GenericCurationContentType.URL.name());
    }
}
