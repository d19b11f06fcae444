/*
 * Retrofit endpoints that read CMS articles: a paged list of all articles, which can also carry an
 * explicit Authorization header, and article lists for one movie ID or one article ID.
 */
package com.zentevia.asiaplay.cloud.apiservice2;

import com.zentevia.asiaplay.cloud.model.ApiResponse;
import com.zentevia.asiaplay.cloud.model.Article;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

@SuppressWarnings("unused")
public interface ArticleApiService {

    @GET("/webcms/articles/all")
    Call<ApiResponse<List<Article>>> getMovieTalksVideo(@Query("offset") int offset, @Query("limit") int limit);

    @GET("/webcms/articles/all")
    Call<ApiResponse<List<Article>>> getMovieTalksVideoWithAccessToken(@Header("Authorization") String token, @Query("offset") int offset, @Query("limit") int limit);

    @GET("/webcms/articles/all/movie/{videoId}")
    Call<ApiResponse<List<Article>>> getArticleByVideoId(@Path("videoId") String videoId);

    /**
     * Builds the same URL as getArticleByVideoId; only the parameter name differs.
     */
    @GET("/webcms/articles/all/movie/{programId}")
    Call<ApiResponse<List<Article>>> getArticleByProgramId(@Path("programId") String programId);

    /**
     * The path uses the singular article segment, and the reply is still a list of Article.
     */
    @GET("/webcms/article/{articleId}")
    Call<ApiResponse<List<Article>>> getArticleByArticleId(@Path("articleId") String articleId);
}
