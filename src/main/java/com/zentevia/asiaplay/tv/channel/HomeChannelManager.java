/*
 * Keeps the app's Android TV home-screen content in the TV provider: guest channels filled from
 * program-summary GraphQL queries, and one Watch Next entry for the signed-in user's most recent
 * continue-watching item. A lazily created singleton registers with EventBus. Login, logout,
 * account upgrade and background events each run resetChannels on a fresh background thread. That
 * reset optionally deletes all channels of the app's input, hands three channel definitions to
 * ChannelGenerator using a guest token, then refreshes Watch Next, while play events refresh only
 * Watch Next. The provider row id of the current Watch Next entry is kept in LocalChannelDatabase
 * so the next refresh can delete it before inserting another.
 */
package com.zentevia.asiaplay.tv.channel;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.tvprovider.media.tv.Channel;
import androidx.tvprovider.media.tv.ChannelLogoUtils;
import androidx.tvprovider.media.tv.TvContractCompat;
import androidx.tvprovider.media.tv.WatchNextProgram;

import com.zentevia.asiaplay.cloud.NewServiceApiGenerator;
import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.apiparam.GqlBodyParam;
import com.zentevia.asiaplay.cloud.apiservice2.ProgramApiService;
import com.zentevia.asiaplay.cloud.apiservice3.GqlProgramApiService;
import com.zentevia.asiaplay.cloud.graphql.GqlCacheManager;
import com.zentevia.asiaplay.cloud.graphql.GqlEndPoint;
import com.zentevia.asiaplay.cloud.graphql.GqlFileNameConstant;
import com.zentevia.asiaplay.cloud.graphql.GqlQueryFilterUtils;
import com.zentevia.asiaplay.cloud.model.AccessToken;
import com.zentevia.asiaplay.cloud.model.ApiResponse;
import com.zentevia.asiaplay.cloud.model2.Program;
import com.zentevia.asiaplay.cloud.model2.ProgramWrap;
import com.zentevia.asiaplay.cloud.model2.UserContinueWatchListElement;
import com.zentevia.asiaplay.cloud.model3.GqlBaseResponse;
import com.zentevia.asiaplay.cloud.model3.GqlPrograms;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.models.type.GenericResourceType;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.cloud.modelutils.ProgramModelUtils;
import com.zentevia.asiaplay.cloud.utils.ParseDateUtils;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.events.AccountUpgradeEvent;
import com.zentevia.asiaplay.tv.events.AppEnterToBackgroundEvent;
import com.zentevia.asiaplay.tv.events.LoginEvent;
import com.zentevia.asiaplay.tv.events.LogoutEvent;
import com.zentevia.asiaplay.tv.events.PlayVideoHappenEvent;
import com.zentevia.asiaplay.tv.sso.SSOModule;
import com.zentevia.asiaplay.xl.tv.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class HomeChannelManager {
    public static final String TAG = HomeChannelManager.class.getSimpleName();

    /**
     * Filled lazily by getInstance on its first call.
     */
    public static HomeChannelManager instance;
    /**
     * Any language code starting with "en" maps to Eng, for example en_US or en_GB; every other
     * locale, such as zh_TW, maps to Local.
     */
    public static TextLanguageType getTextLanguageType(Locale locale) {
        if (locale.getLanguage().startsWith("en")) { //目前區域設定為 英语 保存英文介紹
            return TextLanguageType.Eng;
        }
        return TextLanguageType.Local;
    }

    /**
     * Picks local for a Local locale and eng otherwise, then turns a null or empty pick into an
     * empty string, so callers never receive null. Example: eng "Drama" and local null give
     * "Drama" under en_US but an empty string under zh_TW.
     */
    public static String pickLocalizedText(String eng, String local, Locale locale) {
        String result;
        if (getTextLanguageType(locale) == TextLanguageType.Local) {
            result = local;
        } else {
            result = eng;
        }
        if (TextUtils.isEmpty(result)) {
            result = "";
        }
        return result;
    }

    /**
     * The value returned is a TV input id built from the ChannelJobService component. It is the
     * key under which this app's channels are queried and deleted in the provider.
     */
    public static String getChannelId(Context context) {
        ComponentName componentName = new ComponentName(context, ChannelJobService.class);
        return TvContractCompat.buildInputId(componentName);
    }

    /**
     * Asks the system to make the given provider channel browsable on the home screen; the
     * annotation limits callers to API 26 and later.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void markAsDefaultChannel(Context context, long channelId) {
        CPLog.verbose("markAsDefaultChannelId E");
        TvContractCompat.requestChannelBrowsable(context, channelId);
        CPLog.verbose("markAsDefaultChannelId X");
    }

    /**
     * Decodes the drawable resource into a bitmap and stores it as the logo of the provider
     * channel with that id.
     */
    public static void writeChannelLogo(Context context, long channelId, @DrawableRes int drawableResId) {
        CPLog.verbose("writeChannelLogo E");
        ChannelLogoUtils.storeChannelLogo(context, channelId, BitmapFactory.decodeResource(context.getResources(), drawableResId));
        CPLog.verbose("writeChannelLogo X");
    }

    /**
     * Replaces the Watch Next entry with the user's latest continue-watching item. The previous
     * entry is deleted first. The service is then called synchronously with arguments 0 and 1, and
     * only the first element of the data list is used. A failed response, empty body or empty list
     * leaves Watch Next with no new entry, and a network failure propagates to the caller as
     * IOException.
     */
    public static void addContinueWatchingToWatchNext(Context context, LocalChannelDatabase localChannelDatabase) throws IOException {
        deleteLastContinueWatch(context, localChannelDatabase);
        Response<ApiResponse<List<UserContinueWatchListElement>>> response = NewServiceApiGenerator.createService(ProgramApiService.class).getContinueWatchProgramListByCurrentUser(0, 1).execute();
        UserContinueWatchListElement userContinueWatchListElement = null;
        if (response.isSuccessful()) {
            ApiResponse<List<UserContinueWatchListElement>> body = response.body();
            if (body != null) {
                List<UserContinueWatchListElement> userContinueWatchListElements = body.data;
                if (userContinueWatchListElements != null && userContinueWatchListElements.size() > 0) {
                    userContinueWatchListElement = userContinueWatchListElements.get(0);
                }
            }
        }

        if (userContinueWatchListElement != null) {
            // Engagement time in epoch milliseconds; stays -1 when the log date is missing or
            // ParseDateUtils returns null.
            long parsedDate = -1;
            String logDate = userContinueWatchListElement.logDate;
            if (logDate != null) {
                Date time = ParseDateUtils.parseDate(logDate);
                if (time != null) {
                    parsedDate = time.getTime();
                }
            }

            // The episode takes precedence; the video object is used only when no episode is
            // attached.
            Program program = userContinueWatchListElement.episodeBO;

            if (program == null) {
                program = userContinueWatchListElement.videoBO;
            }

            // The wrapper exposes a type string and typed getters, and each branch below calls
            // only the getter matching that type.
            ProgramWrap wrap = ProgramModelUtils.wrapProgram(program);

            // Only the four program types below fill these strings; any other type leaves all five
            // empty, including the image passed on as the poster URI.
            String synEng = "", synchTw = "", titleEng = "", title = "", img = "";
            if (TextUtils.equals(wrap.programType, "Episode")) {
                synEng = wrap.getEpisode().synopsis;
                synchTw = wrap.getEpisode().synopsis;
                titleEng = wrap.getEpisode().titleEng;
                title = wrap.getEpisode().title;
                img = wrap.largeImageUrl;
            } else if (TextUtils.equals(wrap.programType, "Series")) {
                synEng = wrap.getSeries().synopsis;
                synchTw = wrap.getSeries().synopsis;
                titleEng = wrap.getSeries().titleEng;
                title = wrap.getSeries().title;
                img = wrap.largeImageUrl;
            } else if (TextUtils.equals(wrap.programType, "Season")) {
                synEng = wrap.getSeason().synopsis;
                synchTw = wrap.getSeason().synopsis;
                titleEng = wrap.getSeason().titleEng;
                title = wrap.getSeason().title;
                img = wrap.largeImageUrl;
            } else if (TextUtils.equals(wrap.programType, "Video")) {
                synEng = wrap.getMovie().synopsis;
                synchTw = wrap.getMovie().synopsis;
                titleEng = wrap.getMovie().titleEng;
                title = wrap.getMovie().title;
                img = wrap.largeImageUrl;
            }

            // The locale is read on every call, so a change of system language shows up at the
            // next refresh.
            Locale locale = Locale.getDefault();

            String localizeTitle = pickLocalizedText(titleEng, title, locale);
            String localizeSynopsis = pickLocalizedText(synEng, synchTw, locale);

            // Exclusive programs get their synopsis rebuilt from the exclusive_recommendation
            // format string, filled with the exclusive label and the localized synopsis.
            if (ProgramModelUtils.isExclusiveProgram(program)) {
                Resources resources = context.getResources();
                localizeSynopsis = String.format(resources.getString(R.string.exclusive_recommendation),
                        resources.getString(R.string.exclusive), pickLocalizedText(synEng, synchTw, locale));
            }
            // The previous row id is passed along so the insert step can delete it too; -1 means
            // there is nothing to delete.
            long newContentId = insertWatchNextProgram(context,
                    localizeTitle,
                    localizeSynopsis,
                    parsedDate,
                    Uri.parse(img),
                    buildProgramLaunchUri(program),
                    ProgramModelUtils.getProgramId(program),
                    localChannelDatabase != null ? localChannelDatabase.getContinueWatchingItem() : -1);

            // Only a positive row id is remembered; a failed insert returns -1 and leaves the
            // stored id unchanged.
            if (newContentId > 0) {
                localChannelDatabase.setContinueWatchingItem(newContentId);
                logDebug("addWatchNextChannel add program: " + newContentId);
            }
        }
    }

    /**
     * Builds a WatchNextProgram from the given fields, with contentId as its internal provider id.
     * It deletes row lastContentId when that is zero or more, inserts the new row into the Watch
     * Next table and returns the new row id taken from the returned content URI. Any exception is
     * swallowed and -1 is returned, including a rejected insert or a failed id parse.
     */
    public static long insertWatchNextProgram(Context context, String title,
                                               String description, long lastEngagementTimeUtcMillis,
                                               Uri posterArtUri, Uri intentUri, String contentId, long lastContentId) {
        long ret = -1;
        try {
            WatchNextProgram.Builder builder = new WatchNextProgram.Builder();
            builder.setType(0)
                    .setWatchNextType(0)
                    .setLastEngagementTimeUtcMillis(lastEngagementTimeUtcMillis)
                    .setTitle(title)
                    .setDescription(description)
                    .setPosterArtUri(posterArtUri)
                    .setIntentUri(intentUri)
                    .setInternalProviderId(contentId);
            // A negative lastContentId means no earlier row is known, so nothing is deleted.
            if (lastContentId >= 0) {
                Uri watchNextProgram = TvContractCompat.buildWatchNextProgramUri(lastContentId);
                context.getContentResolver().delete(watchNextProgram, null, null);
            }
            WatchNextProgram program = builder.build();
            Uri uri = context.getContentResolver().insert(TvContractCompat.WatchNextPrograms.CONTENT_URI, program.toContentValues());
            // parseId reads the last path segment as the row id; a URI ending in /42 gives 42.
            ret = ContentUris.parseId(uri);
        } catch (Exception ignore) {

        }
        return ret;
    }

    /**
     * Deletes the Watch Next row whose id is stored in the local database, and logs the deleted
     * row count. A negative stored id means none is recorded, so nothing is deleted and the logged
     * count is 0. The stored id itself is not changed here.
     */
    public static void deleteLastContinueWatch(Context context, LocalChannelDatabase localChannelDatabase) {
        long lastContinueWatchId = localChannelDatabase.getContinueWatchingItem();
        int deleteRows = 0;
        if (lastContinueWatchId >= 0) {
            Uri watchNextProgram = TvContractCompat.buildWatchNextProgramUri(lastContinueWatchId);
            deleteRows = context.getContentResolver().delete(watchNextProgram, null, null);
        }
        logDebug("updateLastContinueWatchToWatchNextChannel delete:: " + deleteRows);
    }

    /**
     * Builds the GraphQL body for program summaries. Non-null ids go into the ids array, and
     * paging is fixed at offset 0 and limit 20. The query text is assembled by GqlCacheManager
     * from the program endpoint and the summaries file. With no ids, or only nulls, the array is
     * sent empty.
     */
    public static GqlBodyParam buildProgramQuery(Context context, String... ids) {

        JsonObject param = new JsonObject();

        JsonArray idsArray = new JsonArray();
        if (ids != null && ids.length > 0) {
            for (String id : ids) {
                if (id != null) {
                    idsArray.add(id);
                }
            }
        }
        param.add("ids", idsArray);
        param.addProperty("offset", 0);
        param.addProperty("limit", 20);
        String query = GqlCacheManager.getInstance().buildQueryWithFragments(context, GqlEndPoint.PROGRAM, GqlFileNameConstant.getProgramSummariesFile);
        return buildGqlBody(param, query);
    }

    /**
     * Packs the query text and its variables object into one GqlBodyParam.
     */
    public static GqlBodyParam buildGqlBody(JsonObject param, String query) {
        return new GqlBodyParam.Builder()
                .setQuery(query)
                .setVariables(param)
                .build();
    }

    /**
     * Builds the deep link the launcher fires for a program. A thematic program gets a themes/
     * path and any other type a video- path; both carry the id and source android_channel as query
     * parameters. Example: id 123 of a non-thematic type gives path video-123 with id=123 and
     * source=android_channel. A null program yields the bare base URI.
     */
    public static Uri buildProgramLaunchUri(Program program) {
        Uri.Builder builder = Uri.parse("streamapp://www.streamapp.example").buildUpon();
        String programId = ProgramModelUtils.getProgramId(program);
        if (program != null) {
            String programType = program.programType;
            if(TextUtils.equals(GenericResourceType.THEMATIC.getType(), programType)){
                builder.appendEncodedPath("themes/" + programId);
            } else {
                builder.appendEncodedPath("video-" + programId);
            }
            builder.appendQueryParameter("id", programId);
            builder.appendQueryParameter("source", "android_channel");
        }
        Uri uri = builder.build();
        CPLog.debugValue(TAG, "ProgramLaunchUri: " + uri.toString());
        return uri;
    }

    /**
     * Same link layout as buildProgramLaunchUri, but the id and type come from the fields of a
     * GenericProgramModel.
     */
    public static Uri buildModelLaunchUri(GenericProgramModel program) {
        Uri.Builder builder = Uri.parse("streamapp://www.streamapp.example").buildUpon();
        if (program != null) {
            String programId = program.id;
            String programType = program.type;
            if(TextUtils.equals(GenericResourceType.THEMATIC.getType(), programType)){
                builder.appendEncodedPath("themes/" + programId);
            } else {
                builder.appendEncodedPath("video-" + programId);
            }
            builder.appendQueryParameter("id", programId);
            builder.appendQueryParameter("source", "android_channel");
        }
        Uri uri = builder.build();
        CPLog.debugValue(TAG, "ProgramLaunchUri: " + uri.toString());
        return uri;
    }

    /**
     * Runs the summaries query synchronously with the given access token and maps the response to
     * GenericProgramModel objects. The response data is looked up under the first field name the
     * shared pattern finds in the query text, so the key always matches the query that was sent.
     * On a failed response, a null body or any exception, the initial empty list is returned.
     */
    public static List<GenericProgramModel> fetchProgramSummaries(Context context, String token, String ids) {

        List<GenericProgramModel> list = new ArrayList<>();
        try {

            GqlBodyParam gqlBodyParam = buildProgramQuery(context, ids);
            Response<GqlBaseResponse<GqlPrograms>> response = ServiceGenerator.createGqlService(GqlProgramApiService.class).getGqlProgramSummaries(token, gqlBodyParam).execute();

            if (response.isSuccessful()) {
                String queryKey = GqlQueryFilterUtils.findFirstGroupTwoMatch(gqlBodyParam.query, GqlQueryFilterUtils.fieldNamePattern);
                GqlBaseResponse<GqlPrograms> body = response.body();
                if (body != null) {
                    GqlPrograms programs = body.getData(queryKey);
                    list = GenericModelUtils.toProgramModels(programs);
                }
            }
        } catch (Exception e) { }
        return list;
    }

    /**
     * Sends HOT_PICKS as the single id; token must be non-null because its accessToken field is
     * read directly.
     */
    public static List<GenericProgramModel> fetchHotPicks(Context context, AccessToken token) {
        return fetchProgramSummaries(context, token.accessToken, "HOT_PICKS");
    }

    /**
     * Same as fetchHotPicks with the MOST_POPULAR id.
     */
    public static List<GenericProgramModel> fetchPopular(Context context, AccessToken token) {
        return fetchProgramSummaries(context, token.accessToken, "MOST_POPULAR");
    }

    /**
     * Same as fetchHotPicks with the UNLIMITED id.
     */
    public static List<GenericProgramModel> fetchUnlimited(Context context, AccessToken token) {
        return fetchProgramSummaries(context, token.accessToken, "UNLIMITED");
    }

    /**
     * Created on the first getDatabase call and reused afterwards.
     */
    public LocalChannelDatabase localChannelDatabase;
    /**
     * Holds the application context, so the long-lived singleton keeps no activity alive.
     */
    public Context context;

    /**
     * Tracks EventBus registration so that repeated register or unregister calls have no effect
     * after the first.
     */
    public boolean registered;

    public HomeChannelManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Lazy singleton guarded by the class lock; the context argument matters only on the first
     * call.
     */
    public static synchronized HomeChannelManager getInstance(Context context) {
        if (instance == null) {
            instance = new HomeChannelManager(context);
        }
        return instance;
    }

    public void register() {
        if (!registered) {
            EventBus.getDefault().register(this);
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            EventBus.getDefault().unregister(this);
            registered = false;
        }
    }

    public static void logDebug(String message) {
        CPLog.verboseValue(TAG, message);
    }

    /**
     * Requests a guest token with the client_credentials grant. It then defines the Hot Picks,
     * Popular and Unlimited channels, each with its provider key, title resource, the channel icon
     * and a supplier that fetches its programs with that token. If the token request fails, no
     * channel is touched, yet true is still returned; an IOException from the token call
     * propagates.
     */
    public synchronized boolean createGuestChannels(Context context, LocalChannelDatabase localChannelDatabase) throws IOException {
        Response<AccessToken> response = ServiceGenerator.getAuthService().getGuestToken("client_credentials").execute();
        if (response.isSuccessful()) {
            AccessToken token = response.body();
            ChannelGenerator generator;

            //Hot Pick
            generator = new ChannelGenerator(context, localChannelDatabase, "HotPicks", context.getString(R.string.Hotpicks_List_Title), "", true, () -> fetchHotPicks(context, token));
            generator.createOrUpdateChannel(R.drawable.channel_icon, false);

            //Popular List
            generator = new ChannelGenerator(context, localChannelDatabase, "Popular", context.getString(R.string.MostPopular_List_Title), "", true, () -> fetchPopular(context, token));
            generator.createOrUpdateChannel(R.drawable.channel_icon, false);

            //Unlimited List
            generator = new ChannelGenerator(context, localChannelDatabase, "MOVIE_LOVERS", context.getString(R.string.STB_SideMenu_Subscribers_Unlimited_TW), "", true, () -> fetchUnlimited(context, token));
            generator.createOrUpdateChannel(R.drawable.channel_icon, false);
        }
        return true;
    }

    /**
     * Synchronized lazy creation, so concurrent callers share one LocalChannelDatabase built on
     * the application context.
     */
    @NonNull
    public synchronized LocalChannelDatabase getDatabase(Context context) {
        if (localChannelDatabase == null) {
            localChannelDatabase = new LocalChannelDatabase(context.getApplicationContext());
        }
        return localChannelDatabase;
    }

    /**
     * When signed in, replaces Watch Next with the latest continue-watching item. When signed out,
     * removes the stored Watch Next row, if any, leaving no entry from the earlier session.
     */
    public void updateWatchNext(Context context) throws IOException {
        LocalChannelDatabase localChannelDatabase = getDatabase(context.getApplicationContext());
        if (SSOModule.isLoggedIn()) {
            addContinueWatchingToWatchNext(context, localChannelDatabase);
        } else {
            long lastContinueWatchId = localChannelDatabase.getContinueWatchingItem();
            if (lastContinueWatchId >= 0) {
                Uri watchNextProgram = TvContractCompat.buildWatchNextProgramUri(lastContinueWatchId);
                context.getContentResolver().delete(watchNextProgram, null, null);
            }
        }
    }

    /**
     * Deletes every channel row registered under this app's input id and clears the locally kept
     * channel list, returning the number of rows removed.
     */
    public synchronized int deleteHomeChannel(Context context, LocalChannelDatabase localChannelDatabase) {
        Uri channelsUri = TvContractCompat.buildChannelsUriForInput(getChannelId(context));
        int delete = context.getContentResolver().delete(channelsUri, null, null);
        localChannelDatabase.clearChannelInfoList();
        return delete;
    }

    /**
     * Rebuilds home-screen content in a fixed order: optionally delete all channels, recreate the
     * guest channels, then refresh Watch Next. Each step has its own catch, so a failure in one
     * step does not stop the later ones; a network error on the guest token is one such failure.
     */
    @SuppressLint("StaticFieldLeak")
    public void resetChannels(Context context, boolean cleanFirst) {
        // This object's lock serializes resets arriving from concurrent event threads. The
        // synchronized methods called inside take the same reentrant lock.
        synchronized (this) {
            LocalChannelDatabase localChannelDatabase = getDatabase(context);
            synchronized (this) {
                if (cleanFirst) {
                    try {
                        int i = deleteHomeChannel(context, localChannelDatabase);
                        logDebug("resetChannel " + i);
                    } catch (Exception e) {
                        CPLog.errorWithThrowable(TAG, e);
                    }
                }
                try {
                    createGuestChannels(context, localChannelDatabase);
                } catch (Exception e) {
                    CPLog.errorWithThrowable(TAG, e);
                }
                try {
                    updateWatchNext(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes all preview programs of the channel only while the channel row still exists. Returns
     * the number of programs deleted, or 0 when the channel is not found.
     */
    public static int clearChannelPrograms(Context context, long channelId) {
        ContentResolver resolver = context.getContentResolver();
        Channel channel = findChannel(context, channelId);
        logDebug("clearProgramsForHomeScreenChannel " + channel);
        if (channel != null) {
            Uri programsUri = TvContractCompat.buildPreviewProgramsUriForChannel(channelId);
            return resolver.delete(programsUri, null, null);
        }
        return 0;
    }

    /**
     * Reads the single channel row for the id, and returns null when the provider gives no cursor
     * or no row. Try-with-resources closes the cursor on every path.
     */
    public static Channel findChannel(Context context, long channelId) {
        Channel result = null;
        Uri channelUri = TvContractCompat.buildChannelUri(channelId);
        try (Cursor cursor = context.getContentResolver().query(channelUri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                result = Channel.fromCursor(cursor);
                result.isBrowsable();
            }
        }
        return result;
    }

    /** Every channel stored under this app's input id, browsable or not. */
    public static List<Channel> getHomeScreenChannels(Context context) {
        // Rows are added in provider order; the list is empty, never null, when there are no rows
        // or no cursor.
        List<Channel> channels = new ArrayList<>();
        Uri channelsUri = TvContractCompat.buildChannelsUriForInput(getChannelId(context));
        try (Cursor cursor = context.getContentResolver().query(channelsUri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    channels.add(Channel.fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        }
        return channels;
    }

    /** The first of the channels whose internal provider id matches, or null. */
    public static Channel findChannelByProviderId(Context context, List<Channel> channels, String internalProviderId) {
        for (Channel channel : channels) {
            if (TextUtils.equals(channel.getInternalProviderId(), internalProviderId)) {
                return channel;
            }
        }
        return null;
    }

    /** Stores the channel's order on the home screen as its display number. */
    public static void setChannelSequence(Context context, long channelId, int sequence) {
        // The sequence is stored as text; 3 becomes "3" in the display-number column.
        ContentValues values = new ContentValues();
        values.put(TvContract.Channels.COLUMN_DISPLAY_NUMBER, String.valueOf(sequence));
        context.getContentResolver().update(TvContractCompat.buildChannelUri(channelId), values, null, null);
    }

    /** The display name of the stored channel, or null when it is gone. */
    public static String getChannelLabel(Context context, long channelId) {
        Channel channel = findChannel(context, channelId);
        return channel != null ? channel.getDisplayName() : null;
    }

    /**
     * Scans the channels of the given input in provider order and returns the first browsable one
     * whose display name matches exactly. Non-browsable channels are skipped even when the name
     * matches.
     */
    public static Channel findChannelByName(Context context, String inputId, String displayName) {
        Channel result = null;
        Uri channelUri = TvContractCompat.buildChannelsUriForInput(inputId);
        try (Cursor cursor = context.getContentResolver().query(channelUri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Channel channel = Channel.fromCursor(cursor);
                    boolean isBrowsable = channel.isBrowsable();
                    if (isBrowsable && TextUtils.equals(channel.getDisplayName(), displayName)) {
                        result = channel;
                        break;
                    }
                } while (cursor.moveToNext());
            }
        }
        return result;
    }

    /**
     * Result of getTextLanguageType; it decides which of two texts pickLocalizedText returns.
     */
    public enum TextLanguageType {Eng, Local}

    /**
     * EventBus delivers this on the main thread, so the reset runs on a new single-thread executor
     * because it makes blocking network and provider calls. Calling shutdown right after
     * submission lets that task finish and then ends the thread. Login resets without deleting the
     * channels first.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        // Runtime check backing the API 26 annotation, so older devices ignore the event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            try {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        resetChannels(context, false);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                executor.shutdown();
            }
        }
    }

    /**
     * Logout triggers the same non-clearing reset as login.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogoutEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            try {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        resetChannels(context, false);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                executor.shutdown();
            }
        }
    }

    /**
     * An account upgrade triggers the same non-clearing reset.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AccountUpgradeEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            try {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        resetChannels(context, false);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                executor.shutdown();
            }
        }
    }

    /**
     * Playback refreshes only Watch Next and leaves the channels as they are.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayVideoHappenEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            try {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            updateWatchNext(context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                executor.shutdown();
            }
        }
    }

    /**
     * Moving to the background also runs a full non-clearing reset.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppEnterToBackgroundEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            try {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        resetChannels(context, false);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                executor.shutdown();
            }
        }
    }
}
