/*
 * Declares Retrofit calls to the program GraphQL path covering articles, programs, curation and
 * thematic packages, and genres, all returning Call. Several operations are overloaded with extra
 * @Header parameters, so a caller can set AUTHORIZATION or Accept-Language for one request.
 * Retrofit omits a header whose argument is null. The nested keys name the body arguments,
 * including a flag for stripping HTML tags.
 */
package com.zentevia.asiaplay.cloud.apiservice3;

import com.zentevia.asiaplay.cloud.apiparam.GqlBodyParam;
import com.zentevia.asiaplay.cloud.model3.GqlArticle;
import com.zentevia.asiaplay.cloud.model3.GqlArticles;
import com.zentevia.asiaplay.cloud.model3.GqlBaseResponse;
import com.zentevia.asiaplay.cloud.model3.GqlCurationDetail;
import com.zentevia.asiaplay.cloud.model3.GqlCurationPackage;
import com.zentevia.asiaplay.cloud.model3.GqlGenre;
import com.zentevia.asiaplay.cloud.model3.GqlProgram;
import com.zentevia.asiaplay.cloud.model3.GqlPrograms;
import com.zentevia.asiaplay.cloud.model3.GqlThematicPackage;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface GqlProgramApiService {
    public static final String PROGRAM_URL = "/program/v3/graphql";

    @POST(PROGRAM_URL)
    Call<GqlBaseResponse<GqlArticles>> getArticleWithSpecificAcceptLanguage(@Header("Accept-Language") String acceptLanguage, @Body GqlBodyParam param);

    @POST(PROGRAM_URL)
    Call<GqlBaseResponse<GqlArticles>> getArticles(@Body GqlBodyParam param);

    /**
     * An overload of getArticles that adds both headers. Java picks it by argument count, so
     * passing null for either string still resolves here, and Retrofit simply leaves that header
     * out.
     */
    @POST(PROGRAM_URL)
    Call<GqlBaseResponse<GqlArticles>> getArticles(@Header(value = "AUTHORIZATION") String auth, @Header("Accept-Language") String acceptLanguage, @Body GqlBodyParam param);

    @POST(PROGRAM_URL)
    Call<GqlBaseResponse<GqlArticle>> getArticle(@Body GqlBodyParam param);

    @POST(PROGRAM_URL)
    Call<GqlBaseResponse<GqlProgram>> getGqlProgram(@Body GqlBodyParam param);

    /**
     * Decodes a list of programs, where getGqlProgram decodes one.
     */
    @POST(PROGRAM_URL)
    Call<GqlBaseResponse<List<GqlProgram>>> getMultiGqlProgram(@Body GqlBodyParam param);

    @POST(PROGRAM_URL)
    Call<GqlBaseResponse<GqlCurationPackage>> getGqlCurationPackage(@Body GqlBodyParam param);

    /**
     * Same operation type as the single-argument overload, with AUTHORIZATION supplied per call.
     */
    @POST(PROGRAM_URL)
    Call<GqlBaseResponse<GqlCurationPackage>> getGqlCurationPackage(@Header(value = "AUTHORIZATION") String auth, @Body GqlBodyParam param);

    /**
     * Decodes into the same GqlCurationPackage type as getGqlCurationPackage; only the body sent
     * differs.
     */
    @POST(PROGRAM_URL)
    Call<GqlBaseResponse<GqlCurationPackage>> getGqlCurationPackageGenres(@Body GqlBodyParam param);

    @POST(PROGRAM_URL)
    Call<GqlBaseResponse<GqlPrograms>> getGqlProgramSummaries(@Body GqlBodyParam param);

    /**
     * Lets the caller send AUTHORIZATION for program summaries; the response type matches the
     * single-argument overload.
     */
    @POST(PROGRAM_URL)
    Call<GqlBaseResponse<GqlPrograms>> getGqlProgramSummaries(@Header(value = "AUTHORIZATION") String auth, @Body GqlBodyParam param);

    @POST(PROGRAM_URL)
    Call<GqlBaseResponse<GqlThematicPackage>> getGqlThematicPackage(@Body GqlBodyParam param);

    @POST(PROGRAM_URL)
    Call<GqlBaseResponse<GqlPrograms>> getGqlPrograms(@Body GqlBodyParam param);

    /**
     * Next recommendation and main program both decode a single GqlProgram.
     */
    @POST(PROGRAM_URL)
    Call<GqlBaseResponse<GqlProgram>> getGqlNextProgramRecommendation(@Body GqlBodyParam param);

    @POST(PROGRAM_URL)
    Call<GqlBaseResponse<GqlProgram>> getGqlMainProgram(@Body GqlBodyParam param);

    @POST(PROGRAM_URL)
    Call<GqlBaseResponse<GqlGenre>> getMainGenre(@Body GqlBodyParam param);

    @POST(PROGRAM_URL)
    Call<GqlBaseResponse<GqlGenre>> getGenre(@Body GqlBodyParam param);

    @POST(PROGRAM_URL)
    Call<GqlBaseResponse<GqlCurationDetail>> getCurationDetail(@Body GqlBodyParam param);

    /**
     * Argument keys for this service. length and limit are separate names, and stripHtmlTags is a
     * key whose value the caller supplies in the body.
     */
    interface ProgramApiParams {
        public static final String PROGRAM_ID = "programId";
        public static final String IDS = "ids";
        public static final String ID = "id";
        public static final String OFFSET = "offset";
        public static final String LIMIT = "limit";
        public static final String LENGTH = "length";
        public static final String INPUT = "input";
        public static final String GENRE_ID = "genreId";
        public static final String TYPE = "type";
        public static final String CURATION_NAME = "curationName";
        public static final String STRIP_HTML_TAGS = "stripHtmlTags";
    }
}
