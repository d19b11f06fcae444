/*
 * Turns a Program of type Video, Series, Season or Episode into a ProgramWrap for display, and
 * answers type-dependent lookups over the program hierarchy. wrapProgram and wrapProgramWithMode
 * create the wrap and hand it to fillWrapFields. fillWrapFields copies ids, titles, dates and
 * picks either from the program itself or from its series and season. It then calls
 * fillStillImages before fillPostImageUrls, because the latter reads the key visual list the
 * former builds. The getters walk from an episode to its season or series for shared data, and the
 * static reverseImageOrder flag, shared by every call, decides which poster sizes become the
 * medium and large urls.
 */
package com.zentevia.asiaplay.cloud.modelutils;

import android.text.TextUtils;

import com.zentevia.asiaplay.cloud.model.ArtWorks;
import com.zentevia.asiaplay.cloud.model.Award;
import com.zentevia.asiaplay.cloud.model.Score;
import com.zentevia.asiaplay.cloud.model2.Program;
import com.zentevia.asiaplay.cloud.model2.ProgramWrap;
import com.zentevia.asiaplay.cloud.utils.ParseDateUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ProgramModelUtils {

    /**
     * When set, the medium and large image urls use the 272 and 544 posters
     * instead of the 544 and 1200 posters.
     */
    public static boolean reverseImageOrder = false;

    /**
     * 解析出在某个以 - 分隔， . 标识扩展名的字符串
     */

    public static String extractNameSegment(String fileUrl){
        // Returns the text between the last dash and the last dot, so "poster-abc.jpg" gives
        // "abc". The input comes back unchanged when it is null or empty, when the dash is absent
        // or at index 0, or when the dot is not at least two characters after the dash, as in
        // "a.b-c" or "a-.jpg".
        String strRet = fileUrl;

        if (!TextUtils.isEmpty(fileUrl)){
            int nFirstDash = fileUrl.lastIndexOf("-");
            int nLastDot = fileUrl.lastIndexOf(".");
            if ((nFirstDash > 0) && (nLastDot > 0) && (nLastDot > (nFirstDash + 1))){
                strRet = fileUrl.substring(nFirstDash+1, nLastDot);
            }
        }

        return strRet;
    }

    /**
     * Returns null for a null program. Otherwise the wrap gets the program before fillWrapFields
     * runs, which reads wrap.program and sets the type again. With simpleMode true, episodes and
     * seasons copy their own fields instead of taking them from their series and season.
     */
    public static ProgramWrap wrapProgramWithMode(Program program, boolean simpleMode) {
        ProgramWrap wrap = null;
        if(program != null) {
            wrap = new ProgramWrap();
            wrap.program = program;
            wrap.programType = program.programType;
            wrap = fillWrapFields(wrap, simpleMode);
        }
        return wrap;
    }

    /**
     * Builds a code such as "S2E5" from season number 2 and episode number 5, with no zero
     * padding. It returns an empty string unless the program is an Episode with a non-null season.
     */
    public static String buildSeasonEpisodeCode(Program episode) {
        StringBuilder episodeCodeng = new StringBuilder();
        if (episode != null && TextUtils.equals(episode.programType, "Episode")) {
            Program season = episode.season;
            if (season != null) {
                int sn = season.seasonNumber;
                int en = episode.episodeNumber;
                episodeCodeng.append("S")
                             .append(sn)
                             .append("E")
                             .append(en);
            }
        }
        return episodeCodeng.toString();
    }

    /**
     * Videos and seasons give their own list and episodes give their season's. Any other type,
     * including Series, or an episode without a season, yields null. The program must not be null,
     * since its type is read directly.
     */
    public static List<String> getAudios(Program program) {
        List<String> result = null;
        if (TextUtils.equals("Video", program.programType)) {
            result = program.audios;
        } else if (TextUtils.equals("Season", program.programType)) {
            result = program.audios;
        } else if (TextUtils.equals("Episode", program.programType)) {
            Program season = program.season;
            if (season != null) {
                result = season.audios;
            }
        }
        return result;
    }

    /**
     * Same type dispatch as getAudios, applied to the awards list.
     */
    public static List<Award> getAwards(Program program) {
        List<Award> result = null;
        if (TextUtils.equals("Video", program.programType)) {
            result = program.awards;
        } else if (TextUtils.equals("Season", program.programType)) {
            result = program.awards;
        } else if (TextUtils.equals("Episode", program.programType)) {
            Program season = program.season;
            if (season != null) {
                result = season.awards;
            }
        }
        return result;
    }

    /**
     * Same type dispatch as getAudios, applied to the country code list.
     */
    public static List<String> getCountryCodes(Program program) {
        List<String> result = null;
        if (TextUtils.equals("Video", program.programType)) {
            result = program.countryCodeList;
        } else if (TextUtils.equals("Season", program.programType)) {
            result = program.countryCodeList;
        } else if (TextUtils.equals("Episode", program.programType)) {
            Program season = program.season;
            if (season != null) {
                result = season.countryCodeList;
            }
        }
        return result;
    }

    /**
     * Videos use imdbYear directly, while seasons and episodes (through their season) parse
     * releaseDate and take its calendar year in the device's default time zone. A video with
     * imdbYear 0, a missing date or any other type returns 0.
     */
    public static int getReleaseYear(Program program) {
        int result = 0;
        String releaseDate = "";
        if (TextUtils.equals("Video", program.programType)) {
            result = program.imdbYear;
        } else if (TextUtils.equals("Season", program.programType)) {
            releaseDate = program.releaseDate;
        } else if (TextUtils.equals("Episode", program.programType)) {
            Program season = program.season;
            if (season != null) {
                releaseDate = season.releaseDate;
            }
        }
        if (result == 0 && !TextUtils.isEmpty(releaseDate)) {
            Calendar c = Calendar.getInstance();
            c.setTime(ParseDateUtils.parseDate(releaseDate));
            int year = c.get(Calendar.YEAR);
            result = year;
        }
        return result;
    }

    /**
     * Seasons and episodes take their scores from the series.
     */
    public static Map<String, String> getScoreMap(Program program) {
        // Unlike getAudios, series are handled here, and seasons and episodes read the scores of
        // their series reference rather than their own. The result is always a non-null map, empty
        // when no score list is found.
        List<Score> scoreList = null;
        if (TextUtils.equals("Video", program.programType)) {
            scoreList = program.scoreList;
        } else if (TextUtils.equals("Series", program.programType)) {
            scoreList = program.scoreList;
        } else if (TextUtils.equals("Season", program.programType)){
            if(program.series != null) {
                scoreList = program.series.scoreList;
            }
        } else if (TextUtils.equals("Episode", program.programType)){
            if(program.series != null) {
                scoreList = program.series.scoreList;
            }
        }

        Map<String, String> resultMap = new HashMap<>();
        if (scoreList != null) {
            resultMap = parseScores(scoreList);
        }
        return resultMap;
    }

    public static Map<String, String> parseScores(List<Score> scoreList) {
        Map<String, String> map = new HashMap<>();
        if (scoreList != null) {
            for (Score score : scoreList){
                if(score.score != null){
                    // A score string that is not a number makes Float.parseFloat throw
                    // NumberFormatException out of this method.
                    final float scoreValue = Float.parseFloat(score.score);
                    if("imdb_rating".equals(score.name)){
                        // IMDb ratings get one decimal with a US dot separator whatever the device
                        // locale, so "7.36" becomes "7.4".
                        final String formatScore = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US)).format(scoreValue);
                        map.put("imdb_rating", formatScore);
                    } else if("ASIAPLAY".equals(score.name)) {
                        // The service's own score is truncated, not rounded, so "87.9" becomes
                        // "87". Scores with other names are skipped, and a later score with the
                        // same name replaces an earlier one in the map.
                        final String formatScore = Integer.toString((int) scoreValue);
                        map.put("ASIAPLAY", formatScore);
                    }
                }
            }

        }
        return map;
    }

    /**
     * Episodes, seasons and series are judged by their season's tags: a season uses itself, the
     * others use their season reference. A series without a season reference is therefore never
     * exclusive. Videos use their own tags.
     */
    public static boolean isExclusiveProgram(Program program) {
        if(program == null) {
            return false;
        }

        if(isEpisodeSeasonOrSeries(program)) {
            program = getSeasonProgram(program);
        }

        if(program != null) {
            return hasExclusiveTag(program.tags);
        }

        return false;
    }


    public static boolean hasExclusiveTag(List<String> tags) {
        return tags != null && tags.contains("Exclusive");
    }

    /**
     * Compares with TextUtils.equals, so null entries in the list are tolerated and a null target
     * always gives false.
     */
    public static boolean containsTag(List<String> tags, String targetTag) {
        if(tags != null && targetTag != null) {
            for(String tag : tags) {
                if (TextUtils.equals(targetTag, tag)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static ProgramWrap fillWrapFields(ProgramWrap wrap, boolean simpleMode) {
        // wrap.program must be set before this call. The type is copied here as well so that
        // direct callers also get it.
        Program program = wrap.program;
        Program sourceProgram = program;
        wrap.programType = program.programType;
        wrap.seriesId = program.seriesId;
        wrap.seasonId = program.seasonId;
        wrap.episodeId = program.episodeId;
        wrap.videoId = program.videoId;
        // -1 marks a missing or non-numeric position: "12" gives 12, while null or "abc" leaves
        // -1.
        wrap.position = -1;
        if (program.position != null) {
            try {
                wrap.position = Integer.parseInt(program.position);
            } catch(Exception e) {
                // position stays -1 when it is not a number
            }
        }

        // Videos, and every type in simple mode, take all fields and artwork from the program
        // itself. An empty title falls back to the English title.
        if (simpleMode || isVideo(sourceProgram)) {
            wrap.title = sourceProgram.title;
            wrap.titleEng = sourceProgram.titleEng;
            if (TextUtils.isEmpty(wrap.title)) {
                wrap.title = wrap.titleEng;
            }

            wrap.famousPickNoteList = sourceProgram.famousPickNoteList;
            wrap.famousPickList = sourceProgram.famousPickList;
            wrap.editorPickNote = sourceProgram.editorPickNote;
            wrap.synopsis = sourceProgram.synopsis;
            wrap.publishedDate = sourceProgram.publishedDate;
            wrap.unpublishedDate = sourceProgram.unpublishedDate;
            wrap.playStartDate = sourceProgram.playStartDate;
            wrap.playEndDate = sourceProgram.playEndDate;
            // Play dates fall back to the publish window, so a program with only publishedDate
            // also gets it as playStartDate.
            if (wrap.playStartDate == null) {
                wrap.playStartDate = wrap.publishedDate;
            }
            if (wrap.playEndDate == null) {
                wrap.playEndDate = wrap.unpublishedDate;
            }
            wrap.rating = sourceProgram.rating;
            wrap.ratingMessage = sourceProgram.ratingMessage;

            fillStillImages(wrap, wrap.program.artWorksList);
            fillPostImageUrls(wrap, wrap.program.artWorksList);
        } else {
            // Title and dates come from the series returned by the wrap. Picks, synopsis, rating
            // and artwork come from the season when there is one and from the series otherwise.
            // When both are null these fields keep whatever the wrap already held.
            wrap.getEpisode();
            Program series = wrap.getSeries();
            Program season = wrap.getSeason();
            if (series != null) {
                wrap.title = series.title;
                wrap.titleEng = series.titleEng;
                if (TextUtils.isEmpty(wrap.title)) {
                    wrap.title = wrap.titleEng;
                }
                wrap.publishedDate = series.publishedDate;
                wrap.unpublishedDate = series.unpublishedDate;
                wrap.playStartDate = series.playStartDate;
                wrap.playEndDate = series.playEndDate;
                if (wrap.playStartDate == null) {
                    wrap.playStartDate = wrap.publishedDate;
                }
                if (wrap.playEndDate == null) {
                    wrap.playEndDate = wrap.unpublishedDate;
                }
            }
            if (season != null) {
                // series is reused to point at the season, so the block below prefers the season's
                // fields.
                series = season;
            }
            if (series != null) {
                wrap.famousPickNoteList = series.famousPickNoteList;
                wrap.famousPickList = series.famousPickList;
                wrap.editorPickNote = series.editorPickNote;
                wrap.synopsis = series.synopsis;
                wrap.rating = series.rating;
                wrap.ratingMessage = series.ratingMessage;

                fillStillImages(wrap, series.artWorksList);
                fillPostImageUrls(wrap, series.artWorksList);
            }
        }

        // The tag flags depend on the source program's own type, not on simpleMode. A video scans
        // its own tags. Other types read their season's tags and leave both flags untouched when
        // there is no season.
        if (isVideo(sourceProgram)) {
            List<String> tags = sourceProgram.tags;
            if(tags != null) {
                for (String tag : tags) {
                    if (TextUtils.equals("New_Release", tag)) {
                        wrap.mHasNewRelease = true;
                    }
                    if (TextUtils.equals("Exclusive", tag)) {
                        wrap.mIsExclusvie = true;
                    }
                }
            }
        } else {
            Program series = getSeriesProgram(sourceProgram);
            Program season = getSeasonProgram(sourceProgram);
            if (season != null) {
                wrap.mHasNewRelease = containsTag(season.tags, "New_Release");
            }
            if (season != null) {
                wrap.mIsExclusvie = hasExclusiveTag(season.tags);
            }

            // The series is used only for its season count when choosing between New_Season and
            // New_Series.
            wrap.mNewComingProgramTag = getNewProgramTag(series, season);
        }

        return wrap;
    }

    public static void fillStillImages(ProgramWrap wrap, List<ArtWorks> artWorksList) {
        // A null list returns before anything is touched, leaving any earlier image lists on the
        // wrap. Otherwise the key visual list and both still lists are rebuilt from scratch.
        if (artWorksList == null) {
            return;
        }

        wrap.artWorksStill544List = new ArrayList<>();
        wrap.artWorksStill1200List = new ArrayList<>();
        wrap.keyVisualList = new ArrayList<>();

        ArrayList<ArtWorks> artWorksStill2000List = new ArrayList<>();
        for (ArtWorks artWorks : artWorksList) {
            if ("KeyVisual".equals(artWorks.type)) {
                wrap.keyVisualList.add(artWorks);
            }
        }
        // Stills with a width other than 544, 1200 or 2000 are dropped.
        for (ArtWorks artWorks : artWorksList) {
            if ("Still".equals(artWorks.type)) {
                // 544
                if(544 == artWorks.width) {
                    wrap.artWorksStill544List.add(artWorks);
                } else if(1200 == artWorks.width) {

                    // 1200
                    wrap.artWorksStill1200List.add(artWorks);
                } else if(2000 == artWorks.width) {

                    // 2000
                    artWorksStill2000List.add(artWorks);
                }
            }
        }

        // merge 544 into 1200
        for(ArtWorks artWorks : wrap.artWorksStill544List) {
            // After this merge and the next one, both lists hold every 544 and 1200 still.
            // Duplicates are detected through contains, that is by ArtWorks.equals.
            if(!wrap.artWorksStill1200List.contains(artWorks)) {
                wrap.artWorksStill1200List.add(artWorks);
            }
        }

        // merge 1200 into 544
        for(ArtWorks artWorks : wrap.artWorksStill1200List) {
            if(!wrap.artWorksStill544List.contains(artWorks)) {
                wrap.artWorksStill544List.add(artWorks);
            }
        }

        // merge 2000 into 1200 and 544
        for(ArtWorks artWorks : artWorksStill2000List) {
            // 2000-wide stills are appended to both lists, so the two lists end up with the same
            // set of stills and differ only until sorted.
            if(!wrap.artWorksStill544List.contains(artWorks)) {
                wrap.artWorksStill544List.add(artWorks);
            }
            if(!wrap.artWorksStill1200List.contains(artWorks)) {
                wrap.artWorksStill1200List.add(artWorks);
            }
        }

        // sort the artworks to make sure that the stills is ordered
        Collections.sort(wrap.artWorksStill544List, new Comparator<ArtWorks>() {
            @Override
            public int compare(ArtWorks lhs, ArtWorks rhs) {
                // Ordered by the segment after the last dash, ignoring case. A null fileURL is
                // treated as an empty one.
                return extractNameSegment(lhs.fileURL == null ? "" : lhs.fileURL).compareToIgnoreCase(extractNameSegment(rhs.fileURL == null ? "" : rhs.fileURL));
            }
        });
        // The comparison is on text, so a segment "10" sorts before "2" because '1' comes before
        // '2'.
        Collections.sort(wrap.artWorksStill1200List, new Comparator<ArtWorks>() {
            @Override
            public int compare(ArtWorks lhs, ArtWorks rhs) {
                return extractNameSegment(lhs.fileURL == null ? "" : lhs.fileURL).compareToIgnoreCase(extractNameSegment(rhs.fileURL == null ? "" : rhs.fileURL));
            }
        });
    }

    /**
     * 填充海报图片 URL
     * @param artWorksList
     */
    public static void fillPostImageUrls(ProgramWrap programWrap, List<ArtWorks> artWorksList) {
        // A null list leaves every url on the wrap unchanged, including the key visual url.
        if (artWorksList == null) {
            return;
        }

        String posterImageUrlForSize272 = "";
        String posterImageUrlForSize544 = "";
        String posterImageUrlForSize1200 = "";
        String posterImageUrlForSize2000 = "";

        // Sorts the caller's list in place. For posters of the same width, an entry later in the
        // sorted order overwrites an earlier one.
        List<ArtWorks> sortedWorks = sortArtWorksByUrl(artWorksList);

        for (ArtWorks artWorks : sortedWorks) {
            String fileUrl = artWorks.fileURL;

            if ("Post".equals(artWorks.type)) {
                switch (artWorks.width) {
                    case 272:
                        posterImageUrlForSize272 = fileUrl;
                        break;
                    case 544:
                        posterImageUrlForSize544 = fileUrl;
                        break;
                    case 1200:
                        posterImageUrlForSize1200 = fileUrl;
                        break;
                    case 2000:
                        posterImageUrlForSize2000 = fileUrl;
                        break;
                }
            }
        }

        // fill empty url field by rule:
        // poster-272 -> poster-544 -> poster-1200 -> poster-2000
        // poster-544 -> poster-272 -> poster-1200 -> poster-2000
        // poster-1200 -> poster-2000 -> poster-544 -> poster-272
        if (TextUtils.isEmpty(posterImageUrlForSize272)) {
            if (!TextUtils.isEmpty(posterImageUrlForSize544)) {
                posterImageUrlForSize272 = posterImageUrlForSize544;
            } else if (!TextUtils.isEmpty(posterImageUrlForSize1200)) {
                posterImageUrlForSize272 = posterImageUrlForSize1200;
            } else if (!TextUtils.isEmpty(posterImageUrlForSize2000)) {
                posterImageUrlForSize272 = posterImageUrlForSize2000;
            }
        }

        // The 544 fallback runs after the 272 one and may copy a url that 272 just borrowed. With
        // only a 2000 poster, 272, 544 and 1200 all end up with the 2000 url.
        if (TextUtils.isEmpty(posterImageUrlForSize544)) {
            if (!TextUtils.isEmpty(posterImageUrlForSize272)) {
                posterImageUrlForSize544 = posterImageUrlForSize272;
            } else if (!TextUtils.isEmpty(posterImageUrlForSize1200)) {
                posterImageUrlForSize544 = posterImageUrlForSize1200;
            } else if (!TextUtils.isEmpty(posterImageUrlForSize2000)) {
                posterImageUrlForSize544 = posterImageUrlForSize2000;
            }
        }

        // 1200 prefers larger sizes first. The 2000 url is never filled from others; it only
        // serves as a fallback source.
        if (TextUtils.isEmpty(posterImageUrlForSize1200)) {
            if (!TextUtils.isEmpty(posterImageUrlForSize2000)) {
                posterImageUrlForSize1200 = posterImageUrlForSize2000;
            } else if (!TextUtils.isEmpty(posterImageUrlForSize544)) {
                posterImageUrlForSize1200 = posterImageUrlForSize544;
            } else if (!TextUtils.isEmpty(posterImageUrlForSize272)) {
                posterImageUrlForSize1200 = posterImageUrlForSize272;
            }
        }

        // medium: 544, large: 1200; with reverseImageOrder medium: 272, large: 544
        String post_imageURL_M = posterImageUrlForSize272;
        // The reverse pair is assigned first and replaced when reverseImageOrder is false. For
        // example, with 272 "a", 544 "b" and 1200 "c", the default gives medium "b" and large "c".
        String post_imageURL_L = posterImageUrlForSize544;

        if(!reverseImageOrder) {
            post_imageURL_M = posterImageUrlForSize544;
            post_imageURL_L = posterImageUrlForSize1200;
        }

        programWrap.mediumImageUrl = post_imageURL_M;
        programWrap.largeImageUrl = post_imageURL_L;
        // With no usable poster at all, both urls stay empty strings rather than null.
        if(TextUtils.isEmpty(programWrap.largeImageUrl)) {
            programWrap.largeImageUrl = programWrap.mediumImageUrl;
        }

        // Reads keyVisualList built by fillStillImages, so that call must come first. The first
        // key visual in list order is used, or null when there is none.
        programWrap.keyVisualImageUrl = (programWrap.keyVisualList != null && programWrap.keyVisualList.size() > 0 ?
                programWrap.keyVisualList.get(0).fileURL : null);
    }

    /**
     * True only for the three hierarchy types. A Video or any other type gives false, as does
     * null.
     */
    public static boolean isEpisodeSeasonOrSeries(Program program) {
        return program != null && (TextUtils.equals(program.programType, "Episode")
                || TextUtils.equals(program.programType, "Season")
                || TextUtils.equals(program.programType, "Series"));
    }

    /**
     * Full mode: non-video programs take their fields from their series and season.
     */
    public static ProgramWrap wrapProgram(Program program) {
        return wrapProgramWithMode(program, false);
    }

    public static boolean isEpisode(Program program) {
        return program != null ? TextUtils.equals(program.programType, "Episode"): false;
    }

    public static boolean isSeason(Program program) {
        return program != null ? TextUtils.equals(program.programType, "Season"): false;
    }

    public static boolean isSeries(Program program) {
        return program != null ? TextUtils.equals(program.programType, "Series"): false;
    }

    public static boolean isVideo(Program program) {
        return program != null && TextUtils.equals(program.programType, "Video");
    }

    /**
     * The wrap carries only image fields; no program, ids or tag flags are set.
     */
    public static ProgramWrap createWrapFromArtWorks(List<ArtWorks> artWorksList) {
        ProgramWrap wrap = new ProgramWrap();
        fillStillImages(wrap, artWorksList);
        fillPostImageUrls(wrap, artWorksList);
        return wrap;
    }

    public static String getNewProgramTag(Program series, Program season) {
        // New_Episode outranks New_Season, which outranks New_Series, all read from the season's
        // tags.
        boolean hasNewEpisodeTag = season != null ? containsTag(season.tags, "New_Episode") : false;
        boolean hasNewSeasonTag = season != null ? containsTag(season.tags, "New_Season") : false;
        boolean hasNewSeriesTag = season != null ? containsTag(season.tags, "New_Series") : false;
        String tagValue = null;
        if(hasNewEpisodeTag) {
            tagValue = "New_Episode";
        } else if(hasNewSeasonTag) {
            tagValue =  "New_Season";
        } else if(hasNewSeriesTag) {
            tagValue = "New_Series";
        }

        // A New_Season tag without New_Episode is reported as New_Series when the series is null
        // or has at most one season. For example, totalSeasons 1 gives New_Series and 3 keeps
        // New_Season. The method returns null when the season is null or has none of these tags.
        if(hasNewSeasonTag && !hasNewEpisodeTag) {
            if(((series != null) ? series.totalSeasons : 0) <= 1) {
                tagValue = "New_Series";
            }
        }

        return tagValue;
    }

    /**
     * Returns the id field matching the program type, or null for a null program or any other
     * type.
     */
    public static String getProgramId(Program program) {
        String id = null;

        if(program != null) {
            String type = program.programType;
            if (TextUtils.equals(type, "Video")) {
                id = program.videoId;
            } else if (TextUtils.equals(type, "Series")) {
                id = program.seriesId;
            } else if (TextUtils.equals(type, "Season")) {
                id = program.seasonId;
            } else if (TextUtils.equals(type, "Episode")) {
                id = program.episodeId;
            }
        }

        return id;
    }

    /**
     * A season returns itself. Every other type, including a series, returns its season reference,
     * which may be null.
     */
    public static Program getSeasonProgram(Program program) {
        Program season = null;
        if(program != null) {
            season = TextUtils.equals(program.programType, "Season") ? program : program.season;
        }
        return season;
    }

    /**
     * A series returns itself. Every other type returns its series reference, which may be null.
     */
    public static Program getSeriesProgram(Program program) {
        Program series = null;
        if(program != null) {
            series = (TextUtils.equals(program.programType, "Series")) ? program : program.series;
        }
        return series;
    }

    public static List<ArtWorks> sortArtWorksByUrl(List<ArtWorks> artWorksList) {
        // Sorts the given list in place and returns that same list. Null entries and entries with
        // a null or empty url go to the end, and the rest are ordered by url ignoring case. The
        // sort is stable, so entries that compare equal keep their relative order.
        Collections.sort(artWorksList, new Comparator<ArtWorks>() {
            @Override
            public int compare(ArtWorks lhs, ArtWorks rhs) {
                boolean hasUrlFlagL = lhs != null && !TextUtils.isEmpty(lhs.fileURL);
                boolean hasUrlFlagR = rhs != null && !TextUtils.isEmpty(rhs.fileURL);
                if(!hasUrlFlagL && !hasUrlFlagR) {
                    return 0;
                } else if(!hasUrlFlagL) {
                    return 1;
                } else if(!hasUrlFlagR) {
                    return -1;
                } else {
                    return lhs.fileURL.compareToIgnoreCase(rhs.fileURL);
                }
            }
        });
        return artWorksList;
    }
}
