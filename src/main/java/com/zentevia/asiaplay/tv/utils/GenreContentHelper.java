/*
 * Fetches the main genres of the current curation package over GraphQL, then fetches each main
 * genre's details in parallel and caches them both in static fields and through RecordHelper.
 * retrieveMainAndSubGenres starts the chain. renderMainGenresInfo stores the main list and hands
 * the rest to a background thread, where renderSubGenres blocks on one request per genre. When it
 * is done, the result is posted back through a Handler created on the caller's thread. The
 * callback's onPrimaryChoice signals that there were no main genres, and onSecondaryChoice that
 * the per-genre pass finished. getGenre and getMainGenres fall back to RecordHelper when the
 * static fields hold nothing.
 */
package com.zentevia.asiaplay.tv.utils;

import android.os.Handler;
import android.os.Parcel;
import android.text.TextUtils;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.apiparam.GqlBodyParam;
import com.zentevia.asiaplay.cloud.apiservice3.GqlProgramApiService;
import com.zentevia.asiaplay.cloud.callback.GqlApiResponseCallback;
import com.zentevia.asiaplay.cloud.graphql.GqlCacheManager;
import com.zentevia.asiaplay.cloud.graphql.GqlEndPoint;
import com.zentevia.asiaplay.cloud.graphql.GqlFileNameConstant;
import com.zentevia.asiaplay.cloud.graphql.GqlQueryFilterUtils;
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors;
import com.zentevia.asiaplay.cloud.model3.GqlBaseResponse;
import com.zentevia.asiaplay.cloud.model3.GqlCurationGenre;
import com.zentevia.asiaplay.cloud.model3.GqlCurationPackage;
import com.zentevia.asiaplay.cloud.model3.GqlGenre;
import com.zentevia.asiaplay.cloud.models.GenericGenreModel;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.interfaces.IAlternativeCallback;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Response;

public class GenreContentHelper {
    public static final String TAG = GenreContentHelper.class.getSimpleName();

    public static String getTag() {
        return TAG;
    }

    /**
     * Stays null until the first successful load; while it is null, getMainGenres falls back to
     * RecordHelper.
     */
    public static List<GenericGenreModel> mainGenres;
    /**
     * Keyed by RecordHelper's single-genre key, not the raw id. Each renderSubGenres run replaces
     * it with a new empty map and fills it from the background thread as responses arrive.
     */
    public static Map<String, GenericGenreModel> genreModelMap;

    public static GenericGenreModel getGenre(String genreId) {

        if (TextUtils.isEmpty(genreId)) {
            return null;
        }

        // The map uses the same key that RecordHelper builds, so a lookup must convert the id
        // first.
        final String genreTag = RecordHelper.buildSingleMainGenericGenreModelKey(genreId);

        if (genreModelMap != null && genreModelMap.containsKey(genreTag)) {
            GenericGenreModel originGenreModel = genreModelMap.get(genreTag);
            if (originGenreModel == null) {
                return null;
            }
            try {
                // A clone is returned so callers can change the model without altering the cached
                // copy. A null stored value returns null without trying RecordHelper.
                return originGenreModel.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        // Reached when the map is unset, lacks the key, or cloning fails.
        return RecordHelper.getMainGenericGenreModel(genreId);
    }

    public static List<GenericGenreModel> getMainGenres() {
        // A new list is returned on each call, so callers cannot change the cached one; the
        // elements themselves are shared.
        return mainGenres != null ? new ArrayList<>(mainGenres) : RecordHelper.getMainGenericGenreModelList();
    }

    public static void notifySuccess(IAlternativeCallback callback) {
        if (callback != null) {
            // onSecondaryChoice is the completion signal here; onPrimaryChoice is used elsewhere
            // in this class for the empty case.
            callback.onSecondaryChoice();
        }
    }

    public static void retrieveMainAndSubGenres(final IAlternativeCallback callback) {
        GqlProgramApiService service = ServiceGenerator.createService(GqlProgramApiService.class);

        final String function = "retrieveMainAndSubGenres";
        String gqlQuery = GqlCacheManager.getInstance().buildQueryWithFragments(CPApplication.getAppContext(), GqlEndPoint.PROGRAM, GqlFileNameConstant.getCurationPackageGenresFile);
        JsonObject variables = new JsonObject();
        // The package type variable selects which curation package's genres the query returns.
        variables.addProperty("type", CurationPackageTypeUtils.getCurationPackageType());

        GqlBodyParam gqlBodyParam = new GqlBodyParam.Builder()
                .setQuery(gqlQuery)
                .setVariables(variables)
                .build();

        Call<GqlBaseResponse<GqlCurationPackage>> call = service.getGqlCurationPackageGenres(gqlBodyParam);
        call.enqueue(new GqlApiResponseCallback<GqlCurationPackage>(gqlBodyParam.query) {
            @Override
            public void onSuccess(GqlCurationPackage curationPackage) {
                CPLog.debugValue(getTag(), function + " onSuccess");
                // If the package, its genres or its main list is null, nothing is rendered and the
                // callback is never invoked, the same as on onError.
                if (curationPackage != null && curationPackage.genres != null && curationPackage.genres.main != null) {
                    List<GqlGenre> gqlGenres = new ArrayList<>();
                    for (GqlCurationGenre curationGenre : curationPackage.genres.main) {
                        // A blank GqlGenre is created from a freshly obtained empty Parcel, and
                        // only the id and title are copied over from the curation genre.
                        GqlGenre gqlGenre = GqlGenre.CREATOR.createFromParcel(Parcel.obtain());
                        gqlGenre.id = curationGenre.id;
                        gqlGenre.title = curationGenre.title;
                        gqlGenres.add(gqlGenre);
                    }
                    renderMainGenres(gqlGenres, callback);
                }
            }

            @Override
            public void onError(Throwable t, GqlBaseErrors errors) {
                CPLog.debugValue(getTag(), function + " onFailure");
            }
        });
    }

    public static void renderMainGenres(List<GqlGenre> genreList, IAlternativeCallback callback) {
        renderMainGenresInfo(genreList, callback);
    }

    public static void renderIndividualGenres(List<GqlGenre> genreList, IAlternativeCallback callback, Handler handler) {
        renderSubGenres(genreList, callback, handler);
    }

    public static void renderMainGenresInfo(final List<GqlGenre> genres, IAlternativeCallback callback) {
        // A null list and an empty list both end the chain with onPrimaryChoice, called directly
        // on the current thread.
        if (genres == null) {
            if (callback != null) {
                callback.onPrimaryChoice();
            }
            return;
        }

        if (genres.size() == 0) {
            if (callback != null) {
                callback.onPrimaryChoice();
            }
            return;
        }

        CPLog.debugValue(getTag(), "renderMainGenresInfo");
        // The list is converted and persisted before the background work starts, so getMainGenres
        // already sees it while sub-genres are still loading.
        mainGenres = GenericModelUtils.toGenreModels(genres);

        RecordHelper.setMainGenericGenreModelList(mainGenres);
        // The no-argument Handler binds to the calling thread's Looper, so this method must run on
        // a Looper thread; the final callback is posted back to that thread.
        final Handler handler = new Handler();
        ExecutorService renderGenresExecutor = Executors.newSingleThreadExecutor();
        renderGenresExecutor.execute(new Runnable() {
            @Override
            public void run() {
                renderIndividualGenres(genres, callback, handler);
            }
        });

        // shutdown lets the one queued task run to completion and then releases the thread; it
        // does not wait for the task.
        renderGenresExecutor.shutdown();
    }

    public static void renderSubGenres(final List<GqlGenre> mainGenreList, final IAlternativeCallback callback, final Handler handler) {

        // Reached with an empty list only when called directly, because renderMainGenresInfo
        // filters that case first. The empty case is posted through the handler and is dropped if
        // the handler is null.
        if (mainGenreList == null || mainGenreList.size() == 0) {
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onPrimaryChoice();
                        }
                    }
                });
            }
            return;
        }

        CPLog.debugValue(getTag(), "renderIndividualMainGenreAndSubGenresInfo");
        genreModelMap = new HashMap<>();

        // Up to ten genre requests run at once. With 3 main genres, 3 workers are submitted and
        // the loop below takes exactly 3 futures.
        ExecutorService threadPoolExecutor = Executors.newFixedThreadPool(10);
        CompletionService<GqlGenre> mainGenreCompletionService = new ExecutorCompletionService<GqlGenre>(threadPoolExecutor);
        for (final GqlGenre mainGenre : mainGenreList) {
            Callable<GqlGenre> worker = new Callable<GqlGenre>() {
                @Override
                public GqlGenre call() throws Exception {
                    GqlProgramApiService gqlProgramApiService = ServiceGenerator.createService(GqlProgramApiService.class);
                    String query = GqlCacheManager.getInstance().buildQueryWithFragments(CPApplication.getAppContext(), GqlEndPoint.PROGRAM, GqlFileNameConstant.getMainGenreFile);
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("id", mainGenre.id);
                    GqlBodyParam gqlBodyParam = new GqlBodyParam.Builder()
                            .setQuery(query)
                            .setVariables(jsonObject)
                            .build();
                    Call<GqlBaseResponse<GqlGenre>> call = gqlProgramApiService.getMainGenre(gqlBodyParam);
                    // execute blocks this pool thread until the response arrives, which is why
                    // each request runs on the executor.
                    Response<GqlBaseResponse<GqlGenre>> response = call.execute();
                    if (response.isSuccessful()) {
                        GqlBaseResponse<GqlGenre> subGenres = response.body();
                        if (subGenres != null) {
                            // The response data is looked up by the field name parsed out of the
                            // query text.
                            return subGenres.getData(GqlQueryFilterUtils.findFirstGroupTwoMatch(gqlBodyParam.query, GqlQueryFilterUtils.fieldNamePattern));
                        }
                    }
                    return null;
                }
            };

            mainGenreCompletionService.submit(worker);
        }

        final int size = mainGenreList.size();
        for (int i = 0; i < size; i++) {
            try {
                // take returns futures in completion order, not list order, so entries land in the
                // map as each request finishes.
                Future<GqlGenre> worker = mainGenreCompletionService.take();
                GqlGenre gqlGenre = worker.get();
                // A null result from a failed or empty response is skipped, which leaves getGenre
                // to fall back to RecordHelper for that id.
                if (gqlGenre != null) {
                    CPLog.debugValue(getTag(), "renderIndividualMainGenreAndSubGenresInfo::Get SubGenres of MainGenre id :" + gqlGenre.id);
                    final GenericGenreModel genericGenreModel = GenericModelUtils.toGenreModel(gqlGenre);
                    String genreTag = RecordHelper.buildSingleMainGenericGenreModelKey(gqlGenre.id);
                    if (!TextUtils.isEmpty(genreTag)) {
                        RecordHelper.setGenericGenreModel(gqlGenre.id, genericGenreModel);
                        genreModelMap.put(genreTag, genericGenreModel);
                    }
                }

            } catch (InterruptedException | ExecutionException e) {
                // A worker exception or an interruption is logged and the loop moves on to the
                // next future, so one failed genre does not stop the rest.
                e.printStackTrace();
            }
        }

        threadPoolExecutor.shutdown();
        if (handler != null) {
            // Completion is posted even when some or all genre requests failed; the handler runs
            // the callback on the thread that created it.
            handler.post(() -> notifySuccess(callback));
        }
    }
}
