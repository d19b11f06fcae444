/*
 * Declares the Retrofit HTTP contract the app uses to fetch program, series, season and episode
 * details, browse and search program lists, request play tokens, and manage the user's drawer and
 * continue-watching lists. Retrofit generates the implementation from the annotations, and each
 * method returns an unexecuted Call that the caller runs. Most responses are wrapped in
 * ApiResponse. Many endpoints come as overload pairs on one path, one without and one with an
 * explicit Authorization header value, so a caller can attach a token to a single request. Paged
 * lists take offset and limit as primitive ints, so both are always sent; the interface holds no
 * state of its own.
 */
package com.zentevia.asiaplay.cloud.apiservice2;

import com.zentevia.asiaplay.cloud.apiparam.ProgramTypeParam;
import com.zentevia.asiaplay.cloud.apiparam.RequestPlayTokenParams;
import com.zentevia.asiaplay.cloud.model.ApiResponse;
import com.zentevia.asiaplay.cloud.model.Article;
import com.zentevia.asiaplay.cloud.model.Genre;
import com.zentevia.asiaplay.cloud.model.MyPlay;
import com.zentevia.asiaplay.cloud.model.SuggestionPerson;
import com.zentevia.asiaplay.cloud.model.Video;
import com.zentevia.asiaplay.cloud.model2.ContinueWatchOfSeries;
import com.zentevia.asiaplay.cloud.model2.ContinueWatchOfVideo;
import com.zentevia.asiaplay.cloud.model2.LiveProgramInfo;
import com.zentevia.asiaplay.cloud.model2.Material;
import com.zentevia.asiaplay.cloud.model2.MyDrawerProgramQueryResult;
import com.zentevia.asiaplay.cloud.model2.Program;
import com.zentevia.asiaplay.cloud.model2.ProgramListResponse;
import com.zentevia.asiaplay.cloud.model2.SeriesSequenceInfo;
import com.zentevia.asiaplay.cloud.model2.SuggestionProgram;
import com.zentevia.asiaplay.cloud.model2.SuggestionProgramPersonResult;
import com.zentevia.asiaplay.cloud.model2.UserContinueWatchListElement;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit builds a proxy from this interface. A returned Call does nothing until it is executed
 * or enqueued, and a Call can run only once, so a retry needs clone() or a fresh call from the
 * same method.
 */
public interface ProgramApiService {

    /**************************************************************************
     * Program Info
     **************************************************************************/
    @GET("/program/{programId}")
    Call<ApiResponse<Program>> getProgramByProgramIdAndType(@Path("programId") String programId, @Query("programType") String programType);

    /**************************************************************************
     * Series Info & Season List
     **************************************************************************/
    @GET("/program/series/{seriesId}")
    Call<ApiResponse<Program>> getSeriesBySeriesId(@Path("seriesId") String seriesId);

    /**
     * Same path and response type as the overload above; this variant only adds the token as an
     * Authorization header on this one request. If the token argument is null, Retrofit omits the
     * header and the request matches the untokened overload.
     */
    @GET("/program/series/{seriesId}")
    Call<ApiResponse<Program>> getSeriesBySeriesId(@Header("Authorization") String token,
                                                   @Path("seriesId") String seriesId);

    /**
     * seriesId fills the {seriesId} segment after URL encoding. A null id makes Retrofit throw
     * while building the request, so nothing is sent in that case.
     */
    @GET("/program/seasons/{seriesId}")
    Call<ApiResponse<List<Program>>> getSeasonListBySeriesId(@Path("seriesId") String seriesId);

    /**
     * Token variant of the season list. The header value is placed by annotation rather than by
     * position, so the token coming first does not alter the URL.
     */
    @GET("/program/seasons/{seriesId}")
    Call<ApiResponse<List<Program>>> getSeasonListBySeriesId(@Header("Authorization") String token,
            @Path("seriesId") String seriesId);

    /**************************************************************************
     * Season Info, Episode Info & List
     **************************************************************************/
    @GET("/program/season/{seasonId}")
    Call<ApiResponse<Program>> getSeasonBySeasonId(@Path("seasonId") String seasonId);

    /**
     * Token variant of the single-season lookup; path and response type match the overload above.
     */
    @GET("/program/season/{seasonId}")
    Call<ApiResponse<Program>> getSeasonBySeasonId(@Header("Authorization") String token,
            @Path("seasonId") String seasonId);

    /**
     * Unpaged variant that sends no offset or limit query parameters, unlike the two overloads
     * below on the same path.
     */
    @GET("/program/episodes/{seasonId}")
    Call<ApiResponse<List<Program>>> getEpisodeListBySeasonId(@Path("seasonId") String seasonId);

    /**
     * Because offset and limit are primitive ints they are always appended, even when zero. For
     * example, a second page of ten uses offset 10 and limit 10, giving
     * /program/episodes/{seasonId}?offset=10&limit=10.
     */
    @GET("/program/episodes/{seasonId}")
    Call<ApiResponse<List<Program>>> getEpisodeListBySeasonId(@Path("seasonId") String seasonId,
                                                              @Query("offset") int offset,
                                                              @Query("limit") int limit);

    /**
     * Token variant of the paged episode list; the query string it produces is identical to the
     * overload above.
     */
    @GET("/program/episodes/{seasonId}")
    Call<ApiResponse<List<Program>>> getEpisodeListBySeasonId(@Header("Authorization") String token,
                                                              @Path("seasonId") String seasonId,
                                                              @Query("offset") int offset,
                                                              @Query("limit") int limit);
    /**
     * Single-episode lookup; the response wraps one Program rather than a list.
     */
    @GET("/program/episode/{episodeId}")
    Call<ApiResponse<Program>> getEpisodeByEpisodeId(@Path("episodeId") String episodeId);

    /**
     * Token variant of the episode lookup on the same path.
     */
    @GET("/program/episode/{episodeId}")
    Call<ApiResponse<Program>> getEpisodeByEpisodeId(@Header("Authorization") String token,
                                                     @Path("episodeId") String episodeId);

    /**************************************************************************
     * Purchased List
     **************************************************************************/
    @GET("/me/videos/purchased")
    public Call<ApiResponse<List<Video>>> getMyListPurchased(@Query("offset") int offset,
                                                             @Query("limit") int limit);

    /**
     * Same path and paging as the untokened purchased list; the only difference is the added
     * Authorization header.
     */
    @GET("/me/videos/purchased")
    public Call<ApiResponse<List<Video>>> getMyListPurchased(@Header("Authorization") String token,
                                                             @Query("offset") int offset,
                                                             @Query("limit") int limit);
    /**************************************************************************
     * History List
     **************************************************************************/
    @GET("/me/videos/history")
    public Call<ApiResponse<List<Video>>> getMyListHistory(@Query("offset") int offset,
                                                           @Query("limit") int limit);

    /**
     * Token variant of the history list; offset and limit behave as in the purchased list.
     */
    @GET("/me/videos/history")
    public Call<ApiResponse<List<Video>>> getMyListHistory(@Header("Authorization") String token,
                                                           @Query("offset") int offset,
                                                           @Query("limit") int limit);


    /**************************************************************************
     * MovieTalks Video List
     **************************************************************************/
    @GET("/webcms/articles/all")
    public Call<ApiResponse<List<Article>>> getMovieTalksVideo(@Query("offset") int offset,
                                                           @Query("limit") int limit);


    /****************************************************
     * Related to /me/play
     ****************************************************/
    @POST("/me/play")
    public Call<ApiResponse<MyPlay>> requestPlayTokenForMovie(@Body RequestPlayTokenParams body);

    /**
     * Both overloads post the same RequestPlayTokenParams, serialized by the configured converter,
     * and get MyPlay back inside ApiResponse; only the header differs.
     */
    @POST("/me/play")
    public Call<ApiResponse<MyPlay>> requestPlayTokenForMovie(
            @Header("Authorization") String token,
            @Body RequestPlayTokenParams body);

    /****************************************************
     * Trailer & Extras
     ****************************************************/
    @GET("/program/materials/{programType}/{programId}")
    public Call<ApiResponse<List<Material>>> getTrailerAndExtraByProgramTypeAndProgramId(
            @Path("programId") String programId,
            @Path("programType") String programType);

    @GET("/program/materials/{programType}/{programId}")
    public Call<ApiResponse<List<Material>>> getTrailerAndExtraByProgramTypeAndProgramId(
            @Header("Authorization") String token,
            @Path("programId") String programId,
            @Path("programType") String programType);

    /////////////// Search by Start ///////////////////////////////////////////

    @GET(" /program/searchBySuggestionKeywords")
    Call<ApiResponse<SuggestionProgramPersonResult>> getProgramListBySuggestionKeywords(@Query("offset") int offset,
                                                                                                  @Query("limit") int limit,
                                                                                                  @Query("keyword") String keyword);

    /**
     * Token variant of the combined suggestion search. Retrofit URL-encodes the keyword into the
     * query, and a null keyword drops that parameter while offset and limit are still sent.
     */
    @GET(" /program/searchBySuggestionKeywords")
    Call<ApiResponse<SuggestionProgramPersonResult>> getProgramListBySuggestionKeywords(@Header("Authorization") String token,
                                                                                                  @Query("offset") int offset,
                                                                                                  @Query("limit") int limit,
                                                                                                  @Query("keyword") String keyword);
    /**
     * Title suggestions come back as a plain list rather than the combined result object, and this
     * search has no token overload.
     */
    @GET("/program/searchBySuggestionKeywordsByProgramTitle")
    Call<ApiResponse<List<SuggestionProgram>>> getProgramListByProgramTitle(@Query("offset") int offset,
                                                                          @Query("limit") int limit,
                                                                          @Query("keyword") String keyword);

    /**
     * Same offset, limit and keyword parameters as the title search; only the path and the element
     * type of the list differ.
     */
    @GET("/program/searchBySuggestionKeywordsByPersonName")
    Call<ApiResponse<List<SuggestionPerson>>> getProgramListByPersonName(@Query("offset") int offset,
                                                                           @Query("limit") int limit,
                                                                           @Query("keyword") String keyword);

    /**
     * Full keyword search returning a ProgramListResponse, the same envelope used by the menu
     * lists below.
     */
    @GET("/program/searchByKeyword")
    Call<ApiResponse<ProgramListResponse>> getProgramListByKeyword(@Query("offset") int offset,
                                                                   @Query("limit") int limit,
                                                                   @Query("keyword") String keyword);

    /**
     * Shares its path with getProgramListByAward below despite the different name, so both send
     * the same query set. Any of awardName, awardYear or itemName passed as null is left out of
     * the URL, while offset and limit are always present.
     */
    @GET("/program/searchByAward")
    public Call<ApiResponse<ProgramListResponse>> getVideoByAward(@Header("Authorization") String token,
                                                                  @Query("awardName") String awardName,
                                                                  @Query("awardYear") String awardYear,
                                                                  @Query("itemName") String itemName,
                                                                  @Query("offset") int offset,
                                                                  @Query("limit") int limit);


    /**
     * Untokened award search. awardYear is a String, so it reaches the query exactly as the caller
     * formats it.
     */
    @GET("/program/searchByAward")
    public Call<ApiResponse<ProgramListResponse>> getProgramListByAward(                    @Query("awardName") String awardName,
                                                                                            @Query("awardYear") String awardYear,
                                                                                            @Query("itemName") String itemName,
                                                                                            @Query("offset") int offset,
                                                                                            @Query("limit") int limit);



    /**
     * The person id is sent as a query parameter, not a path segment, alongside the paging values.
     */
    @GET("/program/searchByPersonId")
    public Call<ApiResponse<ProgramListResponse>> getProgramListByPersonId(
            @Query("personId") String personId,
            @Query("offset") int offset,
            @Query("limit") int limit);

    /**
     * Token variant of the person search with identical query parameters.
     */
    @GET("/program/searchByPersonId")
    public Call<ApiResponse<ProgramListResponse>> getProgramListByPersonId(@Header("Authorization") String token,
                                                                           @Query("personId") String personId,
                                                                           @Query("offset") int offset,
                                                                           @Query("limit") int limit);

    /////////////// Search by End ///////////////

    /////////////// From menu ans / Search result Start ///////////////

    @GET("/program/subscriptions")
    public Call<ApiResponse<ProgramListResponse>> getSubscriptionsProgramList(        @Query("offset") int offset,
                                                                                      @Query("limit") int limit);

    /**
     * Token variant of the subscription list on the same path as the overload above.
     */
    @GET("/program/subscriptions")
    public Call<ApiResponse<ProgramListResponse>> getSubscriptionsProgramList(  @Header("Authorization") String token,
                                                                                @Query("offset") int offset,
                                                                                @Query("limit") int limit);


    /**
     * Trial program list; it pairs with the token overload below on the same path.
     */
    @GET("/program/trial")
    public Call<ApiResponse<ProgramListResponse>> getTrialProgramList(          @Query("offset") int offset,
                                                                                @Query("limit") int limit);

    /**
     * Token variant of the trial list.
     */
    @GET("/program/trial")
    public Call<ApiResponse<ProgramListResponse>> getTrialProgramList(          @Header("Authorization") String token,
                                                                                @Query("offset") int offset,
                                                                                @Query("limit") int limit);

    /**
     * Newly added list. It has no token overload, and its path differs from new releases below, so
     * the two lists come from separate endpoints.
     */
    @GET("/program/newlyAdded")
    public Call<ApiResponse<ProgramListResponse>> getNewArrivalProgramList(         @Query("offset") int offset,
                                                                                    @Query("limit") int limit);

    /**
     * New releases, paged; pairs with the token overload that follows.
     */
    @GET("/program/newreleases")
    public Call<ApiResponse<ProgramListResponse>> getNewReleaseProgramList(         @Query("offset") int offset,
                                                                                    @Query("limit") int limit);

    /**
     * Token variant of new releases.
     */
    @GET("/program/newreleases")
    public Call<ApiResponse<ProgramListResponse>> getNewReleaseProgramList( @Header("Authorization") String token,
                                                                            @Query("offset") int offset,
                                                                            @Query("limit") int limit);

    /**
     * Kids channel list, paged; pairs with the token overload below.
     */
    @GET("/program/kidschannel")
    public Call<ApiResponse<ProgramListResponse>> getKidsChannelProgramList(    @Query("offset") int offset,
                                                                                @Query("limit") int limit);

    /**
     * Token variant of the kids channel list.
     */
    @GET("/program/kidschannel")
    public Call<ApiResponse<ProgramListResponse>> getKidsChannelProgramList( @Header("Authorization") String token,
                                                                             @Query("offset") int offset,
                                                                             @Query("limit") int limit);

    /**
     * Editor picks list, paged; pairs with the token overload below.
     */
    @GET("/program/editorpicks")
    public Call<ApiResponse<ProgramListResponse>> getEditorPicksProgramList(    @Query("offset") int offset,
                                                                                @Query("limit") int limit);

    /**
     * Token variant of editor picks.
     */
    @GET("/program/editorpicks")
    public Call<ApiResponse<ProgramListResponse>> getEditorPicksProgramList( @Header("Authorization") String token,
                                                                             @Query("offset") int offset,
                                                                             @Query("limit") int limit);

    /**
     * Popular list, paged; pairs with the token overload below.
     */
    @GET("/program/popular")
    public Call<ApiResponse<ProgramListResponse>> getPopularProgramList(        @Query("offset") int offset,
                                                                                @Query("limit") int limit);

    /**
     * Token variant of the popular list.
     */
    @GET("/program/popular")
    public Call<ApiResponse<ProgramListResponse>> getPopularProgramList( @Header("Authorization") String token,
                                                                         @Query("offset") int offset,
                                                                         @Query("limit") int limit);


    @GET // endpoint is passed in as the full URL
    public Call<ApiResponse<ProgramListResponse>> getHomeProgramListByEndPoint(        @Url String source,
                                                                                       @Query("offset") int offset,
                                                                                       @Query("limit") int limit);

    @GET // endpoint is passed in as the full URL
    public Call<ApiResponse<ProgramListResponse>> getHomeProgramListByEndPoint( @Header("Authorization") String token,
                                                                                @Url String source,
                                                                                @Query("offset") int offset,
                                                                                @Query("limit") int limit);

    /**
     * Single genre by id; the response wraps one Genre, not a program list.
     */
    @GET("/genres/{genreId}")
    public Call<ApiResponse<Genre>> getGenreByGenreId(@Path("genreId") String genreId);

    /**
     * Programs in a genre, with the genre id sent as a query parameter and no type filter.
     */
    @GET("/genres/programs")
    public Call<ApiResponse<ProgramListResponse>> getProgramListByGenreId(      @Query("offset") int offset,
                                                                                @Query("limit") int limit,
                                                                                @Query("genreId") String genreId);

    /**
     * Adds a type query parameter. A null type is omitted, so passing null yields the same request
     * as the three-argument overload.
     */
    @GET("/genres/programs")
    public Call<ApiResponse<ProgramListResponse>> getProgramListByGenreId(      @Query("offset") int offset,
                                                                                @Query("limit") int limit,
                                                                                @Query("genreId") String genreId,
                                                                                @Query("type") String type);

    /**
     * Unparameterised live schedule. It is marked deprecated together with both seriesId overloads
     * below, so each call site gets a compiler warning.
     */
    @Deprecated
    @GET("/liveshow")
    public Call<ApiResponse<List<LiveProgramInfo>>> getLiveSchedule();

    /**
     * Live schedule for one series, passed as a path segment.
     */
    @Deprecated
    @GET("/liveshow/{seriesId}")
    public Call<ApiResponse<List<LiveProgramInfo>>> getLiveSchedule(@Path("seriesId") String seriesId);

    /**
     * Token variant of the per-series live schedule.
     */
    @Deprecated
    @GET("/liveshow/{seriesId}")
    public Call<ApiResponse<List<LiveProgramInfo>>> getLiveSchedule(@Header("Authorization") String token,
                                                     @Path("seriesId") String seriesId);

    /**
     * Adds a program to the drawer, with the id in the path and the program type in the request
     * body. Call<Void> makes Retrofit discard any response body, so success can be judged only
     * from the HTTP status.
     */
    @POST("/me/drawers/programs/{programId}")
    public Call<Void> addMyDrawerProgramByProgramIdAndType(@Path("programId") String programId,
                                                   @Body ProgramTypeParam body);

    /**
     * Token variant of the drawer add on the same path.
     */
    @POST("/me/drawers/programs/{programId}")
    public Call<Void> addMyDrawerProgramByProgramIdAndType(@Header("Authorization") String token,
                                                   @Path("programId") String programId,
                                                   @Body ProgramTypeParam body);

    @HTTP(method = "DELETE", path = "/me/drawers/programs/{programId}", hasBody = true)
    public Call<Void> deleteMyDrawerProgramByProgramIdAndType(  @Path("programId") String programId,
                                                                @Body ProgramTypeParam body);

    @HTTP(method = "DELETE", path = "/me/drawers/programs/{programId}", hasBody = true)
    public Call<Void> deleteMyDrawerProgramByProgramIdAndType(  @Header("Authorization") String token,
                                                                @Path("programId") String programId,
                                                                @Body ProgramTypeParam body);


    /**
     * Unlike add and delete, this lookup sends the program type as a query parameter, because the
     * GET carries no body.
     */
    @GET("/me/drawers/programs/{programId}")
    public Call<ApiResponse<MyDrawerProgramQueryResult>> getMyDrawerProgramByProgramIdAndType(
                                                                                @Path("programId") String programId,
                                                                                @Query("programType") String programType);

    /**
     * Token variant of the single drawer lookup.
     */
    @GET("/me/drawers/programs/{programId}")
    public Call<ApiResponse<MyDrawerProgramQueryResult>> getMyDrawerProgramByProgramIdAndType(
                                                                                @Header("Authorization") String token,
                                                                                @Path("programId") String programId,
                                                                                @Query("programType") String programType);

    /**
     * Paged drawer contents, returned in the same ProgramListResponse envelope as the browse
     * lists.
     */
    @GET("/me/drawers/programs")
    public Call<ApiResponse<ProgramListResponse>> getMyDrawerProgramList(       @Query("offset") int offset,
                                                                                @Query("limit") int limit);

    /**
     * Token variant of the drawer list.
     */
    @GET("/me/drawers/programs")
    public Call<ApiResponse<ProgramListResponse>> getMyDrawerProgramList(   @Header("Authorization") String token,
                                                                            @Query("offset") int offset,
                                                                            @Query("limit") int limit);

    /**
     * Removes several drawer entries in one request, with the id array serialized as the body. An
     * empty array still sends a request.
     */
    @HTTP(method = "DELETE", path = "/me/drawers", hasBody = true)
    public Call<Void> deleteMyDrawerList(@Body String[] drawerIds);

    /**
     * Token variant of the bulk drawer delete.
     */
    @HTTP(method = "DELETE", path = "/me/drawers", hasBody = true)
    public Call<Void> deleteMyDrawerList(@Header("Authorization") String token,
                                         @Body String[] drawerIds);

    /**
     * Continue-watching entries come back as a plain list inside ApiResponse, not as a
     * ProgramListResponse page.
     */
    @GET("/mylist/continueWatch")
    public Call<ApiResponse<List<UserContinueWatchListElement>>> getContinueWatchProgramListByCurrentUser(@Query("offset") int offset,
                                                                                                          @Query("limit") int limit);

    /**
     * Token variant of the continue-watching list.
     */
    @GET("/mylist/continueWatch")
    public Call<ApiResponse<List<UserContinueWatchListElement>>> getContinueWatchProgramListByCurrentUser(   @Header("Authorization") String token,
                                                                                                            @Query("offset") int offset,
                                                                                                            @Query("limit") int limit);

    @DELETE("/mylist/continueWatch/all")
    public Call<Void> clearAllContinueWatch();

    /**
     * Token variant of the clear-all call.
     */
    @DELETE("/mylist/continueWatch/all")
    public Call<Void> clearAllContinueWatch(@Header("Authorization") String token);

    @HTTP(method = "DELETE", path = "/mylist/continueWatch", hasBody = true)
    public Call<Void> deleteContinueWatchByEpsidoeOrVideo(  @Body String[] episodeOrVideoIds);

    /**
     * Token variant of the selective delete.
     */
    @HTTP(method = "DELETE", path = "/mylist/continueWatch", hasBody = true)
    public Call<Void> deleteContinueWatchByEpsidoeOrVideo(  @Header("Authorization") String token,
                                                            @Body String[] episodeOrVideoIds);

    /**
     * The path placeholder is named programId while the Java parameter is seriesId. Retrofit binds
     * by the annotation name, so renaming the parameter is harmless, but renaming the placeholder
     * needs both annotations changed together.
     */
    @GET("/mylist/continueWatch/Series/{programId}")
    public Call<ApiResponse<ContinueWatchOfSeries>> getContinueWatchProgramRecordBySeriesId( @Path("programId") String seriesId);

    /**
     * Token variant; it keeps the same programId placeholder bound to seriesId.
     */
    @GET("/mylist/continueWatch/Series/{programId}")
    public Call<ApiResponse<ContinueWatchOfSeries>> getContinueWatchProgramRecordBySeriesId(   @Header("Authorization") String token,
                                                                                               @Path("programId") String seriesId);

    /**
     * Video counterpart of the series record lookup, returning ContinueWatchOfVideo.
     */
    @GET("/mylist/continueWatch/Video/{videoId}")
    public Call<ApiResponse<ContinueWatchOfVideo>> getContinueWatchProgramRecordByVideoId( @Path("videoId") String videoId);

    /**
     * Token variant of the video record lookup.
     */
    @GET("/mylist/continueWatch/Video/{videoId}")
    public Call<ApiResponse<ContinueWatchOfVideo>> getContinueWatchProgramRecordByVideoId( @Header("Authorization") String token,
                                                                                           @Path("videoId") String videoId);

    /**
     * Same path as getProgramByProgramIdAndType, but it sends no programType query and parses the
     * response as a list of Program instead of a single one. Pick the method whose type matches
     * the JSON shape expected.
     */
    @GET("/program/{programId}")
    public Call<ApiResponse<List<Program>>> getProgramCandidatesByProgramId(   @Path("programId") String programId);

    /**
     * Fetches the series' season and episode sequence in one call, keyed by series id in the path.
     */
    @GET("/series/{seriesId}/seasons/episodes")
    public Call<ApiResponse<SeriesSequenceInfo>> getSeriesSequence(         @Path("seriesId") String seriesId);

    /**
     * Token variant of the series sequence lookup.
     */
    @GET("/series/{seriesId}/seasons/episodes")
    public Call<ApiResponse<SeriesSequenceInfo>> getSeriesSequence( @Header("Authorization") String token,
                                                                    @Path("seriesId") String seriesId);

    /**
     * The fixed recommendationType=GENRE query sits in the path string, and Retrofit appends
     * offset and limit after it. For example, id p1 with 0 and 10 gives
     * /recommendations/program/p1?recommendationType=GENRE&offset=0&limit=10.
     */
    @GET("/recommendations/program/{programId}?recommendationType=GENRE")
    public Call<ApiResponse<List<Program>>> getRecommendationsByGenre(          @Path("programId") String programId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Same endpoint with CAST_AND_CREW as the fixed type. Neither recommendation call has a token
     * overload.
     */
    @GET("/recommendations/program/{programId}?recommendationType=CAST_AND_CREW")
    public Call<ApiResponse<List<Program>>> getRecommendationsByCast(           @Path("programId") String programId, @Query("offset") int offset, @Query("limit") int limit);

}
