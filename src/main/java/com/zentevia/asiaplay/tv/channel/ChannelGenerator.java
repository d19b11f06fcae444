/*
 * Builds and refreshes one Android TV home-screen preview channel and its program cards.
 * createOrUpdateChannel first looks the channel up in LocalChannelDatabase by matching channelKey
 * against stored titles. If that fails, it searches the home-screen channels by the hash of
 * channelKey stored as the internal provider id. Only when both lookups fail does it insert a new
 * channel, and the found or created id is recorded for tracking. It then replaces the channel's
 * programs with those from programSource, optionally starting with a sign-up card. The static
 * helpers build preview-program rows and android.resource URIs and pick English or local titles
 * from the default locale.
 */
package com.zentevia.asiaplay.tv.channel;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import androidx.tvprovider.media.tv.Channel;
import androidx.tvprovider.media.tv.PreviewProgram;
import androidx.tvprovider.media.tv.TvContractCompat;

import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.models.type.GenericProgramTag;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.cloud.utils.ParseDateUtils;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.utils.TextTools;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ChannelGenerator {
    public LocalChannelDatabase database;
    public Context context;
    /**
     * Used both as the title matched in the database and, hashed, as the channel's internal
     * provider id. Changing it for an existing channel makes both lookups miss, so a new channel
     * is created.
     */
    public String channelKey;
    public String displayName;
    public String description;
    /**
     * Only consulted when a new channel is inserted.
     */
    public boolean addToHome;
    /**
     * When null, the channel is still found or created but its programs are left untouched.
     */
    public ProgramContentGettable programSource;

    public enum TextLanguageType {Eng, Local}

    public ChannelGenerator(Context context, LocalChannelDatabase database, String channelId, String displayName, String description, boolean addToHome, ProgramContentGettable programSource) {
        this.context = context;
        this.database = database;
        this.displayName = displayName;
        this.description = description;
        this.addToHome = addToHome;
        this.channelKey = channelId;
        this.programSource = programSource;
    }

    /**
     * Returns the inserted row's URI, or null if anything inside the try fails. The posters field
     * is read before the try, so a null posters object throws to the caller.
     */
    public static Uri createPreviewProgram(Context context, long channelId, GenericProgramModel program, String internalProvider) {
        String description = program.synopsis;
        String programId = program.id;
        String displayName = program.title;
        String displayName_eng = program.titleEng;
        String channelLogoUrl = program.posters.largeUrl;
        String releaseDateStr = program.releaseDate;
        float duration = program.playDuration;

        // A missing poster URL is replaced by an android.resource URI for the placeholder
        // drawable, with the resource's own package as authority.
        if (TextUtils.isEmpty(channelLogoUrl)) {
            Resources r = context.getResources();
            channelLogoUrl = new Uri.Builder()
                    .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                    .authority(r.getResourcePackageName(R.drawable.vector_poster_placeholder))
                    .appendPath(r.getResourceTypeName(R.drawable.vector_poster_placeholder))
                    .appendPath(r.getResourceEntryName(R.drawable.vector_poster_placeholder))
                    .toString();
        }
        Intent playBackIntent = new Intent(Intent.ACTION_VIEW, HomeChannelManager.buildModelLaunchUri(program));

        Locale language = Locale.getDefault();
        String displayText = TextTools.removeAsterisks(description).toString();
        if (GenericModelUtils.containsTag(program.tags, GenericProgramTag.EXCLUSIVE)) {
            // For exclusive programs the asterisk-stripped text is replaced by the
            // exclusive_recommendation format, filled with the exclusive label and the synopsis as
            // given.
            displayText = String.format(context.getResources().getString(R.string.exclusive_recommendation), context.getResources().getString(R.string.exclusive), description);
        }
        Uri programUri = null;
        try {
            // The duration is treated as seconds and turned into milliseconds. For example, 95.5
            // becomes 95500. The title comes from pickLocalizedText with the device locale.
            PreviewProgram.Builder previewProgramBuilder = new PreviewProgram.Builder()
                    .setChannelId(channelId)
                    .setContentId(programId)
                    .setType(0)
                    .setTitle(pickLocalizedText(displayName_eng, displayName, language))
                    .setDescription(displayText)
                    .setPosterArtUri(Uri.parse(channelLogoUrl))
                    .setWeight(5)
                    .setDurationMillis((int) (duration * 1000))
                    .setPosterArtAspectRatio(0)
                    .setIntent(playBackIntent)
                    .setInternalProviderId(internalProvider);
            Date releaseDate = ParseDateUtils.parseDate(releaseDateStr);
            // The release date is set only when the string parses; otherwise the field stays
            // unset.
            if (releaseDate != null) {
                previewProgramBuilder.setReleaseDate(releaseDate);
            }

            // Any exception in building or inserting is swallowed, so callers see only a null URI.
            programUri = context.getContentResolver().insert(TvContractCompat.PreviewPrograms.CONTENT_URI, previewProgramBuilder.build().toContentValues());
            ContentUris.parseId(programUri);
        } catch (Exception ex) {
        }
        return programUri;
    }

    /**
     * Returns the new row id, or -1 when the insert or id parsing throws. The poster comes from a
     * drawable resource rather than a URL.
     */
    public static long insertProgram(Context context, long channelId, String programId, String name,
                                      String displayText, int bannerImageResId, Intent intent) {
        long returnId = -1;
        try {
            PreviewProgram.Builder previewProgramBuilder = new PreviewProgram.Builder()
                    .setChannelId(channelId)
                    .setContentId(programId)
                    .setType(0)
                    .setTitle(name)
                    .setDescription(displayText)
                    .setPosterArtUri(getResourceUri(context, bannerImageResId))
                    .setWeight(5)
                    .setPosterArtAspectRatio(3);
            // The intent is optional; without it the card is inserted with no launch intent.
            if (intent != null) {
                previewProgramBuilder.setIntent(intent);
            }

            Uri programUri = context.getContentResolver().insert(TvContractCompat.PreviewPrograms.CONTENT_URI, previewProgramBuilder.build().toContentValues());
            returnId = ContentUris.parseId(programUri);
        } catch (Exception ex) {
        }

        return returnId;
    }

    /**
     * Turns a missing resource into a null URI instead of an exception.
     */
    public static Uri getResourceUri(Context context, int bannerImageResId) {
        try {
            return resourceIdToUri(context.getResources(), context.getPackageName(), bannerImageResId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * Splits the resource id into package, type and entry name, then delegates URI assembly.
     */
    public static Uri resourceIdToUri(Resources res, String packageName, int resId) throws Resources.NotFoundException {
        String type;
        String resPackage;
        String name;
        resPackage = res.getResourcePackageName(resId);
        type = res.getResourceTypeName(resId);
        name = res.getResourceEntryName(resId);
        System.out.println("resPkg=" + resPackage + ",type=" + type + ",name=" + name);
        return buildResourceUri(packageName, resPackage, type, name);
    }

    public static Uri buildResourceUri(String mainPackage, String resPackage, String type,
                                        String name) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(ContentResolver.SCHEME_ANDROID_RESOURCE);
        builder.encodedAuthority(mainPackage);
        builder.appendEncodedPath(type);
        if (!mainPackage.equals(resPackage)) {
            builder.appendEncodedPath(resPackage + ':' + name);
        } else {
            builder.appendEncodedPath(name);
        }
        return builder.build();
    }

    public static TextLanguageType getTextLanguageType(Locale language) {
        // Any language code starting with "en" counts as English. For example, "en" gives Eng and
        // "zh" gives Local.
        return language.getLanguage().startsWith("en") ? TextLanguageType.Eng : TextLanguageType.Local;
    }

    public static String pickLocalizedText(String english, String local, Locale targetLanguage) {
        TextLanguageType textLanguage = getTextLanguageType(targetLanguage);
        // English locales always take the English text. Other locales take the local text unless
        // it is empty, then fall back to English. Example: locale zh, local "", english "E" gives
        // "E". If both are empty or null, the result is "".
        String output = (textLanguage == TextLanguageType.Local && !TextUtils.isEmpty(local)) ? local : english;
        return TextUtils.isEmpty(output) ? "" : output;
    }

    /**
     * Create or Update the channel.
     *
     * @param sequence order of the channel on the home screen
     * @param bindSignUpButton whether a sign-up program is added before the programs
     * @return the channel id
     */
    public long createOrUpdateChannel(int sequence, boolean bindSignUpButton) {
        // Replaced in both branches below, with either the found id or the newly inserted one.
        long outputChannelId = -1;
        CPLog.verboseValue(ChannelGenerator.class.getSimpleName(), "createOrUpdate: " + displayName + " ======================");
        //keep track each app-created channels and check
        Channel channel = null;
        LocalChannelDatabase.ChannelInfo existInfo = null;
        // The first tracked entry whose title equals channelKey wins.
        for (LocalChannelDatabase.ChannelInfo ci : database.getChannelInfoList()) {
            if (TextUtils.equals(channelKey, ci.title)) {
                existInfo = ci;
                break;
            }
        }
        CPLog.verboseValue(ChannelGenerator.class.getSimpleName(), "createOrUpdate has existInfo " + (existInfo != null));

        if (existInfo != null) {
            CPLog.verboseValue(ChannelGenerator.class.getSimpleName(), "createOrUpdate getHomeScreenChannel " +  existInfo.channelId);
            // If this yields null, for example because the stored id no longer matches a channel,
            // the hash lookup below runs next.
            channel = HomeChannelManager.findChannel(context, existInfo.channelId);
            CPLog.verboseValue(ChannelGenerator.class.getSimpleName(), "createOrUpdate getHomeScreenChannel done " + channel);
        }
        //try alternative way: look the channel up by its hashed key

        if (channel == null) {
            CPLog.verboseValue(ChannelGenerator.class.getSimpleName(), "obtain channel2 ");
            // This is the same hash written as the internal provider id when the channel is
            // created. The channel can therefore be found again even if the local database lost
            // its record.
            String targetHashKey = toHashString(channelKey);
            channel = HomeChannelManager.findChannelByProviderId(context, HomeChannelManager.getHomeScreenChannels(context), targetHashKey);

            if (channel != null) { //need to add to database for tracking.
                // Records the channel again so the next run finds it through the database lookup.
                database.addChannelInfo(channel.getId(), channelKey, true);
            }
        }

        CPLog.verboseValue(ChannelGenerator.class.getSimpleName(), "check channel2 " + channel);
        /**
         * Here we just create one channel at a time
         */
        //no channel found, create a new one
        if (channel == null) {
            CPLog.verboseValue(ChannelGenerator.class.getSimpleName(), "createOrUpdate need new one");
            Uri appLinkIntentUri = Uri.parse("zentevia://www.zentevia.com");
            Channel.Builder builder = new Channel.Builder();
            builder.setType("TYPE_PREVIEW")
                    .setDisplayName(displayName)
                    .setDescription(description)
                    .setAppLinkIntentUri(appLinkIntentUri)
                    .setInputId(TvContractCompat.buildInputId(new ComponentName(context, ChannelJobService.class)))
                    .setInternalProviderId(toHashString(channelKey));
            // The insert's returned URI gives the new channel id, which is tracked right away so
            // later runs reuse this channel.
            outputChannelId = ContentUris.parseId(context.getContentResolver().insert(TvContractCompat.Channels.CONTENT_URI, builder.build().toContentValues()));
            //keep track of this new channel
            database.addChannelInfo(outputChannelId, channelKey, true);
            CPLog.verboseValue(ChannelGenerator.class.getSimpleName(), "createOrUpdate create channel " + outputChannelId);

            if (addToHome) {
                // Requesting default placement and setting the sequence happen only on creation.
                // An existing channel keeps its current placement and order whatever sequence is
                // passed.
                HomeChannelManager.markAsDefaultChannel(context, outputChannelId); //ask TV for confirm
            }
            HomeChannelManager.setChannelSequence(context, outputChannelId, sequence);
            CPLog.verboseValue(ChannelGenerator.class.getSimpleName(), "createOrUpdate create channel done ");
        } else {
            outputChannelId = channel.getId();
        }

        //update programs: add all new programs
        if (programSource != null) {
            List<GenericProgramModel> prog_list = programSource.getPrograms();

            // A non-empty list replaces the channel's programs. An empty or null list leaves the
            // channel unchanged, with no sign-up card.
            if (prog_list != null) {
                CPLog.verboseValue(ChannelGenerator.class.getSimpleName(), "createOrUpdate clear old list for " + HomeChannelManager.getChannelLabel(context, outputChannelId));
                CPLog.verboseValue(ChannelGenerator.class.getSimpleName(), "createOrUpdate add progs " + prog_list.size());
                if (prog_list.size() > 0) {
                    // Old programs are removed before re-adding, so cards don't pile up across
                    // runs. This happens only when the new list is non-empty.
                    HomeChannelManager.clearChannelPrograms(context, outputChannelId);
                    CPLog.verboseValue(ChannelGenerator.class.getSimpleName(), "createOrUpdate bind signUpButton " + bindSignUpButton);
                    if (bindSignUpButton) {

                        // Add a program.
                        insertProgram(context, outputChannelId, "SIGNUP_LOGIN",
                                context.getString(R.string.button_signup), "",
                                Locale.getDefault().getLanguage().toLowerCase(Locale.US).contains("zh") ? R.drawable.channel_signup_zh : R.drawable.channel_signup,
                                new Intent(Intent.ACTION_VIEW, Uri.parse("zentevia://www.zentevia.com/sign-up")));

                    }
                    for (GenericProgramModel program : prog_list) {
                        // Each program's own id serves as its internal provider id; a failed
                        // insert is skipped silently and the loop continues.
                        createPreviewProgram(context, outputChannelId, program, program.id);
                    }
                }
                CPLog.verboseValue(ChannelGenerator.class.getSimpleName(), "createOrUpdate add progs done");
            }
        }

        CPLog.verboseValue(ChannelGenerator.class.getSimpleName(), "createOrUpdate: " + displayName + " End------------------");
        return outputChannelId;
    }

    public static String toHashString(String val) {
        // This gives the decimal form of String.hashCode. For example, "abc" becomes "96354".
        // Different keys can share a hash, and a null key throws.
        return Integer.toString(val.hashCode());
    }

    public interface ProgramContentGettable {
        /**
         * Supplies the programs for one refresh; callers treat null or an empty list as "leave the
         * channel's programs unchanged".
         */
        List<GenericProgramModel> getPrograms();
    }
}
