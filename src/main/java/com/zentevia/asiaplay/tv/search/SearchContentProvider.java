/*
 * Serves search suggestions to the Android search framework. query accepts only the suggestion
 * URIs registered in URI_MATCHER and takes the term from selectionArgs[0]. querySuggestions
 * lowercases that term and may swap it for the previous one before passing it to searchPrograms.
 * searchPrograms sends a blocking GraphQL program search and packs each returned program into a
 * MatrixCursor row in the SearchManager suggestion columns. lastQuery and lastQueryTime carry
 * state between calls and decide which term is searched and whether an analytics event is sent.
 * Errors are caught and logged, so a failed search yields a null cursor rather than an exception
 * reaching the caller.
 */
package com.zentevia.asiaplay.tv.search;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.Rating;
import android.net.Uri;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.apiparam.GqlBodyParam;
import com.zentevia.asiaplay.cloud.apiservice3.GqlMembershipProgramApiService;
import com.zentevia.asiaplay.cloud.graphql.GqlCacheManager;
import com.zentevia.asiaplay.cloud.graphql.GqlEndPoint;
import com.zentevia.asiaplay.cloud.graphql.GqlFileNameConstant;
import com.zentevia.asiaplay.cloud.graphql.GqlQueryFilterUtils;
import com.zentevia.asiaplay.cloud.model3.GqlBaseResponse;
import com.zentevia.asiaplay.cloud.model3.GqlSearchPrograms;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.models.type.GenericProgramTag;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties;
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker;
import com.zentevia.asiaplay.xl.tv.R;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class SearchContentProvider extends ContentProvider {
    public static final String TAG = SearchContentProvider.class.getSimpleName();
    /**
     * Built once when the class loads; query uses it to accept only the registered suggestion
     * paths under this provider's authority.
     */
    public static final UriMatcher URI_MATCHER = createUriMatcher();

    /**
     * Starts at zero, so the first query after creation is always treated as a new term.
     */
    public long lastQueryTime = 0L;
    /**
     * Lowercased term of the last call that started a new search; it is reused for calls that
     * arrive inside the two-second window.
     */
    public String lastQuery = "";

    public SearchContentProvider() {
    }

    /**
     * Uri Matcher for search suggestion queries.
     */
    public static UriMatcher createUriMatcher() {
        // With NO_MATCH as the root code, any URI not added below matches as -1, which query
        // rejects.
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        //search suggestions query
        matcher.addURI("com.zentevia.asiaplay.xl.tv.search", SearchManager.SUGGEST_URI_PATH_QUERY, 0);
        // Three patterns are registered on the same authority, each mapped to code 0, so query
        // handles a match on any of them the same way.
        matcher.addURI("com.zentevia.asiaplay.xl.tv.search", SearchManager.SUGGEST_URI_PATH_QUERY + "?*", 0);
        matcher.addURI("com.zentevia.asiaplay.xl.tv.search", SearchManager.SUGGEST_URI_PATH_QUERY + "/*", 0);
        return matcher;
    }

    /**
     * The provider only serves queries: delete, getType, insert and update all throw
     * UnsupportedOperationException.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public boolean onCreate() {
        CPLog.logLifeCycle(getClass(), CPLog.LifeCycleEvent.ON_CREATE);
        // Returning true reports that the provider loaded; nothing else is prepared here, since
        // each search creates its own service.
        return true;
    }


    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            // Everything from here up to the switch only logs the request and does not affect the
            // result.
            CPLog.debugValue(TAG, "SearchContent: query uri = "+uri.toString());
            CPLog.debugValue(TAG, "SearchContent: query match = "+URI_MATCHER.match(uri));

            if(selectionArgs!=null){
                for(int i=0; i<selectionArgs.length; i++){
                    CPLog.debugValue(TAG, "SearchContent: query selectionArgs["+i+"]= "+selectionArgs[i]);
                }
            }

            if(projection!=null){
                for(int i=0; i<projection.length; i++){
                    CPLog.debugValue(TAG, "SearchContent: query projection["+i+"]= "+projection[i]);
                }
            }

            CPLog.debugValue(TAG, "SearchContent: query selection = "+selection);
            CPLog.debugValue(TAG, "SearchContent: query sortOrder = "+sortOrder);

            // Code 0 is the suggestion path; an unregistered URI comes back as -1 and reaches the
            // default branch.
            switch (URI_MATCHER.match(uri)) {
                case 0:
                    //if search string is not provided as part of selectionArgs, throw an exception
                    if (selectionArgs == null) {
                        throw new IllegalArgumentException(
                                "selectionArgs must be provided for the Uri: " + uri);
                    }
                    // Only the first selection argument is used as the term; an empty array fails
                    // on index 0 and is caught below like the other exceptions.
                    return querySuggestions(selectionArgs[0]);
                default:
                    throw new IllegalArgumentException("Unknown Uri: " + uri);
            }
        }catch (Exception e){
            // Any exception from matching, argument checks or the search itself is printed and
            // turned into a null cursor.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Handler for search suggestion queries.
     * @param query Search term.
     * @return Search suggestions cursor.
     */
    public final Cursor querySuggestions(String query) {
        boolean isNewQuery = false;
        String newQuery = query.toLowerCase(Locale.getDefault());
        // Queries arriving within 2 seconds of the previous one reuse the previous search term
        if(System.currentTimeMillis() - lastQueryTime > 2000){
            lastQuery = newQuery;
            isNewQuery = true;
        } else {
            newQuery = lastQuery;
        }

        // The timestamp is refreshed on every call, not only on new terms, so a run of calls each
        // under two seconds apart keeps searching the first term: "abc" at 0 ms starts a search,
        // and "abcd" at 1500 ms and "abcde" at 3000 ms both still search "abc".
        lastQueryTime = System.currentTimeMillis();
        CPLog.debugValue(TAG, "SearchContent: suggestion query: "+newQuery);

        return searchPrograms(newQuery, isNewQuery);
    }

    /**
     * Runs the network search synchronously on the caller's thread. It returns a cursor of
     * suggestion rows, or null when the request fails, the body is missing or no records come
     * back; isNewQuery only controls the analytics event.
     */
    public final Cursor searchPrograms(String query, boolean isNewQuery){
        Cursor searchCursor = null;

        // The query text is assembled from stored GraphQL files with their fragments, and it is
        // reused below to find the key of the result field.
        String queryStr = GqlCacheManager.getInstance().buildQueryWithFragments(CPApplication.getAppContext(), GqlEndPoint.MEMBERSHIP_PROGRAM, GqlFileNameConstant.searchProgramSummariesFile);
        JsonObject variablesObj = new JsonObject();
        JsonObject searchInputObj = new JsonObject();
        searchInputObj.addProperty("keyword", query);

        // The variables take the form {"input":{"keyword":query}}.
        variablesObj.add("input", searchInputObj);

        GqlBodyParam bodyParam = new GqlBodyParam.Builder()
                .setQuery(queryStr)
                .setVariables(variablesObj)
                .build();

        GqlMembershipProgramApiService service = ServiceGenerator.createService(GqlMembershipProgramApiService.class);

        Response<GqlBaseResponse<GqlSearchPrograms>> searchResultResponse = null;

        try {
            Call<GqlBaseResponse<GqlSearchPrograms>> call = service.searchProgramSummaries(bodyParam);
            // execute blocks until the response arrives; an IOException leaves
            // searchResultResponse null, which is logged as a failed query below.
            searchResultResponse = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if(searchResultResponse==null){
            CPLog.debugValue(TAG, "SearchContent: Query { "+query+" } Failed.");
        } else {
            // Retrofit gives a null body for an unsuccessful HTTP response, which sends the code
            // to the failure branch further down.
            GqlBaseResponse<GqlSearchPrograms> baseResponse = searchResultResponse.body();
            // The response data is keyed by field name, so the key is read out of the query text
            // with fieldNamePattern instead of being written here.
            String returnKey = GqlQueryFilterUtils.findFirstGroupTwoMatch(bodyParam.query, GqlQueryFilterUtils.fieldNamePattern);

            if(baseResponse!=null) {
                GqlSearchPrograms searchPrograms = baseResponse.getData(returnKey);

                List<GenericProgramModel> searchResultList = null;
                if (searchPrograms!=null && searchPrograms.records!=null){
                    searchResultList = GenericModelUtils.toMixedProgramModels(searchPrograms.records);
                }

                // Column order here must match the value order passed to addRow below;
                // MatrixCursor rejects a row whose length differs from the column count.
                final String[] COLUMNS = new String[]{
                        "_id",
                        SearchManager.SUGGEST_COLUMN_TEXT_1,//program name
                        SearchManager.SUGGEST_COLUMN_TEXT_2,//program description
                        SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,//poster
                        SearchManager.SUGGEST_COLUMN_CONTENT_TYPE,//content type
                        SearchManager.SUGGEST_COLUMN_IS_LIVE,
                        SearchManager.SUGGEST_COLUMN_RATING_STYLE,
                        SearchManager.SUGGEST_COLUMN_RATING_SCORE,
                        SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR,//release year
                        SearchManager.SUGGEST_COLUMN_DURATION,//playDuration
                        SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
                        SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA
                };

                if(searchResultList!=null && searchResultList.size()>0){
                    MatrixCursor cursor = new MatrixCursor(COLUMNS, searchResultList.size());

                    for(int i=0; i<searchResultList.size(); i++){
                        GenericProgramModel genericProgramModel = searchResultList.get(i);

                        String id = genericProgramModel.id;
                        String title = genericProgramModel.title;
                        String posterUrl = genericProgramModel.posters.mediumUrl;
                        float rating = GenericModelUtils.getImdbScore(genericProgramModel);
                        int ratingStyle = 0;
                        // Only a score strictly between 0 and 10 is converted, to a percentage
                        // with the RATING_PERCENTAGE style, so 7.5 becomes 75; any other score is
                        // kept raw with style 0.
                        if(rating>0 && rating<10) {
                            rating = rating * 10;
                            ratingStyle = Rating.RATING_PERCENTAGE;
                        }
                        int releaseYear = genericProgramModel.releaseYear;
                        // Multiplying by the long literal makes the product a long, so 5400
                        // becomes 5,400,000.
                        long playDuration = genericProgramModel.playDuration * 1000L;
                        String desc = genericProgramModel.editorPickNote;

                        List<String> tags = genericProgramModel.tags;

                        // For programs tagged exclusive, the description is rebuilt from the
                        // exclusive_recommendation format with the exclusive label and the editor
                        // note; if that lookup or format throws, desc keeps the plain editor note.
                        if(tags.contains(GenericProgramTag.EXCLUSIVE.getTag())){
                            try {
                                String recommendationPrefix = getContext().getResources().getString(R.string.exclusive_recommendation);
                                String exclusiveStr = getContext().getResources().getString(R.string.exclusive);
                                desc = String.format(recommendationPrefix, exclusiveStr, genericProgramModel.editorPickNote);
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        try {
                            // Besides the display fields, the program id also fills the intent
                            // data id and the provider authority string fills the intent extra
                            // data, with "image/png" as the content type and 0 for not live.
                            cursor.addRow(new Object[]{
                                    id,
                                    title,
                                    desc,
                                    posterUrl,
                                    "image/png",
                                    0,
                                    ratingStyle,
                                    rating,
                                    releaseYear,
                                    playDuration,
                                    id,
                                    "com.zentevia.asiaplay.xl.tv.search"
                            });
                        } catch (IllegalArgumentException e){
                            // A rejected row is skipped and the loop goes on with the next
                            // program.
                            e.printStackTrace();
                        }

                        CPLog.debugValue(TAG, "SearchContent: Query { "+query+" }: Search Result "+i+": title="+title+", id="+id);
                    }

                    CPLog.debugValue(TAG, "SearchContent: Query { "+query+" }: Search Result Size: "+searchResultList.size());
                    searchCursor = cursor;
                } else {
                    CPLog.debugValue(TAG, "SearchContent: Query { "+query+" }: No search result.");
                }

                // Only a new term is tracked, so calls inside the two-second window that reuse
                // lastQuery send no second event; the yes/no value is 1 when any result was found.
                if(isNewQuery) {
                    boolean hasResult = (searchResultList != null && searchResultList.size() > 0);

                    AnalyticsTracker.getInstance()
                            .trackEvent(getContext(), "VoiceSearchOnLauncher",
                                    new AnalyticsEventProperties.Builder()
                                            .withYesNo(hasResult?1:0)
                                            .build());
                }
            } else {
                CPLog.debugValue(TAG, "SearchContent: Query { "+query+" } Failed.");
            }
        }

        return searchCursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
