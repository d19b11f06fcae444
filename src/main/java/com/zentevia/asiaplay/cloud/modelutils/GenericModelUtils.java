/*
 * Converts the app's backend data objects into the Generic*Model view models and answers small
 * questions about those models. Gql objects flow through toProgramModel, which hands each nested
 * block to a per-type converter and recurses into children when asked. Program and Video objects
 * go through fromProgram, toBasicProgramModel and fromVideo, which share the same award grouping,
 * tag mapping and role-id selection. toMixedProgramModels sends each item of a mixed list to the
 * right converter by its runtime type. The class keeps no state; most methods build new objects,
 * while applySeriesContinueWatch and getSortedAwards change the model they are given.
 */
package com.zentevia.asiaplay.cloud.modelutils;

import android.text.TextUtils;

import com.zentevia.asiaplay.cloud.model.Award;
import com.zentevia.asiaplay.cloud.model.CastAndCrew;
import com.zentevia.asiaplay.cloud.model.Person;
import com.zentevia.asiaplay.cloud.model.Video;
import com.zentevia.asiaplay.cloud.model2.ContinueWatchOfSeries;
import com.zentevia.asiaplay.cloud.model2.EpisodeContinueWatch;
import com.zentevia.asiaplay.cloud.model2.FamousPickNote;
import com.zentevia.asiaplay.cloud.model2.Program;
import com.zentevia.asiaplay.cloud.model2.ProgramWrap;
import com.zentevia.asiaplay.cloud.model2.SeasonContinueWatch;
import com.zentevia.asiaplay.cloud.model2.UserContinueWatchListElement;
import com.zentevia.asiaplay.cloud.model3.GqlArticle;
import com.zentevia.asiaplay.cloud.model3.GqlArticleRelated;
import com.zentevia.asiaplay.cloud.model3.GqlAwards;
import com.zentevia.asiaplay.cloud.model3.GqlCastAndCrew;
import com.zentevia.asiaplay.cloud.model3.GqlChannelEpg;
import com.zentevia.asiaplay.cloud.model3.GqlCuration;
import com.zentevia.asiaplay.cloud.model3.GqlCurationAd;
import com.zentevia.asiaplay.cloud.model3.GqlCurationGenre;
import com.zentevia.asiaplay.cloud.model3.GqlCurationGenres;
import com.zentevia.asiaplay.cloud.model3.GqlCurationPackage;
import com.zentevia.asiaplay.cloud.model3.GqlCurationTab;
import com.zentevia.asiaplay.cloud.model3.GqlDevice;
import com.zentevia.asiaplay.cloud.model3.GqlDevices;
import com.zentevia.asiaplay.cloud.model3.GqlFamousPick;
import com.zentevia.asiaplay.cloud.model3.GqlGenre;
import com.zentevia.asiaplay.cloud.model3.GqlMyListProgramSummary;
import com.zentevia.asiaplay.cloud.model3.GqlNameValuePair;
import com.zentevia.asiaplay.cloud.model3.GqlPerson;
import com.zentevia.asiaplay.cloud.model3.GqlPosters;
import com.zentevia.asiaplay.cloud.model3.GqlProgram;
import com.zentevia.asiaplay.cloud.model3.GqlPrograms;
import com.zentevia.asiaplay.cloud.model3.GqlTagInfo;
import com.zentevia.asiaplay.cloud.model3.GqlTagProperties;
import com.zentevia.asiaplay.cloud.model3.GqlTrailer;
import com.zentevia.asiaplay.cloud.model3.GqlVideoIntros;
import com.zentevia.asiaplay.cloud.model3.type.GqlProgramTag;
import com.zentevia.asiaplay.cloud.models.GenericArticleModel;
import com.zentevia.asiaplay.cloud.models.GenericArticleRelatedModel;
import com.zentevia.asiaplay.cloud.models.GenericAwardsModel;
import com.zentevia.asiaplay.cloud.models.GenericCastAndCrewModel;
import com.zentevia.asiaplay.cloud.models.GenericCurationAdModel;
import com.zentevia.asiaplay.cloud.models.GenericCurationGenresModel;
import com.zentevia.asiaplay.cloud.models.GenericCurationModel;
import com.zentevia.asiaplay.cloud.models.GenericCurationPackageModel;
import com.zentevia.asiaplay.cloud.models.GenericCurationTabModel;
import com.zentevia.asiaplay.cloud.models.GenericDeviceModel;
import com.zentevia.asiaplay.cloud.models.GenericEditorModel;
import com.zentevia.asiaplay.cloud.models.GenericEpgModel;
import com.zentevia.asiaplay.cloud.models.GenericFamousPickModel;
import com.zentevia.asiaplay.cloud.models.GenericGenreModel;
import com.zentevia.asiaplay.cloud.models.GenericMaterialModel;
import com.zentevia.asiaplay.cloud.models.GenericPersonModel;
import com.zentevia.asiaplay.cloud.models.GenericPosterModel;
import com.zentevia.asiaplay.cloud.models.GenericPostersModel;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.models.GenericScoreModel;
import com.zentevia.asiaplay.cloud.models.GenericTagInfoModel;
import com.zentevia.asiaplay.cloud.models.GenericTagPropertiesModel;
import com.zentevia.asiaplay.cloud.models.GenericVideoFragmentModel;
import com.zentevia.asiaplay.cloud.models.type.GenericCastAndCrewType;
import com.zentevia.asiaplay.cloud.models.type.GenericPosterResolutionType;
import com.zentevia.asiaplay.cloud.models.type.GenericProgramTag;
import com.zentevia.asiaplay.cloud.models.type.GenericResourceStatus;
import com.zentevia.asiaplay.cloud.models.type.GenericResourceType;
import com.zentevia.asiaplay.cloud.models.type.GenericTagType;
import com.zentevia.asiaplay.cloud.time.SimpleDuration;
import com.zentevia.asiaplay.cloud.utils.ParseDateUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class GenericModelUtils {


    /**
     * Always returns a new list, never null: a null or empty input gives an empty list, and null
     * entries are dropped rather than converted, so the result can be shorter than the input. Each
     * genre goes through toGenreModel, which also converts its children recursively.
     */
    public static List<GenericGenreModel> toGenreModels(List<GqlGenre> genres) {
        List<GenericGenreModel> list = new ArrayList<GenericGenreModel>();
        if (genres != null && genres.size() > 0) {
            for (GqlGenre genre : genres) {
                if (genre != null) {
                    list.add(toGenreModel(genre));
                }
            }
        }
        return list;
    }

    /**
     * Maps the three upper-case backend type names to display labels. Any other value, including
     * null or a different case such as "movie", is returned unchanged. Example: "EPISODE" gives
     * "Episode", while "SERIES" stays "SERIES". TextUtils.equals accepts null, so a null type
     * simply falls through every branch.
     */
    public static String toDisplayType(String type) {
        if (TextUtils.equals(type, "MOVIE")) {
            type = "Video";
        } else if (TextUtils.equals(type, "EPISODE")) {
            type = "Episode";
        } else if (TextUtils.equals(type, "CHANNEL")) {
            type = "Channel";
        }

        return type;
    }

    /**
     * Copies the scalar article fields straight across and converts the three nested objects only
     * when present, leaving editor, poster or related null otherwise. Related articles come back
     * through toArticleRelatedModel, which calls this method again for each one, so the depth of
     * recursion follows the data.
     */
    public static GenericArticleModel toArticleModel(GqlArticle cs) {
        GenericArticleModel obj = new GenericArticleModel();
        obj.id = cs.id;
        obj.title = cs.title;
        obj.url = cs.url;
        obj.type = cs.type;
        obj.typeLabel = cs.typeLabel;
        obj.language = cs.language;
        obj.countries = cs.countries;
        obj.template = cs.template;
        obj.createdDate = cs.createdDate;
        obj.publishedDate = cs.publishedDate;

        // Editor, poster and related are each optional; a missing one leaves that field null
        // instead of holding an empty model.
        if (cs.editor != null) {
            obj.editor = toEditorModel(cs.editor);
        }
        if (cs.poster != null) {
            obj.poster = toPosterModel(cs.poster);
        }
        if (cs.related != null) {
            obj.related = toArticleRelatedModel(cs.related);
        }
        obj.content = cs.content;
        return obj;
    }

    /**
     * Copies only id and name. The caller must pass a non-null tag; the loops in
     * toArticleRelatedModel check for that before calling.
     */
    public static GenericArticleRelatedModel.GenericArticleTag toArticleTagModel(GqlArticleRelated.ArticleTag cs) {
        GenericArticleRelatedModel.GenericArticleTag obj = new GenericArticleRelatedModel.GenericArticleTag();
        obj.id = cs.id;
        obj.name = cs.name;
        return obj;
    }

    /**
     * Each output list is assigned only when its source list is non-null, so a null source leaves
     * the field at its default while an empty source yields an empty list. Null elements are
     * skipped in every list. Recommended programs go through toShallowProgramModel, so their own
     * children are not converted.
     */
    public static GenericArticleRelatedModel toArticleRelatedModel(GqlArticleRelated cs) {
        GenericArticleRelatedModel obj = new GenericArticleRelatedModel();
        if (cs.posters != null) {
            List<GenericPosterModel> list = new ArrayList<GenericPosterModel>();
            for (GqlPosters.Poster poster : cs.posters) {
                if (poster != null) {
                    list.add(toPosterModel(poster));
                }
            }
            obj.posters = list;
        }
        if (cs.movieTags != null) {
            List<GenericArticleRelatedModel.GenericArticleTag> list = new ArrayList<GenericArticleRelatedModel.GenericArticleTag>();
            for (GqlArticleRelated.ArticleTag tag : cs.movieTags) {
                if (tag != null) {
                    list.add(toArticleTagModel(tag));
                }
            }
            obj.movieTags = list;
        }
        if (cs.personTags != null) {
            List<GenericArticleRelatedModel.GenericArticleTag> list = new ArrayList<GenericArticleRelatedModel.GenericArticleTag>();
            for (GqlArticleRelated.ArticleTag tag : cs.personTags) {
                if (tag != null) {
                    list.add(toArticleTagModel(tag));
                }
            }
            obj.personTags = list;
        }
        if (cs.genres != null) {
            List<GenericGenreModel> list = new ArrayList<GenericGenreModel>();
            for (GqlGenre genre : cs.genres) {
                if (genre != null) {
                    list.add(toGenreModel(genre));
                }
            }
            obj.genres = list;
        }
        // Each related article is converted with toArticleModel, which can reach this method again
        // through that article's own related block.
        if (cs.relatedArticles != null) {
            List<GenericArticleModel> list = new ArrayList<GenericArticleModel>();
            for (GqlArticle article : cs.relatedArticles) {
                if (article != null) {
                    list.add(toArticleModel(article));
                }
            }
            obj.relatedArticles = list;
        }
        if (cs.recommendedResources != null) {
            List<GenericProgramModel> list = new ArrayList<GenericProgramModel>();
            for (GqlProgram program : cs.recommendedResources) {
                if (program != null) {
                    list.add(toShallowProgramModel(program));
                }
            }
            obj.recommendedResources = list;
        }
        return obj;
    }

    /**
     * Every person in an award item is tagged with the CAST role type, whatever the item is. Null
     * persons are skipped, and a null persons list leaves the field unset.
     */
    public static GenericAwardsModel.GenericAwardItem toAwardItemModel(GqlAwards.AwardItem cs) {
        GenericAwardsModel.GenericAwardItem obj = new GenericAwardsModel.GenericAwardItem();
        obj.id = cs.id;
        obj.name = cs.name;
        if (cs.persons != null) {
            List<GenericPersonModel> list = new ArrayList<GenericPersonModel>();
            for (GqlPerson person : cs.persons) {
                if (person != null) {
                    list.add(toPersonModel(person, GenericCastAndCrewType.CAST));
                }
            }
            obj.persons = list;
        }
        return obj;
    }

    /**
     * Converts the award header and each non-null item through toAwardItemModel. The year is
     * copied unchanged, and AwardComparator later orders awards by it.
     */
    public static GenericAwardsModel toAwardsModel(GqlAwards cs) {
        GenericAwardsModel obj = new GenericAwardsModel();
        obj.id = cs.id;
        obj.name = cs.name;
        obj.year = cs.year;
        if (cs.items != null) {
            List<GenericAwardsModel.GenericAwardItem> list = new ArrayList<GenericAwardsModel.GenericAwardItem>();
            for (GqlAwards.AwardItem item : cs.items) {
                if (item != null) {
                    list.add(toAwardItemModel(item));
                }
            }
            obj.items = list;
        }
        return obj;
    }

    /**
     * Each of the four role lists is converted with the role type of the list it came from, so a
     * person listed under producers gets PRODUCER even if the same person also appears in cast.
     * Lists are set only when present, and null entries are skipped. The Gql field screenWriters
     * feeds the model's screenwriters.
     */
    public static GenericCastAndCrewModel toCastAndCrewModel(GqlCastAndCrew cs) {
        GenericCastAndCrewModel obj = new GenericCastAndCrewModel();
        obj.displayType = cs.displayType;
        if (cs.directors != null) {
            List<GenericPersonModel> list = new ArrayList<GenericPersonModel>();
            for (GqlPerson person : cs.directors) {
                if (person != null) {
                    list.add(toPersonModel(person, GenericCastAndCrewType.DIRECTOR));
                }
            }
            obj.directors = list;
        }
        if (cs.screenWriters != null) {
            List<GenericPersonModel> list = new ArrayList<GenericPersonModel>();
            for (GqlPerson person : cs.screenWriters) {
                if (person != null) {
                    list.add(toPersonModel(person, GenericCastAndCrewType.SCREENWRITER));
                }
            }
            obj.screenwriters = list;
        }
        if (cs.producers != null) {
            List<GenericPersonModel> list = new ArrayList<GenericPersonModel>();
            for (GqlPerson person : cs.producers) {
                if (person != null) {
                    list.add(toPersonModel(person, GenericCastAndCrewType.PRODUCER));
                }
            }
            obj.producers = list;
        }
        if (cs.cast != null) {
            List<GenericPersonModel> list = new ArrayList<GenericPersonModel>();
            for (GqlPerson person : cs.cast) {
                if (person != null) {
                    list.add(toPersonModel(person, GenericCastAndCrewType.CAST));
                }
            }
            obj.cast = list;
        }
        return obj;
    }

    /**
     * Every element of arguments must be non-null, because toCurationArgumentModel reads its
     * fields directly; only the list itself is checked here. The poster is converted only when
     * present.
     */
    public static GenericCurationAdModel toCurationAdModel(GqlCurationAd cs) {
        GenericCurationAdModel obj = new GenericCurationAdModel();
        obj.contentType = cs.contentType;
        obj.title = cs.title;
        if (cs.poster != null) {
            obj.poster = toPosterModel(cs.poster);
        }
        obj.dataType = cs.dataType;
        obj.link = cs.link;
        if (cs.arguments != null) {
            List<GenericCurationModel.GenericCurationArgumentModel> list = new ArrayList<GenericCurationModel.GenericCurationArgumentModel>();
            for (GqlNameValuePair pair : cs.arguments) {
                list.add(toCurationArgumentModel(pair));
            }
            obj.argumentList = list;
        }
        return obj;
    }

    /**
     * Splits the bilingual title into title (local) and titleEng; a missing title leaves both
     * unset. Posters go through toPostersModel, and argument pairs must be non-null, as in
     * toCurationAdModel.
     */
    public static GenericCurationGenresModel.GenericCurationGenreModel toCurationGenreModel(GqlCurationGenre cs) {
        GenericCurationGenresModel.GenericCurationGenreModel obj = new GenericCurationGenresModel.GenericCurationGenreModel();
        obj.id = cs.id;
        if (cs.title != null) {
            obj.title = cs.title.local;
            obj.titleEng = cs.title.eng;
        }
        if (cs.posters != null) {
            obj.posterList = toPostersModel(cs.posters);
        }
        obj.path = cs.path;
        if (cs.arguments != null) {
            List<GenericCurationModel.GenericCurationArgumentModel> list = new ArrayList<GenericCurationModel.GenericCurationArgumentModel>();
            for (GqlNameValuePair pair : cs.arguments) {
                list.add(toCurationArgumentModel(pair));
            }
            obj.argumentList = list;
        }
        return obj;
    }

    /**
     * Only the main list is converted. Each entry is passed straight to toCurationGenreModel and
     * so must be non-null; a null main leaves mainList unset.
     */
    public static GenericCurationGenresModel toCurationGenresModel(GqlCurationGenres cs) {
        GenericCurationGenresModel obj = new GenericCurationGenresModel();
        if (cs.main != null) {
            List<GenericCurationGenresModel.GenericCurationGenreModel> list = new ArrayList<GenericCurationGenresModel.GenericCurationGenreModel>();
            for (GqlCurationGenre argument : cs.main) {
                list.add(toCurationGenreModel(argument));
            }
            obj.mainList = list;
        }
        return obj;
    }

    /**
     * Plain name/value copy, shared by every curation converter for its argument list.
     */
    public static GenericCurationModel.GenericCurationArgumentModel toCurationArgumentModel(GqlNameValuePair cs) {
        GenericCurationModel.GenericCurationArgumentModel obj = new GenericCurationModel.GenericCurationArgumentModel();
        obj.name = cs.name;
        obj.value = cs.value;
        return obj;
    }

    /**
     * The model id is built as tabName, keyName and idx joined by underscores, so curations can be
     * told apart by tab and position. Example: tab "home", keyName "hot" and index 2 give
     * "home_hot_2"; from toCurationPackageModel the tab name is empty, giving "_hot_2". Java
     * string concatenation turns a null keyName into the text "null".
     */
    public static GenericCurationModel toCurationModel(String tabName, int idx, GqlCuration cs) {
        GenericCurationModel obj = new GenericCurationModel(tabName
                + "_" + cs.keyName
                + "_" + idx);
        obj.type = cs.type;
        obj.keyName = cs.keyName;
        obj.contentType = cs.contentType;
        obj.style = cs.style;
        obj.title = cs.title;
        obj.subtitle = cs.subtitle;
        obj.showSeeAll = cs.showSeeAll;
        if (cs.arguments != null) {
            List<GenericCurationModel.GenericCurationArgumentModel> list = new ArrayList<GenericCurationModel.GenericCurationArgumentModel>();
            for (GqlNameValuePair pair : cs.arguments) {
                list.add(toCurationArgumentModel(pair));
            }
            obj.argumentList = list;
        }
        if (cs.ads != null) {
            List<GenericCurationAdModel> list = new ArrayList<GenericCurationAdModel>();
            for (GqlCurationAd ad : cs.ads) {
                list.add(toCurationAdModel(ad));
            }
            obj.adList = list;
        }
        return obj;
    }

    /**
     * Converts a curation package. Top-level curations get an empty tab name plus their position
     * index, tabs go through toCurationTabModel, and the genres block goes through
     * toCurationGenresModel. Null curations and null tabs are skipped.
     */
    public static GenericCurationPackageModel toCurationPackageModel(GqlCurationPackage cs) {
        GenericCurationPackageModel obj = new GenericCurationPackageModel();
        obj.name = cs.name;
        obj.type = cs.type;
        obj.version = cs.version;
        obj.country = cs.country;
        obj.languageList = cs.languages;
        obj.publishedDate = cs.publishedDate;
        obj.updatedDate = cs.updatedDate;
        if (cs.curations != null) {
            List<GenericCurationModel> list = new ArrayList<GenericCurationModel>();
            // The index loop, rather than a for-each, supplies idx to the id. A null curation
            // still uses up its index, so curations [a, null, b] yield ids ending in "_0" and
            // "_2".
            for (int idx = 0; idx < cs.curations.size(); ++idx) {
                GqlCuration argument = cs.curations.get(idx);
                if (argument != null)
                    list.add(toCurationModel("", idx, argument));
                obj.curationList = list;
            }
        }
        if (cs.tabs != null) {
            List<GenericCurationTabModel> list = new ArrayList<GenericCurationTabModel>();
            for (GqlCurationTab argument : cs.tabs) {
                if (argument != null)
                    list.add(toCurationTabModel(argument));
            }
            obj.tabList = list;
        }
        if (cs.genres != null) {
            obj.genre = toCurationGenresModel(cs.genres);
        }
        return obj;
    }

    /**
     * Copies the four call-to-action fields unchanged.
     */
    public static GenericCurationTabModel.GenericCurationCtaModel toCurationCtaModel(GqlCurationTab.CurationCta cs) {
        GenericCurationTabModel.GenericCurationCtaModel obj = new GenericCurationTabModel.GenericCurationCtaModel();
        obj.type = cs.type;
        obj.actionTitle = cs.actionTitle;
        obj.action = cs.action;
        obj.actionUrl = cs.actionUrl;
        return obj;
    }

    /**
     * Each of the four variants (mobile and TV, focused and unfocused) is converted on its own and
     * left null when absent.
     */
    public static GenericCurationTabModel.GenericCurationTabTitlePostersModel toTitlePostersModel(GqlCurationTab.GqlCurationTabTitlePosters cs) {
        GenericCurationTabModel.GenericCurationTabTitlePostersModel obj = new GenericCurationTabModel.GenericCurationTabTitlePostersModel();
        obj.mobileFocused = cs.mobileFocused != null ? toPosterModel(cs.mobileFocused) : null;
        obj.mobileUnfocused = cs.mobileUnfocused != null ? toPosterModel(cs.mobileUnfocused) : null;
        obj.tvFocused = cs.tvFocused != null ? toPosterModel(cs.tvFocused) : null;
        obj.tvUnfocused = cs.tvUnfocused != null ? toPosterModel(cs.tvUnfocused) : null;
        return obj;
    }

    /**
     * Curation ids here carry the tab's name, so two tabs that both hold a curation with keyName
     * "hot" at index 0 get "home_hot_0" and "drama_hot_0" instead of the same id. Unlike the
     * package converter, entries in curations and banners are not null-checked here, so each must
     * be non-null.
     */
    public static GenericCurationTabModel toCurationTabModel(GqlCurationTab cs) {
        GenericCurationTabModel obj = new GenericCurationTabModel();
        obj.name = cs.name;
        obj.type = cs.type;
        obj.version = cs.version;
        obj.title = cs.title;
        obj.description = cs.description;
        if (cs.cta != null) {
            obj.cta = toCurationCtaModel(cs.cta);
        }
        obj.split = cs.split;
        if (cs.genres != null) {
            obj.genre = toCurationGenresModel(cs.genres);
        }
        if (cs.curations != null) {
            List<GenericCurationModel> list = new ArrayList<GenericCurationModel>();
            for (int idx = 0; idx < cs.curations.size(); ++idx) {
                GqlCuration argument = cs.curations.get(idx);
                list.add(toCurationModel(cs.name, idx, argument));
            }
            obj.curationList = list;
        }
        // titlePoster is a single image stored as titleImage, while titlePosters below holds the
        // four focus and device variants as titleImages; both can be set at once.
        if (cs.titlePoster != null) {
            obj.titleImage = toPosterModel(cs.titlePoster);
        }
        if (cs.banners != null) {
            List<GenericPostersModel> list = new ArrayList<GenericPostersModel>();
            for (GqlPosters argument : cs.banners) {
                list.add(toPostersModel(argument));
            }
            obj.bannerList = list;
        }
        if (cs.titlePosters != null) {
            obj.titleImages = toTitlePostersModel(cs.titlePosters);
        }
        return obj;
    }

    /**
     * Field-for-field copy with no conversion; dates stay in whatever form the Gql object holds
     * them.
     */
    public static GenericDeviceModel toDeviceModel(GqlDevice cs) {
        GenericDeviceModel obj = new GenericDeviceModel();
        obj.id = cs.id;
        obj.model = cs.model;
        obj.name = cs.name;
        obj.appVersion = cs.appVersion;
        obj.osType = cs.osType;
        obj.osVersion = cs.osVersion;
        obj.uniqueId = cs.uniqueId;
        obj.createdDate = cs.createdDate;
        obj.updatedDate = cs.updatedDate;
        return obj;
    }

    /**
     * Copies the editor name plus an optional poster; a missing poster leaves it null.
     */
    public static GenericEditorModel toEditorModel(GqlArticle.Editor cs) {
        GenericEditorModel obj = new GenericEditorModel();
        obj.name = cs.name;
        if (cs.poster != null) {
            obj.poster = toPosterModel(cs.poster);
        }
        return obj;
    }

    /**
     * The duration is parsed with SimpleDuration and stored in seconds. If parsing throws for any
     * reason, including a null duration, the exception is swallowed and duration keeps its
     * default. Start and end dates are copied as given, and rating type and message come from the
     * nested rating only when it exists.
     */
    public static GenericEpgModel toEpgModel(GqlChannelEpg cs) {
        GenericEpgModel obj = new GenericEpgModel();
        if (cs.title != null) {
            obj.title = cs.title.local;
            obj.titleEng = cs.title.eng;
        }
        try {
            obj.duration = SimpleDuration.parse(cs.duration).toSeconds();
        } catch (Exception ex) {

        }
        obj.synopsis = cs.synopsis;
        obj.startDate = cs.startDate;
        obj.endDate = cs.endDate;
        if (cs.rating != null) {
            obj.ratingType = cs.rating.type;
            obj.ratingMessage = cs.rating.message;
        }

        return obj;
    }

    /**
     * Copies a pick note, splitting its title into local and English parts; description, type and
     * note text are copied as they are.
     */
    public static GenericFamousPickModel.GenericFamousPickNote toFamousPickNoteModel(GqlFamousPick.FamousPickNote cs) {
        GenericFamousPickModel.GenericFamousPickNote obj = new GenericFamousPickModel.GenericFamousPickNote();
        obj.id = cs.id;
        if (cs.title != null) {
            obj.title = cs.title.local;
            obj.titleEng = cs.title.eng;
        }
        obj.description = cs.description;
        obj.type = cs.type;
        obj.note = cs.note;

        return obj;
    }

    /**
     * Notes are converted through toFamousPickNoteModel, skipping nulls. A null pickNotes leaves
     * the list unset, whereas the Program converters always create an empty list.
     */
    public static GenericFamousPickModel toFamousPickModel(GqlFamousPick cs) {
        GenericFamousPickModel obj = new GenericFamousPickModel();
        obj.id = cs.id;
        if (cs.title != null) {
            obj.title = cs.title.local;
            obj.titleEng = cs.title.eng;
        }
        obj.description = cs.description;
        obj.type = cs.type;
        if (cs.pickNotes != null) {
            List<GenericFamousPickModel.GenericFamousPickNote> list = new ArrayList<GenericFamousPickModel.GenericFamousPickNote>();
            for (GqlFamousPick.FamousPickNote note : cs.pickNotes) {
                if (note != null) {
                    list.add(toFamousPickNoteModel(note));
                }

            }
            obj.pickNotes = list;
        }
        return obj;
    }

    /**
     * Recursive: each non-null child genre is converted by this same method, so the whole genre
     * tree is copied and its depth is bounded only by the data.
     */
    public static GenericGenreModel toGenreModel(GqlGenre cs) {
        GenericGenreModel obj = new GenericGenreModel();
        obj.id = cs.id;
        if (cs.title != null) {
            obj.title = cs.title.local;
            obj.titleEng = cs.title.eng;
        }
        obj.description = cs.description;
        if (cs.children != null) {
            List<GenericGenreModel> list = new ArrayList<GenericGenreModel>();
            for (GqlGenre child : cs.children) {
                if (child != null) {
                    list.add(toGenreModel(child));
                }
            }
            obj.children = list;
        }
        return obj;
    }

    /**
     * Turns a trailer into a material model; posters pass through toPostersModel only when
     * present.
     */
    public static GenericMaterialModel toMaterialModel(GqlTrailer cs) {
        GenericMaterialModel obj = new GenericMaterialModel();
        obj.id = cs.id;
        obj.type = cs.type;
        obj.title = cs.title;
        obj.videoUrl = cs.videoUrl;
        if (cs.posters != null) {
            obj.posters = toPostersModel(cs.posters);
        }
        return obj;
    }

    /**
     * personType must be non-null because its getType() is read directly. The resulting type
     * string is the only role information kept on the person.
     */
    public static GenericPersonModel toPersonModel(GqlPerson cs, GenericCastAndCrewType personType) {
        GenericPersonModel obj = new GenericPersonModel();
        obj.id = cs.id;
        obj.name = cs.name;
        obj.photoUrl = cs.photoUrl;
        obj.type = personType.getType();
        return obj;
    }

    /**
     * Flattens the two levels below a program into one map from id to model, for example every
     * episode of every season of a series. mapById drops null entries and entries without an id,
     * and a later season's entry overwrites an earlier one with the same id. Example: seasons
     * holding [e1, e2] and [e3] give a map of three entries. The direct children are not included.
     */
    public static Map<String, GenericProgramModel> indexGrandchildrenById(GenericProgramModel cs) {
        Map<String, GenericProgramModel> retval = new HashMap<String, GenericProgramModel>();
        if (cs.children != null && cs.children.size() > 0) {
            for (GenericProgramModel child : cs.children) {
                if (child != null) {
                    if (child.children != null && child.children.size() > 0) {
                        retval.putAll(mapById(child.children));
                    }
                }
            }
        }
        return retval;
    }

    /**
     * Keeps only the photo URL of a poster.
     */
    public static GenericPosterModel toPosterModel(GqlPosters.Poster cs) {
        GenericPosterModel obj = new GenericPosterModel();
        obj.photoUrl = cs.photoUrl;
        return obj;
    }

    /**
     * Marks continue-watch progress on an already built series tree and returns the same instance,
     * changed in place. It acts only when cs is typed as a series and its id equals cw.seriesId;
     * otherwise cs comes back untouched. The series records the last season and episode, each
     * matching season is flagged, and each matching episode receives elapsed time, finished flag
     * and log date.
     */
    public static GenericProgramModel applySeriesContinueWatch(
            GenericProgramModel cs,
            ContinueWatchOfSeries cw) {
        if (!isSeries(cs) || !TextUtils.equals(cs.id, cw.seriesId)) {
            return cs; // no change
        }

        // lastWatchChildId takes the season id and lastWatchGrandChildId the episode id, matching
        // the series → season → episode levels of the tree.
        cs.hasContinueWatch = true;
        cs.lastWatchChildId = cw.lastSeason;
        cs.lastWatchGrandChildId = cw.lastEpisode;

        // build cw map
        Map<String, Map<String, EpisodeContinueWatch>>
                seasonCwMap = new HashMap<String, Map<String,
                EpisodeContinueWatch>>();
        // Indexes the progress data as season id to (episode id to progress), so matching each
        // season and episode below is a map lookup rather than a nested scan. If an episode id
        // repeats within a season, the last entry wins.
        for (SeasonContinueWatch sc : cw.seansonList) {
            Map<String, EpisodeContinueWatch> episodeCwMap = new HashMap<String, EpisodeContinueWatch>();
            for (EpisodeContinueWatch ec : sc.episodeList) {
                episodeCwMap.put(ec.episodeId, ec);
            }
            seasonCwMap.put(sc.seasonId, episodeCwMap);
        }

        // cross-compare
        if (cs.children != null) {
            for (GenericProgramModel child : cs.children) {
                // A season is flagged whenever its id appears in the progress data, even if none
                // of its episodes match.
                if (isSeason(child) && seasonCwMap.containsKey(child.id)) {
                    Map<String, EpisodeContinueWatch> episodeCwMap = seasonCwMap.get(child.id);
                    child.hasContinueWatch = true;
                    if (child.children != null) {
                        for (GenericProgramModel grandchild : child.children) {
                            // An episode must be typed as an episode and found by id in its
                            // season's map before its progress fields are overwritten.
                            if (isEpisode(grandchild)
                                    && episodeCwMap.containsKey(grandchild.id)) {
                                EpisodeContinueWatch episodeCw = episodeCwMap.get(grandchild.id);
                                grandchild.hasContinueWatch = true;
                                grandchild.timeElapsed = episodeCw.timeElapsed;
                                grandchild.playFinished = episodeCw.playFinished;
                                grandchild.logDate = episodeCw.logDate;
                            }
                        }
                    }
                }
            }
        }
        // selectedChild is a separate object from the entries in children (toProgramModel converts
        // it with its own call), so the same marking is applied to it again; without this block it
        // would show no progress.
        if (cs.selectedChild != null && isSeason(cs.selectedChild)
                && seasonCwMap.containsKey(cs.selectedChild.id)) {
            Map<String, EpisodeContinueWatch> episodeCwMap = seasonCwMap.get(
                    cs.selectedChild.id);
            cs.selectedChild.hasContinueWatch = true;
            if (cs.selectedChild.children != null) {
                for (GenericProgramModel grandchild : cs.selectedChild.children) {
                    if (isEpisode(grandchild)
                            && episodeCwMap.containsKey(grandchild.id)) {
                        EpisodeContinueWatch episodeCw = episodeCwMap.get(grandchild.id);
                        grandchild.hasContinueWatch = true;
                        grandchild.timeElapsed = episodeCw.timeElapsed;
                        grandchild.playFinished = episodeCw.playFinished;
                        grandchild.logDate = episodeCw.logDate;
                    }
                }
            }
        }

        return cs;
    }

    /**
     * Flattens each poster size to its URL; a missing size gives a null URL for that size only.
     */
    public static GenericPostersModel toPostersModel(GqlPosters cs) {
        GenericPostersModel obj = new GenericPostersModel();
        obj.homeKeyVisualUrl = cs.homeKeyVisual != null ? cs.homeKeyVisual.photoUrl : null;
        obj.keyVisualUrl = cs.keyVisual != null ? cs.keyVisual.photoUrl : null;
        obj.extraLargeUrl = cs.extraLarge != null ? cs.extraLarge.photoUrl : null;
        obj.largeUrl = cs.large != null ? cs.large.photoUrl : null;
        obj.mediumUrl = cs.medium != null ? cs.medium.photoUrl : null;
        obj.smallUrl = cs.small != null ? cs.small.photoUrl : null;
        obj.thumbnailUrl = cs.thumbnail != null ? cs.thumbnail.photoUrl : null;
        return obj;
    }

    /**
     * Sorts the program's own awards list in place with AwardComparator, newest year first, and
     * returns that same list. A null program or a null awards list makes the sort throw; the
     * exception is caught and turned into a null result.
     */
    public static List<GenericAwardsModel> getSortedAwards(GenericProgramModel cs) {
        try {
            List<GenericAwardsModel> list = cs.awards;
            Collections.sort(list, new AwardComparator());
            return list;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Orders awards by year, descending: 2021 sorts before 2019. Equal years compare as 0, and
     * Collections.sort is stable, so those awards keep their existing relative order.
     */
    public static class AwardComparator
            implements Comparator<GenericAwardsModel> {

        @Override
        public int compare(
                GenericAwardsModel asw,
                GenericAwardsModel bsw) {
            if (asw.year > bsw.year) {
                return -1;
            } else if (asw.year < bsw.year) {
                return 1;
            } else {
                return 0;
            }
        }

    }

    /**
     * Builds a program model from a Video and types it as MOVIE. Where local and English text both
     * exist, the device's default locale decides: any language code starting with "en" picks the
     * English field, otherwise the local one. The English fields are also always copied to their
     * Eng counterparts.
     */
    public static GenericProgramModel fromVideo(Video cs) {
        GenericProgramModel obj = new GenericProgramModel();
        obj.id = cs.videoId;
        obj.type = GenericResourceType.MOVIE.toString();
        if (Locale.getDefault().getLanguage().startsWith("en")) {
            obj.title = cs.videoTitleEng;
        } else {
            obj.title = cs.videoTitleLocal;
        }

        obj.titleEng = cs.videoTitleEng;
        // The status resolved in the block below is always overwritten from
        // getVideoPublishStatusNow a few lines further on. A code of 0 means PUBLISHED and any other
        // code means UNPUBLISHED.
        obj.status = GenericResourceStatus.UNPUBLISHED;
        GenericResourceStatus status = null;
        try {
            status = cs.status != null ? GenericResourceStatus.valueOf(cs.status) : null;
        } catch (Exception ex) {

        }
        if (status == null) {
            if (TextUtils.equals(cs.status, "Put_On_Shelf"))
                status = GenericResourceStatus.PUBLISHED;
            int code = PublishAndExpiredStatus.getVideoPublishStatusNow(cs);
            if (code == 0) {
                status = GenericResourceStatus.PUBLISHED;
            } else {
                status = GenericResourceStatus.UNPUBLISHED;
            }
        }
        if (status != null) {
            obj.status = status;
        }
        int code = com.zentevia.asiaplay.cloud.modelutils.PublishAndExpiredStatus.getVideoPublishStatusNow(cs);
        if (code == 0) {
            obj.status = GenericResourceStatus.PUBLISHED;
        } else {
            obj.status = GenericResourceStatus.UNPUBLISHED;
        }

        if (Locale.getDefault().getLanguage().startsWith("en")) {
            obj.synopsis = cs.synopsisEng;
        } else {
            obj.synopsis = cs.synopsisLocal;
        }

        obj.synopsisEng = cs.synopsisEng;
        obj.ratingType = cs.rating;
        if (Locale.getDefault().getLanguage().startsWith("en")) {
            obj.ratingMessage = cs.ratingMessageEng;
        } else {
            obj.ratingMessage = cs.ratingMessageLocal;
        }

        obj.ratingMessageEng = cs.ratingMessageEng;

        // The IMDb score comes from the "imdb_rating" entry of the parsed score list. An empty or
        // non-numeric value leaves score unset, but the imdb object itself is always created.
        String scoreText = com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.parseScores(cs.scoreList).get("imdb_rating");
        obj.imdb = new GenericScoreModel();
        if (!TextUtils.isEmpty(scoreText)) {
            try {
                obj.imdb.score = Double.parseDouble(scoreText);
            } catch (Exception ex) {

            }
        }
        // imdbYear is text here and feeds both imdb.year and releaseYear. A null or non-numeric
        // value makes parseInt throw, which leaves each of the two fields at its default
        // independently.
        try {
            obj.imdb.year = Integer.parseInt(cs.imdbYear);
        } catch (Exception ex) {

        }
        obj.imdb.url = cs.imdbURL;
        try {
            obj.releaseYear = Integer.parseInt(cs.imdbYear);
        } catch (Exception ex) {

        }
        obj.releaseDate = cs.releaseDate;
        obj.publishedDate = cs.publishedDate;
        obj.unpublishedDate = cs.unpublishedDate;
        obj.audios = cs.audios;
        obj.downloadable = cs.downloadable;

        obj.playVideoCode = cs.videoCode;
        obj.playVideoId = cs.videoId;
        // duration is multiplied by 60 into playDuration, the field the Gql converters fill in
        // seconds, so this value is read as minutes: 95 becomes 5700. The cast to long comes
        // before the multiplication, so the product cannot overflow an int. Zero or a negative
        // value leaves playDuration unset.
        if (cs.duration > 0) {
            obj.playDuration = ((long) cs.duration) * 60l;
        }

        obj.countryCodes = cs.countryCodeList;

        // directors and cast both start as empty lists, so callers see empty lists rather than
        // null even without crew data. Screenwriters and producers are not filled from this
        // source.
        obj.castAndCrew = new GenericCastAndCrewModel();
        obj.castAndCrew.directors = new ArrayList<GenericPersonModel>();
        obj.castAndCrew.cast = new ArrayList<GenericPersonModel>();
        if (cs.castAndCrewList != null) {
            for (CastAndCrew crew : cs.castAndCrewList) {
                GenericPersonModel tmp = new GenericPersonModel();
                // Crew with role id "3" go to directors and crew with "5" go to cast; any other
                // role id is ignored.
                if (TextUtils.equals(crew.roleId, "3")) {
                    // director
                    tmp.id = crew.personId;
                    tmp.name = crew.actorName;

                    tmp.photoUrl = crew.photoURL;
                    tmp.type = GenericCastAndCrewType.DIRECTOR.getType();
                    obj.castAndCrew.directors.add(tmp);
                } else if (TextUtils.equals(crew.roleId, "5")) {
                    tmp.id = crew.personId;
                    tmp.name = crew.actorName;

                    tmp.photoUrl = crew.photoURL;
                    tmp.type = GenericCastAndCrewType.DIRECTOR.getType();
                    obj.castAndCrew.cast.add(tmp);
                }
            }
        }

        // posters always exists. When artworks are present, the wrap's medium image also serves as
        // small, the large image also serves as extra large, and the key visual fills both
        // key-visual slots; thumbnail is not set here.
        obj.posters = new GenericPostersModel();
        if (cs.artWorksList != null) {
            ProgramWrap pw = com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.createWrapFromArtWorks(cs.artWorksList);
            obj.posters.mediumUrl = pw.mediumImageUrl;
            obj.posters.homeKeyVisualUrl = pw.keyVisualImageUrl;
            obj.posters.keyVisualUrl = pw.keyVisualImageUrl;
            obj.posters.largeUrl = pw.largeImageUrl;
            obj.posters.extraLargeUrl = pw.largeImageUrl;
            obj.posters.smallUrl = pw.mediumImageUrl;
        }

        List<Award> awardList = cs.awardList;
        obj.awards = new ArrayList<GenericAwardsModel>();
        // Flat award rows are grouped by name and year into one award with several items. Example:
        // rows (A, 2019, Best Film) and (A, 2019, Best Actor) share the key "A_2019" and become
        // one award with two items, while (A, 2020, …) forms another. Each group's id, name and
        // year come from its first row. HashMap iteration leaves the order of awards unspecified;
        // getSortedAwards orders them by year.
        Map<String, List<Award>> keyToAwards = new HashMap<String, List<Award>>();
        if (awardList != null) {
            for (Award award : awardList) {
                String key = award.awardName + "_" + award.awardYear;
                if (!keyToAwards.containsKey(key)) {
                    keyToAwards.put(key, new ArrayList<Award>());
                }
                keyToAwards.get(key).add(award);
            }
        }
        for (Map.Entry<String, List<Award>> item : keyToAwards.entrySet()) {
            GenericAwardsModel aw = new GenericAwardsModel();
            aw.id = item.getValue().get(0).awardId;
            aw.name = item.getValue().get(0).awardName;
            try {
                // A null or non-numeric award year leaves the group's year at its default.
                aw.year = Integer.parseInt(item.getValue().get(0).awardYear);
            } catch (Exception ex) {

            }
            aw.items = new ArrayList<GenericAwardsModel.GenericAwardItem>();
            for (Award award : item.getValue()) {
                GenericAwardsModel.GenericAwardItem awardItem = new GenericAwardsModel.GenericAwardItem();
                awardItem.id = award.awardId;
                awardItem.name = award.itemName;
                awardItem.persons = new ArrayList<GenericPersonModel>();
                // award.person is iterated without a check, so it must be non-null for every award
                // row. Each person's name falls back to actorName when name is empty.
                for (Person person : award.person) {
                    GenericPersonModel p = new GenericPersonModel();
                    p.id = person.personId;
                    p.name = person.name;
                    if (TextUtils.isEmpty(p.name)) {
                        p.name = person.actorName;
                    }
                    p.photoUrl = person.photoURL;
                    awardItem.persons.add(p);
                }
                aw.items.add(awardItem);
            }
            obj.awards.add(aw);
        }

        // Tags are rebuilt from scratch. A non-empty exclusive-video list adds the exclusive tag,
        // then known source strings are mapped to their GqlProgramTag values and unknown strings
        // are dropped, so the exclusive tag can appear twice. The time-based tag from
        // getVideoProgramTag is appended last when there is one.
        obj.tags = new ArrayList<String>();
        if (cs.exclusiveVideoList != null && !cs.exclusiveVideoList.isEmpty()) {
            obj.tags.add(GqlProgramTag.EXCLUSIVE.getTag());
        }
        if (cs.tags != null) {
            for (String tag : cs.tags) {
                if (TextUtils.equals(tag, "Exclusive"))
                    obj.tags.add(GqlProgramTag.EXCLUSIVE.getTag());
                else if (TextUtils.equals(tag, "New_Release"))
                    obj.tags.add(GqlProgramTag.NEW_RELEASE.getTag());
                else if (TextUtils.equals(tag, "New_Series"))
                    obj.tags.add(GqlProgramTag.NEW_SERIES.getTag());
                else if (TextUtils.equals(tag, "New_Season"))
                    obj.tags.add(GqlProgramTag.NEW_SEASON.getTag());
                else if (TextUtils.equals(tag, "New_Episode"))
                    obj.tags.add(GqlProgramTag.NEW_EPISODE.getTag());
                else if (TextUtils.equals(tag, "FREE"))
                    obj.tags.add(GqlProgramTag.FREE.getTag());
            }
        }
        // This is evaluated against the current clock, so converting the same Video at different
        // times can give COMING_SOON, UNPUBLISHED or no extra tag.
        GenericProgramTag ptag = GenericModelUtils.getVideoProgramTag(cs, System.currentTimeMillis());
        if (ptag != null) {
            obj.tags.add(ptag.getTag());
        }
        // Videos have no children here, and highlightMessage is set to an empty string rather than
        // left null.
        obj.totalChildren = 0;
        obj.highlightMessage = "";
        if (Locale.getDefault().getLanguage().startsWith("en")) {
            obj.editorPickNote = cs.editorPickEng;
        } else {
            obj.editorPickNote = cs.editorPickLocal;
        }
        obj.publishedNote = null;
        obj.unpublishedNote = null;
        // famousPick and its note list always exist. Only description, title and note are copied,
        // leaving each note's id and type unset.
        obj.famousPick = new GenericFamousPickModel();
        obj.famousPick.pickNotes = new ArrayList<GenericFamousPickModel.GenericFamousPickNote>();
        if (cs.famousPickNoteList != null) {
            for (FamousPickNote note : cs.famousPickNoteList) {
                if (note != null) {
                    GenericFamousPickModel.GenericFamousPickNote n = new GenericFamousPickModel.GenericFamousPickNote();
                    n.description = note.famousPickDescription;
                    n.title = note.famousPickName;
                    n.note = note.famousPickNote;
                    obj.famousPick.pickNotes.add(n);
                }
            }
        }
        return obj;
    }


    /**
     * Returns the program's own cast-and-crew list, not a copy. A null program or null castAndCrew
     * makes the access throw, and the exception is caught and returned as null. A null type also
     * ends in the catch, because switching on a null enum throws.
     */
    public static List<GenericPersonModel> getPersonsByType(GenericProgramModel cs, GenericCastAndCrewType type) {
        try {
            switch (type) {
                case DIRECTOR:
                    return cs.castAndCrew.directors;
                case SCREENWRITER:
                    return cs.castAndCrew.screenwriters;
                case PRODUCER:
                    return cs.castAndCrew.producers;
                case CAST:
                    return cs.castAndCrew.cast;
                default:
                    return null;

            }
        } catch(Exception ex){
            return null;
        }
    }

    /**
     * Converts a Program into the generic model. With isShallowCopy set, a season or episode that
     * carries its series is represented as that series, and an episode with no series but with a
     * season is represented as that season. The blocks below each pick a source (series, season or
     * the program itself) for title, synopsis, cast, posters and counts, falling back to cs when
     * the preferred parent is missing.
     */
    public static GenericProgramModel fromProgram(Program cs, boolean isShallowCopy) {
        GenericProgramModel obj = new GenericProgramModel();
        if (com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isSeries(cs)) {
            obj.id = cs.seriesId;
            obj.type = GenericResourceType.SERIES.getType();
        } else if (com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isSeason(cs)) {
            // Example: a season attached to series S gives S's seriesId and type SERIES when
            // shallow, and its own seasonId and type SEASON otherwise.
            if (isShallowCopy
                    && cs.series != null) {
                obj.id = cs.series.seriesId;
                obj.type = GenericResourceType.SERIES.getType();
            } else {
                obj.id = cs.seasonId;
                obj.type = GenericResourceType.SEASON.getType();
            }
        } else if (com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isEpisode(cs)) {
            if (isShallowCopy
                    && cs.series != null) {
                obj.id = cs.series.seriesId;
                obj.type = GenericResourceType.SERIES.getType();
            } else if (isShallowCopy
                    && cs.season != null) {
                obj.id = cs.season.seasonId;
                obj.type = GenericResourceType.SEASON.getType();
            } else {
                obj.id = cs.episodeId;
                obj.type = GenericResourceType.EPISODE.getType();
            }
        } else {
            obj.id = cs.videoId;
            obj.type = GenericResourceType.MOVIE.getType();
        }

        // Title and English title come from the series for seasons and episodes when one is
        // attached, otherwise from the program itself; an empty title then falls back to titleEng.
        Program importantParentProgram = cs;
        if (com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isSeries(cs) || com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isSeason(cs)) {
            if (!com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isSeries(cs)
                    && cs.series != null) importantParentProgram = cs.series;
        } else if (com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isEpisode(cs)) {
            importantParentProgram = cs.series != null ? cs.series : cs;
        }

        obj.title = importantParentProgram.title;
        obj.titleEng = importantParentProgram.titleEng;
        if (TextUtils.isEmpty(obj.title)) {
            obj.title = obj.titleEng;
        }
        obj.status = GenericResourceStatus.UNPUBLISHED;
        GenericResourceStatus status = null;
        try {
            // valueOf takes the raw status string. When it names no GenericResourceStatus
            // constant, the result comes from getProgramPublishStatusNow, where code 0 gives
            // PUBLISHED and every other code gives UNPUBLISHED.
            status = cs.status != null ? GenericResourceStatus.valueOf(cs.status) : null;
        } catch (Exception ex) {

        }
        if (status == null) {
            if (TextUtils.equals(cs.status, "Put_On_Shelf"))
                status = GenericResourceStatus.PUBLISHED;
            int code = com.zentevia.asiaplay.cloud.modelutils.PublishAndExpiredStatus.getProgramPublishStatusNow(cs);
            if (code == 0) {
                status = GenericResourceStatus.PUBLISHED;
            } else {
                status = GenericResourceStatus.UNPUBLISHED;
            }
        }
        if (status != null) {
            obj.status = status;
        }

        // Synopsis and rating come from the attached season for series and episodes, and from the
        // program itself for seasons and movies. A series with no season attached yields null
        // here, so its synopsis and rating stay unset. An empty rating message falls back to the
        // rating value.
        Program secondImportParentProgram = cs;
        if (!com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isSeason(cs)) {
            if (com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isSeries(cs)) {
                secondImportParentProgram = cs.season != null ? cs.season : null;
            } else if (com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isEpisode(cs)) {
                secondImportParentProgram = cs.season != null ? cs.season : cs;
            }
        }

        if (secondImportParentProgram != null) {
            obj.synopsis = secondImportParentProgram.synopsis;
            obj.ratingType = secondImportParentProgram.rating;
            obj.ratingMessage = secondImportParentProgram.ratingMessage;
            if (TextUtils.isEmpty(obj.ratingMessage)) obj.ratingMessage = secondImportParentProgram.rating;
        }
        String scoreText = com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.getScoreMap(cs).get("imdb_rating");
        obj.imdb = new GenericScoreModel();
        if (!TextUtils.isEmpty(scoreText)) {
            try {
                obj.imdb.score = Double.parseDouble(scoreText);
            } catch (Exception ex) {

            }
        }
        // Here imdbYear is assigned directly, whereas the Video path parses it from text.
        obj.imdb.year = cs.imdbYear;

        obj.imdb.url = cs.imdbURL;
        obj.releaseYear = com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.getReleaseYear(cs);

        // Release and publish dates follow the same parent choice as the title: the series for
        // seasons and episodes when present, otherwise the program.
        Program tmpReleaseObject = cs;
        if (com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isSeries(cs) || com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isSeason(cs)) {
            if (!com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isSeries(cs)
                    && cs.series != null) tmpReleaseObject = cs.series;
        } else if (com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isEpisode(cs)) {
            tmpReleaseObject = cs.series != null ? cs.series : cs;
        }
        obj.releaseDate = tmpReleaseObject.releaseDate;
        obj.publishedDate = tmpReleaseObject.publishedDate;
        obj.unpublishedDate = tmpReleaseObject.unpublishedDate;

        obj.audios = com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.getAudios(cs);
        // Only videos and episodes carry play data. A video's play code is videoCode and an
        // episode's is episodeCode; both use zenteviaVideoId as the play id. Series and seasons
        // get neither.
        if (com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isVideo(cs)) {
            obj.downloadable = cs.downloadable;
            obj.playVideoCode = cs.videoCode;
            obj.playVideoId = cs.zenteviaVideoId;
        } else if (com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isEpisode(cs)) {
            obj.downloadable = cs.downloadable;
            obj.playVideoCode = cs.episodeCode;
            obj.playVideoId = cs.zenteviaVideoId;
        }

        if (cs.duration > 0) {
            obj.playDuration = ((long) cs.duration) * 60l;
        }

        obj.countryCodes = com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.getCountryCodes(cs);

        obj.castAndCrew = new GenericCastAndCrewModel();
        obj.castAndCrew.directors = new ArrayList<GenericPersonModel>();
        obj.castAndCrew.cast = new ArrayList<GenericPersonModel>();

        // Role ids depend on the kind of program: movies use "3" for directors and "5" for cast,
        // while series, seasons and episodes use "7" and "9". Series and episodes read crew from
        // the attached season when there is one; seasons and movies read their own.
        String directorID = "3";
        String actorID = "5";
        Program castAndCrewParentObject = cs;
        if (com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isSeries(cs)
                || com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isSeason(cs)) {
            directorID = "7";
            actorID = "9";
            if (!com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isSeason(cs)) {
                castAndCrewParentObject = cs.season != null ? cs.season : cs;
            }
        } else if (com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isEpisode(cs)) {
            directorID = "7";
            actorID = "9";
            castAndCrewParentObject = cs.season != null ? cs.season : cs;
        }

        // Crew whose role id matches neither chosen id is skipped; with no crew list both role
        // lists stay empty.
        if (castAndCrewParentObject.castAndCrewList != null) {
            for (CastAndCrew crew : castAndCrewParentObject.castAndCrewList) {
                GenericPersonModel tmp = new GenericPersonModel();
                if (TextUtils.equals(crew.roleId, directorID)) {
                    // director
                    tmp.id = crew.personId;
                    tmp.name = crew.actorName;
                    tmp.photoUrl = crew.photoURL;
                    tmp.type = GenericCastAndCrewType.DIRECTOR.getType();
                    obj.castAndCrew.directors.add(tmp);
                } else if (TextUtils.equals(crew.roleId, actorID)) {
                    tmp.id = crew.personId;
                    tmp.name = crew.actorName;
                    tmp.photoUrl = crew.photoURL;
                    tmp.type = GenericCastAndCrewType.DIRECTOR.getType();
                    obj.castAndCrew.cast.add(tmp);
                }
            }
        }

        // The artwork source follows the same rule as crew: the attached season for series and
        // episodes, the program itself otherwise. Medium also fills small and thumbnail, and large
        // fills extra large.
        Program postersParentObject = cs;
        if (com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isSeries(cs)
                || com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isSeason(cs)) {
            if (!com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isSeason(cs)) {
                postersParentObject = cs.season != null ? cs.season : cs;
            }
        } else if (com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isEpisode(cs)) {
            postersParentObject = cs.season != null ? cs.season : cs;
        }

        obj.posters = new GenericPostersModel();
        if (postersParentObject.artWorksList != null) {
            ProgramWrap pw = com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.createWrapFromArtWorks(postersParentObject.artWorksList);
            obj.posters.mediumUrl = pw.mediumImageUrl;
            obj.posters.smallUrl = pw.mediumImageUrl;
            obj.posters.thumbnailUrl = pw.mediumImageUrl;
            obj.posters.homeKeyVisualUrl = pw.keyVisualImageUrl;
            obj.posters.keyVisualUrl = pw.keyVisualImageUrl;
            obj.posters.largeUrl = pw.largeImageUrl;
            obj.posters.extraLargeUrl = pw.largeImageUrl;
        }

        // Same grouping as in fromVideo: rows sharing awardName and awardYear become one award,
        // with id, name and year from the first row, and the order of awards is unspecified.
        List<Award> awardList = com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.getAwards(cs);
        obj.awards = new ArrayList<GenericAwardsModel>();
        Map<String, List<Award>> keyToAwards = new HashMap<String, List<Award>>();
        if (awardList != null) {
            for (Award award : awardList) {
                String key = award.awardName + "_" + award.awardYear;
                if (!keyToAwards.containsKey(key)) {
                    keyToAwards.put(key, new ArrayList<Award>());
                }
                keyToAwards.get(key).add(award);
            }
        }
        for (Map.Entry<String, List<Award>> item : keyToAwards.entrySet()) {
            GenericAwardsModel aw = new GenericAwardsModel();
            aw.id = item.getValue().get(0).awardId;
            aw.name = item.getValue().get(0).awardName;
            try {
                aw.year = Integer.parseInt(item.getValue().get(0).awardYear);
            } catch (Exception ex) {

            }
            aw.items = new ArrayList<GenericAwardsModel.GenericAwardItem>();
            for (Award award : item.getValue()) {
                GenericAwardsModel.GenericAwardItem awardItem = new GenericAwardsModel.GenericAwardItem();
                awardItem.id = award.awardId;
                awardItem.name = award.itemName;
                awardItem.persons = new ArrayList<GenericPersonModel>();
                for (Person person : award.person) {
                    GenericPersonModel p = new GenericPersonModel();
                    p.id = person.personId;
                    p.name = person.name;
                    if (TextUtils.isEmpty(p.name)) {
                        p.name = person.actorName;
                    }
                    p.photoUrl = person.photoURL;
                    awardItem.persons.add(p);
                }
                aw.items.add(awardItem);
            }
            obj.awards.add(aw);
        }

        // There is no exclusive-video list on this path, so the exclusive tag comes only from an
        // "Exclusive" source tag; unknown strings are dropped.
        obj.tags = new ArrayList<String>();
        if (cs.tags != null) {
            for (String tag : cs.tags) {
                if (TextUtils.equals(tag, "Exclusive"))
                    obj.tags.add(GqlProgramTag.EXCLUSIVE.getTag());
                else if (TextUtils.equals(tag, "New_Release"))
                    obj.tags.add(GqlProgramTag.NEW_RELEASE.getTag());
                else if (TextUtils.equals(tag, "New_Series"))
                    obj.tags.add(GqlProgramTag.NEW_SERIES.getTag());
                else if (TextUtils.equals(tag, "New_Season"))
                    obj.tags.add(GqlProgramTag.NEW_SEASON.getTag());
                else if (TextUtils.equals(tag, "New_Episode"))
                    obj.tags.add(GqlProgramTag.NEW_EPISODE.getTag());
                else if (TextUtils.equals(tag, "FREE"))
                    obj.tags.add(GqlProgramTag.FREE.getTag());
            }
        }
        // The time-based tag is worked out from the program's own dates at the current time.
        GenericProgramTag ptag = GenericModelUtils.getProgramTag(cs, System.currentTimeMillis());
        if (ptag != null) {
            obj.tags.add(ptag.getTag());
        }

        // totalChildren counts the seasons of the series. A series uses its own totalSeasons; a
        // season or episode uses its attached series' value, or 0 when none is attached.
        // highlightMessage falls back to the program's own message when there is no series. Movies
        // leave totalChildren unset.
        Program totalChildParentObject = cs;
        if (com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isSeries(cs)) {
            obj.totalChildren = cs.totalSeasons;
            obj.highlightMessage = cs.highlightMessage;
        } else if (com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isSeason(cs)) {
            totalChildParentObject = cs.series != null ? cs.series : null;
            obj.totalChildren = totalChildParentObject != null ? totalChildParentObject.totalSeasons : 0;
            obj.highlightMessage = totalChildParentObject != null ? totalChildParentObject.highlightMessage : cs.highlightMessage;
        } else if (com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isEpisode(cs)) {
            totalChildParentObject = cs.series != null ? cs.series : null;
            obj.totalChildren = totalChildParentObject != null ? totalChildParentObject.totalSeasons : 0;
            obj.highlightMessage = totalChildParentObject != null ? totalChildParentObject.highlightMessage : cs.highlightMessage;
        }
        // Editor pick note: a series takes the attached season's note or its own, an episode takes
        // its season's note or its own, and anything else uses its own.
        if (com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isSeries(cs)) {
            Program tmp = cs.season != null ? cs.season : null;
            obj.editorPickNote = tmp != null ? tmp.editorPickNote : cs.editorPickNote;
        } else if (com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isEpisode(cs)) {
            Program tmp = cs.season != null ? cs.season : cs;
            obj.editorPickNote = tmp != null ? tmp.editorPickNote : cs.editorPickNote;
        } else {
            obj.editorPickNote = cs.editorPickNote;
        }
        obj.publishedNote = null;
        obj.unpublishedNote = null;
        obj.famousPick = new GenericFamousPickModel();
        obj.famousPick.pickNotes = new ArrayList<GenericFamousPickModel.GenericFamousPickNote>();
        if (cs.famousPickNoteList != null) {
            for (FamousPickNote note : cs.famousPickNoteList) {
                if (note != null) {
                    GenericFamousPickModel.GenericFamousPickNote n = new GenericFamousPickModel.GenericFamousPickNote();
                    n.description = note.famousPickDescription;
                    n.title = note.famousPickName;
                    n.note = note.famousPickNote;
                    obj.famousPick.pickNotes.add(n);
                }
            }
        }
        return obj;
    }

    /**
     * Builds a playable entry from a continue-watch row, preferring the episode over the video
     * when both exist. A null row, or one with neither, returns an empty model with default
     * fields. For episode-like programs the title becomes the season/episode code, a space, then
     * the series title (local, else English); movies keep their own title. The progress fields
     * come from the row.
     */
    public static GenericProgramModel fromContinueWatchElement(UserContinueWatchListElement cs) {
        // Defensive code here...
        GenericProgramModel retval = new GenericProgramModel();
        if (cs == null || (cs.episodeBO == null && cs.videoBO == null)) return retval;
        Program program = cs.episodeBO != null ? cs.episodeBO : cs.videoBO;
        String title = program.title;
        String preTitle = com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isEpisode(program) ? com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.buildSeasonEpisodeCode(program) : "";

        StringBuilder sb = new StringBuilder();
        // Seasons and series also take the series title here, but preTitle is empty for them
        // because only episodes get a code, so no leading code or space is added.
        if (com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isEpisodeSeasonOrSeries(program)) {
            if (!TextUtils.isEmpty(preTitle)) sb.append(preTitle).append(" ");
            Program series = com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.getSeriesProgram(program);
            // If getSeriesProgram finds no series, the program's own title is kept.
            title = series != null ? (TextUtils.isEmpty(series.title) ? series.titleEng : series.title) : title;
            sb.append(title);
        } else {
            // never mind, just use title
            sb.append(title);
        }
        // toBasicProgramModel sets a title of its own, so the composed title must be assigned
        // after this call; swapping the two lines would lose it.
        retval = toBasicProgramModel(program);
        retval.title = sb.toString();
        retval.hasContinueWatch = true;
        retval.timeElapsed = cs.timeElapsed;
        retval.logDate = cs.logDate;
        retval.playFinished = cs.playFinished;
        return retval;
    }

    /**
     * Returns null for a zero or missing score; otherwise returns the score with one decimal
     * place. Example: 8 gives "8.0" and 7.46 gives "7.5". US symbols force a '.' separator even
     * where the default locale uses ','.
     */
    public static String getImdbScoreText(GenericProgramModel p) {
        // The 1e-8 tolerance treats any score that equals zero within float precision as absent.
        if (Math.abs(getImdbScore(p) - 0.0f) < 1e-08f) {
            return null;
        }
        try {
            return new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US)).format(getImdbScore(p));
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * A null imdb gives 0.0f directly. A null score reaches the catch through the exception thrown
     * by floatValue and also gives 0.0f. The Double is narrowed to float.
     */
    public static float getImdbScore(GenericProgramModel p) {
        if (p.imdb == null) return 0.0f;
        else {
            try {
                return p.imdb.score.floatValue();
            } catch (Exception ex) {
                return 0.0f;
            }
        }
    }

    /**
     * Maps the resolution enum to the matching URL field. A null posters model gives null, and any
     * constant without a case falls through to null. type must be non-null, since switching on a
     * null enum throws.
     */
    public static String getPosterUrl(GenericPostersModel posters, GenericPosterResolutionType type) {
        if (posters == null) return null;
        switch (type) {
            case KEY_VISUAL:
                return posters.keyVisualUrl;
            case HOME_KEY_VISUAL:
                return posters.homeKeyVisualUrl;
            case MEDIUM:
                return posters.mediumUrl;
            case LARGE:
                return posters.largeUrl;
            case EXTRA_LARGE:
                return posters.extraLargeUrl;
            case SMALL:
                return posters.smallUrl;
            case THUMBNAIL:
                return posters.thumbnailUrl;
        }
        return null;
    }

    /**
     * Main Gql converter. isRecursive controls only children: when true, every non-null child is
     * converted recursively and stamped with its parent's id, type, child count and sequence
     * number. Recommendations are always shallow, while the selected child is always converted
     * recursively. Other nested blocks go to their own converters.
     */
    public static GenericProgramModel toProgramModel(GqlProgram cs, boolean isRecursive) {
        GenericProgramModel obj = new GenericProgramModel();
        obj.id = cs.id;
        obj.type = cs.type;
        // Status starts as UNPUBLISHED. A null source status means PUBLISHED, and an enum name
        // with no matching GenericResourceStatus constant is caught and leaves UNPUBLISHED.
        obj.status = GenericResourceStatus.UNPUBLISHED;
        GenericResourceStatus status;
        if (cs.status != null) {
            status = null;
            try {
                status = GenericResourceStatus.valueOf(cs.status.name());
            } catch (Exception ex) {

            }
        } else {
            status = GenericResourceStatus.PUBLISHED;
        }
        if (status != null) {
            obj.status = status;
        }

        // The structured title is split into five fields; a missing title leaves all five unset.
        if (cs.title != null) {
            obj.title = cs.title.local;
            obj.titleEng = cs.title.eng;
            obj.titleShort = cs.title.shortTitle;
            obj.titleType = cs.title.type;
            obj.titlePlaying = cs.title.playing;
        }
        if (cs.text != null) {
            obj.text = cs.text;
        }

        obj.synopsis = cs.synopsis;
        if (cs.rating != null) {
            obj.ratingType = cs.rating.type;
            obj.ratingMessage = cs.rating.message;
        }
        // imdb is created only when the source has an IMDb score block, unlike the Program
        // converters, which always create it; a null imdb reads as 0 through getImdbScore.
        if (cs.scores != null && cs.scores.imdb != null) {
            obj.imdb = new GenericScoreModel();
            obj.imdb.score = cs.scores.imdb.score;
            obj.imdb.url = cs.scores.imdb.url;
            obj.imdb.year = cs.scores.imdb.year;
        }

        obj.releaseYear = cs.releaseYear;
        obj.releaseDate = cs.releaseDate;
        obj.publishedDate = cs.publishedDate;
        obj.unpublishedDate = cs.unpublishedDate;

        if (cs.playerInfo != null) {
            obj.audios = cs.playerInfo.audios;
            obj.downloadable = cs.playerInfo.downloadable;
            // A null or unparsable duration leaves playDuration at its default instead of failing
            // the conversion; SimpleDuration gives the value in seconds.
            try {
                obj.playDuration = SimpleDuration.parse(cs.playerInfo.duration).toSeconds();
            } catch (Exception ex) {

            }
            obj.playVideoCode = cs.playerInfo.videoCode;
            obj.playVideoId = cs.playerInfo.videoId;
            obj.videoQualities = cs.playerInfo.videoQualities;
        }

        obj.countryCodes = cs.countryCodes;

        // Cast and crew go through toCastAndCrewModel, which tags each person with the role of the
        // list they came from.
        if (cs.castAndCrew != null) {
            obj.castAndCrew = toCastAndCrewModel(cs.castAndCrew);
        }
        if (cs.posters != null) {
            obj.posters = toPostersModel(cs.posters);
        }

        if (cs.awards != null) {
            List<GenericAwardsModel> list = new ArrayList<GenericAwardsModel>();
            for (GqlAwards award : cs.awards) {
                if (award != null) {
                    list.add(toAwardsModel(award));
                }
            }
            obj.awards = list;
        }

        if (cs.genres != null) {
            List<GenericGenreModel> list = new ArrayList<GenericGenreModel>();
            for (GqlGenre genre : cs.genres) {
                if (genre != null) {
                    list.add(toGenreModel(genre));
                }
            }
            obj.genres = list;
        }

        if (cs.trailers != null) {
            List<GenericMaterialModel> list = new ArrayList<GenericMaterialModel>();
            for (GqlTrailer trailer : cs.trailers) {
                if (trailer != null) {
                    list.add(toMaterialModel(trailer));
                }
            }
            obj.trailers = list;
        }

        obj.trailerVideoUrl = cs.trailerVideoUrl;

        // tags is assigned by reference, so the model and the Gql object share the same list.
        obj.tags = cs.tags;
        if (cs.tagInfo != null) {
            obj.tagInfo = toTagInfoModel(cs.tagInfo);
        }
        obj.highlightMessage = cs.highlightMessage;
        obj.editorPickNote = cs.editorPickNote;
        obj.publishedNote = cs.publishedNote;
        obj.unpublishedNote = cs.unpublishedNote;
        if (cs.famousPick != null) {
            obj.famousPick = toFamousPickModel(cs.famousPick);
        }
        // Each of the four intro markers is converted separately and only when present, giving
        // start and end times in seconds.
        if (cs.videoIntros != null) {
            if (cs.videoIntros.intro != null) {
                obj.intro = toVideoFragmentModel(cs.videoIntros.intro);
            }
            if (cs.videoIntros.beginning != null) {
                obj.beginning = toVideoFragmentModel(cs.videoIntros.beginning);
            }
            if (cs.videoIntros.recap != null) {
                obj.recap = toVideoFragmentModel(cs.videoIntros.recap);
            }
            if (cs.videoIntros.credits != null) {
                obj.credits = toVideoFragmentModel(cs.videoIntros.credits);
            }
        }

        if (cs.articles != null) {
            List<GenericArticleModel> list = new ArrayList<GenericArticleModel>();
            for (GqlArticle article : cs.articles) {
                if (article != null) {
                    list.add(toArticleModel(article));
                }
            }
            obj.articles = list;
        }

        // Recommended programs are converted shallow, so their own children are not converted and
        // the model tree stays one level deep there.
        if (cs.castAndCrewRecommendations != null) {
            List<GenericProgramModel> list = new ArrayList<GenericProgramModel>();
            for (GqlProgram program : cs.castAndCrewRecommendations) {
                if (program != null) {
                    list.add(toShallowProgramModel(program));
                }
            }
            obj.castAndCrewRecommendations = list;
        }
        if (cs.genreRecommendations != null) {
            List<GenericProgramModel> list = new ArrayList<GenericProgramModel>();
            for (GqlProgram program : cs.genreRecommendations) {
                if (program != null) {
                    list.add(toShallowProgramModel(program));
                }
            }
            obj.genreRecommendations = list;
        }

        // Each child is converted with true again, so the recursion reaches the leaves, for
        // example series to seasons to episodes.
        if (isRecursive) {
            if (cs.children != null) {
                List<GenericProgramModel> list = new ArrayList<GenericProgramModel>();
                for (GqlProgram program : cs.children) {
                    if (program != null) {
                        GenericProgramModel child = toProgramModel(program, true);
                        child.parentId = cs.id;
                        child.parentType = cs.type;
                        child.totalSiblings = cs.totalChildren;
                        child.parentSequenceNumber = cs.sequenceNumber;
                        list.add(child);
                    }
                }
                obj.children = list;
            }
        }

        obj.totalChildren = cs.totalChildren;
        obj.sequenceNumber = cs.sequenceNumber;

        // A selected child with an empty id is ignored. Otherwise it is converted with full
        // recursion even in a shallow call, and its id, type and sequence number are also copied
        // onto this model for quick access.
        if (cs.selected != null && !TextUtils.isEmpty(cs.selected.id)) {
            GenericProgramModel selected = toProgramModel(cs.selected, true);
            selected.parentId = cs.id;
            selected.parentType = cs.type;
            selected.totalSiblings = cs.totalChildren;
            selected.parentSequenceNumber = cs.sequenceNumber;
            obj.selectedChild = selected;
            obj.selectedChildId = selected.id;
            obj.selectedChildType = selected.type;
            obj.selectedChildSequenceNumber = selected.sequenceNumber;
        }

        // EPG entries are passed straight to toEpgModel, so each must be non-null.
        if (cs.epg != null) {
            List<GenericEpgModel> list = new ArrayList<GenericEpgModel>();
            for (GqlChannelEpg epg : cs.epg) {
                list.add(toEpgModel(epg));
            }
            obj.epgs = list;
        }
        if (cs.epgStyle != null) {
            obj.epgStyle = cs.epgStyle;
        }

        return obj;

    }

    /**
     * Requires a non-null program; a program without posters gives null before getPosterUrl is
     * reached.
     */
    public static String getProgramPosterUrl(GenericProgramModel p, GenericPosterResolutionType type) {
        if (p.posters == null) return null;
        return getPosterUrl(p.posters, type);
    }

    /**
     * Converts each of the seven tag positions on its own, leaving a position null when its source
     * list is null. Elements are not null-checked and must be non-null.
     */
    public static GenericTagInfoModel toTagInfoModel(GqlTagInfo cs) {
        GenericTagInfoModel obj = new GenericTagInfoModel();
        if (cs.topLeft != null) {
            List<GenericTagPropertiesModel> list = new ArrayList<GenericTagPropertiesModel>();
            for (GqlTagProperties obj2 : cs.topLeft) {
                list.add(toTagPropertiesModel(obj2));
            }
            obj.topLeft = list;
        }
        if (cs.topRight != null) {
            List<GenericTagPropertiesModel> list = new ArrayList<GenericTagPropertiesModel>();
            for (GqlTagProperties obj2 : cs.topRight) {
                list.add(toTagPropertiesModel(obj2));
            }
            obj.topRight = list;
        }
        if (cs.bottomLeft != null) {
            List<GenericTagPropertiesModel> list = new ArrayList<GenericTagPropertiesModel>();
            for (GqlTagProperties obj2 : cs.bottomLeft) {
                list.add(toTagPropertiesModel(obj2));
            }
            obj.bottomLeft = list;
        }
        if (cs.bottomRight != null) {
            List<GenericTagPropertiesModel> list = new ArrayList<GenericTagPropertiesModel>();
            for (GqlTagProperties obj2 : cs.bottomRight) {
                list.add(toTagPropertiesModel(obj2));
            }
            obj.bottomRight = list;
        }
        if (cs.hotPicks != null) {
            List<GenericTagPropertiesModel> list = new ArrayList<GenericTagPropertiesModel>();
            for (GqlTagProperties obj2 : cs.hotPicks) {
                list.add(toTagPropertiesModel(obj2));
            }
            obj.hotPicks = list;
        }
        if (cs.itemPage != null) {
            List<GenericTagPropertiesModel> list = new ArrayList<GenericTagPropertiesModel>();
            for (GqlTagProperties obj2 : cs.itemPage) {
                list.add(toTagPropertiesModel(obj2));
            }
            obj.itemPage = list;
        }
        if (cs.information != null) {
            List<GenericTagPropertiesModel> list = new ArrayList<GenericTagPropertiesModel>();
            for (GqlTagProperties obj2 : cs.information) {
                list.add(toTagPropertiesModel(obj2));
            }
            obj.information = list;
        }
        return obj;
    }

    /**
     * Chooses a time-based tag for a Video at nowInMS. A missing date of either kind gives
     * UNPUBLISHED. A time before the published date gives COMING_SOON. A time after the
     * unpublished date, or an unparsable unpublished date, gives UNPUBLISHED. Otherwise the result
     * is null: the video is live and gets no tag. Example: published 10:00, unpublished 12:00, now
     * 11:00 gives null; now 09:00 gives COMING_SOON.
     */
    public static GenericProgramTag getVideoProgramTag(Video program, long nowInMS) {
        GenericProgramTag tag = null;
        if (TextUtils.isEmpty(program.publishedDate)
                || TextUtils.isEmpty(program.unpublishedDate)) {
            // missing required metadata
            tag = GenericProgramTag.UNPUBLISHED;
        } else {
            String publishedDateInString = program.publishedDate;
            String unpublishedDateInString = program.unpublishedDate;
            Date publishedDate = ParseDateUtils.parse(publishedDateInString);
            Date unpublishedDate = ParseDateUtils.parse(unpublishedDateInString);
            // An unparsable published date skips the coming-soon check instead of forcing a tag.
            if (publishedDate != null
                    && nowInMS < publishedDate.getTime()) {
                tag = GenericProgramTag.COMING_SOON;
            }
            if (tag == null) {
                if (unpublishedDate != null) {
                    if (nowInMS > unpublishedDate.getTime()) {
                        tag = GenericProgramTag.UNPUBLISHED;
                    }
                } else {
                    tag = GenericProgramTag.UNPUBLISHED; // default
                }
            }
        }

        return tag;
    }

    /**
     * Enum values are mapped between the Gql and generic enums by constant name. A null source
     * value, or a name missing on the generic side, is caught, its stack trace printed, and the
     * field left null. Text and image styles are copied field by field when present.
     */
    public static GenericTagPropertiesModel toTagPropertiesModel(GqlTagProperties cs) {
        GenericTagPropertiesModel obj = new GenericTagPropertiesModel();
        try {
            obj.type = GenericTagType.valueOf(cs.type.name());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            obj.styleType = GenericTagPropertiesModel.TagStyleType.valueOf(cs.styleType.name());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (cs.textStyle != null) {
            GenericTagPropertiesModel.TagTextStyle obj2 = new GenericTagPropertiesModel.TagTextStyle();
            obj2.title = cs.textStyle.title;
            obj2.symbol = cs.textStyle.symbol;
            obj2.symbolColor = cs.textStyle.symbolColor;
            obj2.textColor = cs.textStyle.textColor;
            obj2.textBold = cs.textStyle.textBold;
            obj2.backgroundBorderColor = cs.textStyle.backgroundBorderColor;
            obj2.backgroundBorderRadius = cs.textStyle.backgroundBorderRadius;
            obj2.backgroundColor = cs.textStyle.backgroundColor;
            obj2.backgroundShadow = cs.textStyle.backgroundShadow;
            obj2.backgroundShadowColor = cs.textStyle.backgroundShadowColor;
            obj2.backgroundOpacity = cs.textStyle.backgroundOpacity;

            obj.textStyle = obj2;
        }
        if (cs.imageStyle != null) {
            GenericTagPropertiesModel.TagImageStyle obj2 = new GenericTagPropertiesModel.TagImageStyle();
            obj2.small = cs.imageStyle.small;
            obj2.medium = cs.imageStyle.medium;
            obj2.large = cs.imageStyle.large;
            obj.imageStyle = obj2;
        }
        return obj;
    }

    /**
     * Same rules as getVideoProgramTag, applied to a Program's dates: missing dates or a past or
     * unparsable unpublished date give UNPUBLISHED, a future published date gives COMING_SOON, and
     * a live program gives null.
     */
    public static GenericProgramTag getProgramTag(Program program, long nowInMS) {
        GenericProgramTag tag = null;
        if (TextUtils.isEmpty(program.publishedDate)
                || TextUtils.isEmpty(program.unpublishedDate)) {
            // missing required metadata
            tag = GenericProgramTag.UNPUBLISHED;
        } else {
            String publishedDateInString = program.publishedDate;
            String unpublishedDateInString = program.unpublishedDate;
            Date publishedDate = ParseDateUtils.parse(publishedDateInString);
            Date unpublishedDate = ParseDateUtils.parse(unpublishedDateInString);
            if (publishedDate != null
                    && nowInMS < publishedDate.getTime()) {
                tag = GenericProgramTag.COMING_SOON;
            }
            if (tag == null) {
                if (unpublishedDate != null) {
                    if (nowInMS > unpublishedDate.getTime()) {
                        tag = GenericProgramTag.UNPUBLISHED;
                    }
                } else {
                    tag = GenericProgramTag.UNPUBLISHED; // default
                }
            }
        }

        return tag;
    }

    /**
     * Both times are parsed in one try block. A failure on startTime therefore also leaves endTime
     * unset, while a failure on endTime keeps the startTime already set. Values are in seconds.
     */
    public static GenericVideoFragmentModel toVideoFragmentModel(GqlVideoIntros.VideoIntro cs) {
        GenericVideoFragmentModel obj = new GenericVideoFragmentModel();
        try {
            obj.startTime = SimpleDuration.parse(cs.startTime).toSeconds();
            obj.endTime = SimpleDuration.parse(cs.endTime).toSeconds();
        } catch (Exception ex) {

        }
        return obj;
    }

    /**
     * Collects the distinct tag type names across all seven positions. A HashSet removes
     * duplicates, so a type used in two positions appears once, and the order of the resulting
     * list is unspecified. A null tag info gives null; one with no typed tags gives an empty list.
     */
    public static List<String> getTagTypeNames(GenericTagInfoModel cs) {
        List<String> current = null;
        if (cs != null) {
            Set<String> types = new HashSet<String>();
            if (cs.topLeft != null && cs.topLeft.size() > 0) {
                for (GenericTagPropertiesModel obj : cs.topLeft) {
                    if (obj.type != null) {
                        types.add(obj.type.name());
                    }
                }
            }
            if (cs.topRight != null && cs.topRight.size() > 0) {
                for (GenericTagPropertiesModel obj : cs.topRight) {
                    if (obj.type != null) {
                        types.add(obj.type.name());
                    }
                }
            }
            if (cs.bottomLeft != null && cs.bottomLeft.size() > 0) {
                for (GenericTagPropertiesModel obj : cs.bottomLeft) {
                    if (obj.type != null) {
                        types.add(obj.type.name());
                    }
                }
            }
            if (cs.bottomRight != null && cs.bottomRight.size() > 0) {
                for (GenericTagPropertiesModel obj : cs.bottomRight) {
                    if (obj.type != null) {
                        types.add(obj.type.name());
                    }
                }
            }
            if (cs.hotPicks != null && cs.hotPicks.size() > 0) {
                for (GenericTagPropertiesModel obj : cs.hotPicks) {
                    if (obj.type != null) {
                        types.add(obj.type.name());
                    }
                }
            }
            if (cs.itemPage != null && cs.itemPage.size() > 0) {
                for (GenericTagPropertiesModel obj : cs.itemPage) {
                    if (obj.type != null) {
                        types.add(obj.type.name());
                    }
                }
            }
            if (cs.information != null && cs.information.size() > 0) {
                for (GenericTagPropertiesModel obj : cs.information) {
                    if (obj.type != null) {
                        types.add(obj.type.name());
                    }
                }
            }
            current = new ArrayList<String>(types);
        }

        return current;
    }

    /**
     * A null records list gives an empty list; each record is converted without a null check.
     */
    public static List<GenericDeviceModel> toDeviceModels(GqlDevices cs) {
        List<GenericDeviceModel> list = new ArrayList<GenericDeviceModel>();
        if (cs.records != null) {
            for (GqlDevice device : cs.records) {
                list.add(toDeviceModel(device));
            }
        }
        return list;
    }

    /**
     * Converts only the top level of each record through toShallowProgramModel. Null or empty
     * records give an empty list, and null records are skipped.
     */
    public static List<GenericProgramModel> toProgramModels(GqlPrograms cs) {
        List<GenericProgramModel> list = new ArrayList<GenericProgramModel>();
        if (cs.records != null && cs.records.size() > 0) {
            for (GqlProgram program : cs.records) {
                if (program != null) {
                    list.add(toShallowProgramModel(program));
                }
            }
        }
        return list;
    }

    /**
     * Joins the names from getTagTypeNames with commas and no spaces, returning "" rather than
     * null when there are none. Example: names X and Y give "X,Y" or "Y,X", because the set order
     * is unspecified.
     */
    public static String joinTagTypes(GenericTagInfoModel cs) {
        StringBuilder builder = null;
        List<String> current = getTagTypeNames(cs);
        if (current != null && current.size() > 0) {
            builder = new StringBuilder();
            for (int idx = 0; idx < current.size(); ++idx) {
                builder.append(current.get(idx));
                if (idx < (current.size() - 1)) {
                    builder.append(",");
                }
            }

        }
        return builder != null ? builder.toString() : "";
    }

    /**
     * Converts a list of mixed source objects in their original order, choosing a converter by
     * runtime type. Nulls, continue-watch rows without an episode or video, and objects of any
     * other type are skipped, so the result can be shorter than the input. Program objects go
     * through fromProgram in shallow mode and Gql programs through toShallowProgramModel. objs
     * itself must be non-null.
     */
    public static <T> List<GenericProgramModel> toMixedProgramModels(List<T> objs) {
        List<GenericProgramModel> retval = new ArrayList<GenericProgramModel>();
        for (T obj : objs) {
            if (obj == null) {
                continue;
            }
            else if (obj instanceof UserContinueWatchListElement) {
                UserContinueWatchListElement cs = (UserContinueWatchListElement) obj;
                if (hasPlayableContent(cs)) {
                    GenericProgramModel p = fromContinueWatchElement(cs);
                    retval.add(p);
                }
            }
            else if (obj instanceof Program) {
                GenericProgramModel p = fromProgram((Program) obj, true);
                retval.add(p);
            }
            else if (obj instanceof Video) {
                GenericProgramModel p = fromVideo((Video) obj);
                retval.add(p);
            }
            else if (obj instanceof GqlProgram) {
                GqlProgram qs = (GqlProgram) obj;
                GenericProgramModel p = toShallowProgramModel(qs);
                retval.add(p);
            }
            else if (obj instanceof GqlMyListProgramSummary) {
                GqlMyListProgramSummary qs = (GqlMyListProgramSummary) obj;
                GenericProgramModel p = fromMyListSummary(qs);
                retval.add(p);
            }
        }
        return retval;
    }

    /**
     * A later entry with the same id replaces an earlier one; null entries and those with an empty
     * id are dropped.
     */
    public static Map<String, GenericProgramModel> mapById(List<GenericProgramModel> children) {
        Map<String, GenericProgramModel> retval = new HashMap<String, GenericProgramModel>();
        for (GenericProgramModel child : children) {
            if (child!= null && !TextUtils.isEmpty(child.id)) {
                retval.put(child.id, child);
            }
        }
        return retval;
    }

    /**
     * Matches model.getTag() against each entry without regard to case. A null model gives false
     * and null entries are skipped; tags itself must be non-null.
     */
    public static boolean containsTag(List<String> tags, GenericProgramTag model) {
        if (model == null) {
            return false;
        }
        for (String tag : tags) {
            if (tag != null
                && tag.equalsIgnoreCase(model.getTag())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts a Program using only its own fields, without reaching into an attached series or
     * season as fromProgram does; fromContinueWatchElement builds its base model this way. Role
     * ids "7" and "9" apply to any episode, season or series, and "3" and "5" otherwise.
     * totalChildren is taken from totalSeasons whatever kind of program this is.
     */
    public static GenericProgramModel toBasicProgramModel(Program cs) {
        GenericProgramModel obj = new GenericProgramModel();
        if (com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isSeries(cs)) {
            obj.id = cs.seriesId;
            obj.type = GenericResourceType.SERIES.getType();
        } else if (com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isSeason(cs)) {
            obj.id = cs.seasonId;
            obj.type = GenericResourceType.SEASON.getType();
        } else if (com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isEpisode(cs)) {
            obj.id = cs.episodeId;
            obj.type = GenericResourceType.EPISODE.getType();
        } else {
            obj.id = cs.videoId;
            obj.type = GenericResourceType.MOVIE.getType();
        }


        obj.title = cs.title;
        obj.titleEng = cs.titleEng;
        if (TextUtils.isEmpty(obj.title)) {
            obj.title = obj.titleEng;
        }
        obj.synopsis = cs.synopsis;

        obj.ratingType = cs.rating;
        obj.ratingMessage = cs.ratingMessage;
        if (TextUtils.isEmpty(obj.ratingMessage)) obj.ratingMessage = cs.rating;

        String scoreText = com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.getScoreMap(cs).get("imdb_rating");
        obj.imdb = new GenericScoreModel();
        if (!TextUtils.isEmpty(scoreText)) {
            try {
                obj.imdb.score = Double.parseDouble(scoreText);
            } catch (Exception ex) {

            }
        }
        obj.imdb.year = cs.imdbYear;
        obj.imdb.url = cs.imdbURL;
        obj.releaseYear = com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.getReleaseYear(cs);
        obj.releaseDate = cs.releaseDate;
        obj.publishedDate = cs.publishedDate;
        obj.unpublishedDate = cs.unpublishedDate;

        obj.audios = com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.getAudios(cs);
        // Same play-data rule as fromProgram: videos use videoCode, episodes use episodeCode, and
        // both use zenteviaVideoId as the play id.
        if (com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isVideo(cs)) {
            obj.downloadable = cs.downloadable;
            obj.playVideoCode = cs.videoCode;
            obj.playVideoId = cs.zenteviaVideoId;
        } else if (com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isEpisode(cs)) {
            obj.downloadable = cs.downloadable;
            obj.playVideoCode = cs.episodeCode;
            obj.playVideoId = cs.zenteviaVideoId;
        }
        if (cs.duration > 0) {
            obj.playDuration = ((long) cs.duration) * 60l;
        }

        obj.countryCodes = com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.getCountryCodes(cs);

        obj.castAndCrew = new GenericCastAndCrewModel();
        obj.castAndCrew.directors = new ArrayList<GenericPersonModel>();
        obj.castAndCrew.cast = new ArrayList<GenericPersonModel>();

        String directorID = "3";
        String actorID = "5";
        Program castAndCrewParentObject = cs;
        if (com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.isEpisodeSeasonOrSeries(cs)) {
            directorID = "7";
            actorID = "9";
        }


        if (castAndCrewParentObject.castAndCrewList != null) {
            for (CastAndCrew crew : castAndCrewParentObject.castAndCrewList) {
                GenericPersonModel tmp = new GenericPersonModel();
                if (TextUtils.equals(crew.roleId, directorID)) {
                    // director
                    tmp.id = crew.personId;
                    tmp.name = crew.actorName;
                    tmp.photoUrl = crew.photoURL;
                    tmp.type = GenericCastAndCrewType.DIRECTOR.getType();
                    obj.castAndCrew.directors.add(tmp);
                } else if (TextUtils.equals(crew.roleId, actorID)) {
                    tmp.id = crew.personId;
                    tmp.name = crew.actorName;
                    tmp.photoUrl = crew.photoURL;
                    tmp.type = GenericCastAndCrewType.DIRECTOR.getType();
                    obj.castAndCrew.cast.add(tmp);
                }
            }
        }

        // Posters come from this program's own artworks; medium also fills small and thumbnail,
        // and large fills extra large.
        obj.posters = new GenericPostersModel();
        if (cs.artWorksList != null) {
            ProgramWrap pw = com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.createWrapFromArtWorks(cs.artWorksList);
            obj.posters.mediumUrl = pw.mediumImageUrl;
            obj.posters.smallUrl = pw.mediumImageUrl;
            obj.posters.thumbnailUrl = pw.mediumImageUrl;
            obj.posters.homeKeyVisualUrl = pw.keyVisualImageUrl;
            obj.posters.keyVisualUrl = pw.keyVisualImageUrl;
            obj.posters.largeUrl = pw.largeImageUrl;
            obj.posters.extraLargeUrl = pw.largeImageUrl;
        }

        List<Award> awardList = com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils.getAwards(cs);
        obj.awards = new ArrayList<GenericAwardsModel>();
        Map<String, List<Award>> keyToAwards = new HashMap<String, List<Award>>();
        if (awardList != null) {
            for (Award award : awardList) {
                String key = award.awardName + "_" + award.awardYear;
                if (!keyToAwards.containsKey(key)) {
                    keyToAwards.put(key, new ArrayList<Award>());
                }
                keyToAwards.get(key).add(award);
            }
        }
        for (Map.Entry<String, List<Award>> item : keyToAwards.entrySet()) {
            GenericAwardsModel aw = new GenericAwardsModel();
            aw.id = item.getValue().get(0).awardId;
            aw.name = item.getValue().get(0).awardName;
            try {
                aw.year = Integer.parseInt(item.getValue().get(0).awardYear);
            } catch (Exception ex) {

            }
            aw.items = new ArrayList<GenericAwardsModel.GenericAwardItem>();
            for (Award award : item.getValue()) {
                GenericAwardsModel.GenericAwardItem awardItem = new GenericAwardsModel.GenericAwardItem();
                awardItem.id = award.awardId;
                awardItem.name = award.itemName;
                awardItem.persons = new ArrayList<GenericPersonModel>();
                for (Person person : award.person) {
                    GenericPersonModel p = new GenericPersonModel();
                    p.id = person.personId;
                    p.name = person.name;
                    if (TextUtils.isEmpty(p.name)) {
                        p.name = person.actorName;
                    }
                    p.photoUrl = person.photoURL;
                    awardItem.persons.add(p);
                }
                aw.items.add(awardItem);
            }
            obj.awards.add(aw);
        }

        obj.tags = new ArrayList<String>();
        if (cs.tags != null) {
            for (String tag : cs.tags) {
                if (TextUtils.equals(tag, "Exclusive"))
                    obj.tags.add(GqlProgramTag.EXCLUSIVE.getTag());
                else if (TextUtils.equals(tag, "New_Release"))
                    obj.tags.add(GqlProgramTag.NEW_RELEASE.getTag());
                else if (TextUtils.equals(tag, "New_Series"))
                    obj.tags.add(GqlProgramTag.NEW_SERIES.getTag());
                else if (TextUtils.equals(tag, "New_Season"))
                    obj.tags.add(GqlProgramTag.NEW_SEASON.getTag());
                else if (TextUtils.equals(tag, "New_Episode"))
                    obj.tags.add(GqlProgramTag.NEW_EPISODE.getTag());
                else if (TextUtils.equals(tag, "FREE"))
                    obj.tags.add(GqlProgramTag.FREE.getTag());
            }
        }
        // The tag is worked out from this program's own published and unpublished dates at the
        // current time.
        GenericProgramTag ptag = GenericModelUtils.getProgramTag(cs,
                System.currentTimeMillis());
        if (ptag != null) {
            obj.tags.add(ptag.getTag());
        }

        obj.totalChildren = cs.totalSeasons;
        obj.highlightMessage = cs.highlightMessage;
        obj.editorPickNote = cs.editorPickNote;
        obj.publishedNote = null;
        obj.unpublishedNote = null;
        obj.famousPick = new GenericFamousPickModel();
        obj.famousPick.pickNotes = new ArrayList<GenericFamousPickModel.GenericFamousPickNote>();
        if (cs.famousPickNoteList != null) {
            for (FamousPickNote note : cs.famousPickNoteList) {
                if (note != null) {
                    GenericFamousPickModel.GenericFamousPickNote n = new GenericFamousPickModel.GenericFamousPickNote();
                    n.description = note.famousPickDescription;
                    n.title = note.famousPickName;
                    n.note = note.famousPickNote;
                    obj.famousPick.pickNotes.add(n);
                }
            }
        }

        return obj;
    }

    /**
     * Membership check built on TextUtils.equals. A null list or a null value gives false, so a
     * null element never matches.
     */
    public static boolean listContains(List<String> list, String o) {
        if (list == null || o == null) return false;
        for (String s : list) {
            if (TextUtils.equals(o, s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for the episode, season and series types; movie, channel and any other or null type
     * give false.
     */
    public static boolean isSeriesLikeType(String cs) {
        String type = cs;
        return TextUtils.equals(type, GenericResourceType.EPISODE.getType()) ||
                TextUtils.equals(type, GenericResourceType.SEASON.getType()) ||
                TextUtils.equals(type, GenericResourceType.SERIES.getType());
    }

    /**
     * Anything except PUBLISHED counts as unpublished, including a null status and states such as
     * METADATA_READY.
     */
    public static boolean isUnpublished(GenericProgramModel cs) {
        return cs.status != GenericResourceStatus.PUBLISHED;
    }

    /**
     * True when the program's tags hold COMING_SOON, the tag the converters add before the
     * published time.
     */
    public static boolean isComingSoon(GenericProgramModel cs) {
        // A null tags list returns false here, before containsTag would iterate it.
        return cs.tags != null && containsTag(cs.tags, GenericProgramTag.COMING_SOON);
    }

    /**
     * A null program makes the field access throw, and the exception is caught and returned as
     * null; the genres list itself is returned, not a copy.
     */
    public static List<GenericGenreModel> getGenres(GenericProgramModel obj) {
        try {
            return obj.genres;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Shallow means children are not converted; the selected child and recommendations still
     * follow toProgramModel's own rules.
     */
    public static GenericProgramModel toShallowProgramModel(GqlProgram cs) {
        return toProgramModel(cs, false);
    }

    /**
     * A null tagInfo reaches joinTagTypes as null and yields "".
     */
    public static String getTagInfoText(GenericProgramModel cs) {
        return joinTagTypes(cs.tagInfo);
    }

    public static List<GenericMaterialModel> getTrailers(GenericProgramModel obj) {
        try {
            return obj.trailers;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * A row counts as playable when it carries an episode or a video, the same two fields
     * fromContinueWatchElement reads.
     */
    public static boolean hasPlayableContent(UserContinueWatchListElement cw) {
        if (cw == null) {
            return false;
        }
        return cw.episodeBO != null
                || cw.videoBO != null;
    }

    public static boolean isChannel(GenericProgramModel cs) {
        return TextUtils.equals(cs.type, GenericResourceType.CHANNEL.getType());
    }

    /**
     * Only METADATA_READY and APPROVED count; PUBLISHED does not. A null program gives false.
     */
    public static boolean isMetadataReady(GenericProgramModel cs) {
        if (cs != null) {
            GenericResourceStatus status = cs.status;
            if (status == GenericResourceStatus.METADATA_READY
                    || status == GenericResourceStatus.APPROVED) {
                return true;
            }
        }
        return false;
    }

    /**
     * The type predicates compare with TextUtils.equals, so a null type gives false, but cs itself
     * must be non-null.
     */
    public static boolean isEpisode(GenericProgramModel cs) {
        return TextUtils.equals(cs.type, GenericResourceType.EPISODE.getType());
    }

    public static boolean isMovie(GenericProgramModel cs) {
        return TextUtils.equals(cs.type, GenericResourceType.MOVIE.getType());
    }

    public static boolean isSeason(GenericProgramModel cs) {
        return TextUtils.equals(cs.type, GenericResourceType.SEASON.getType());
    }

    public static boolean isSeries(GenericProgramModel cs) {
        return TextUtils.equals(cs.type, GenericResourceType.SERIES.getType());
    }

    public static boolean isThematic(GenericProgramModel cs) {
        return TextUtils.equals(cs.type, GenericResourceType.THEMATIC.getType());
    }

    /**
     * Follows toProgramModel for a my-list summary but has no children, selected child, awards,
     * trailers or recommendations, and adds seo, user properties and data source type. Status is
     * mapped by constant name with no fallback, so a name missing from GenericResourceStatus
     * throws IllegalArgumentException out of this method; a null status leaves the model's
     * default.
     */
    public static GenericProgramModel fromMyListSummary(GqlMyListProgramSummary cs) {
        GenericProgramModel obj = new GenericProgramModel();
        obj.id = cs.id;
        obj.type = cs.type;
        if (cs.title != null) {
            obj.title = cs.title.local;
            obj.titleEng = cs.title.eng;
            obj.titleShort = cs.title.shortTitle;
            obj.titleType = cs.title.type;
            obj.titlePlaying = cs.title.playing;
        }
        obj.text = cs.text;
        obj.synopsis = cs.synopsis;
        if (cs.rating != null) {
            obj.ratingType = cs.rating.type;
            obj.ratingMessage = cs.rating.message;
        }

        // imdb is created only when the summary has an IMDb score block, so it can stay null here.
        if (cs.scores != null && cs.scores.imdb != null) {
            obj.imdb = new GenericScoreModel();
            obj.imdb.score = cs.scores.imdb.score;
            obj.imdb.url = cs.scores.imdb.url;
            obj.imdb.year = cs.scores.imdb.year;
        }
        obj.releaseYear = cs.releaseYear;
        obj.releaseDate = cs.releaseDate;
        obj.publishedDate = cs.publishedDate;
        obj.unpublishedDate = cs.unpublishedDate;
        if (cs.playerInfo != null) {
            obj.audios = cs.playerInfo.audios;
            obj.downloadable = cs.playerInfo.downloadable;
            try {
                obj.playDuration = SimpleDuration.parse(cs.playerInfo.duration).toSeconds();
            } catch (Exception ex) {

            }
            obj.playVideoCode = cs.playerInfo.videoCode;
            obj.playVideoId = cs.playerInfo.videoId;
            obj.videoQualities = cs.playerInfo.videoQualities;
        }

        obj.countryCodes = cs.countryCodes;

        if (cs.castAndCrew != null) {
            obj.castAndCrew = toCastAndCrewModel(cs.castAndCrew);
        }
        if (cs.posters != null) {
            obj.posters = toPostersModel(cs.posters);
        }

        obj.trailerVideoUrl = cs.trailerVideoUrl;

        obj.tags = cs.tags;
        if (cs.tagInfo != null) {
            obj.tagInfo = toTagInfoModel(cs.tagInfo);
        }

        if (cs.status != null) {
            obj.status = GenericResourceStatus.valueOf(cs.status.name());
        }
        obj.epgStyle = cs.epgStyle;
        // Genres go through toGenreModels, which drops null entries and converts child genres
        // recursively.
        if (cs.genres != null) {
            obj.genres = toGenreModels(cs.genres);
        }

        obj.seo = cs.seo;
        obj.userProperties = cs.userProperties;
        obj.dataSourceType = cs.dataSourceType;
        obj.highlightMessage = cs.highlightMessage;
        obj.editorPickNote = cs.editorPickNote;
        obj.totalChildren = cs.totalChildren;
        obj.publishedNote = cs.publishedNote;
        obj.unpublishedNote = cs.unpublishedNote;
        return obj;
    }

}
