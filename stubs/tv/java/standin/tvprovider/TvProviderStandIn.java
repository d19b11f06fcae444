// Stand-in for the system's TV provider, the channel store that android.media.tv.TvContract
// describes and that the TV home screen reads: there is no such system service on this host. For
// runs and tests: a ContentProvider over an in-memory SQLite database serving the authority
// android.media.tv for channels (and their logos), preview programs and watch-next programs, with
// insert, query, update and delete as the contract says. install() registers it under Robolectric.
package standin.tvprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A content provider that keeps channels, preview programs and watch-next programs in an in-memory
 * SQLite database, with one table per contract class whose columns come from that class's COLUMN_
 * constants. A shared where() turns a contract URI plus the caller's selection into a table and
 * filter, which query, update and delete all use. install() creates it under Robolectric, and
 * writes notify the resolver so observers see changes.
 */
public class TvProviderStandIn extends ContentProvider {
    private static final String CHANNELS_TABLE = "channels";
    private static final String PREVIEW_PROGRAMS_TABLE = "preview_programs";
    private static final String WATCH_NEXT_PROGRAMS_TABLE = "watch_next_programs";

    private static final int CHANNELS = 1;
    private static final int CHANNEL = 2;
    private static final int CHANNEL_LOGO = 3;
    private static final int PREVIEW_PROGRAMS = 4;
    private static final int PREVIEW_PROGRAM = 5;
    private static final int WATCH_NEXT_PROGRAMS = 6;
    private static final int WATCH_NEXT_PROGRAM = 7;

    /**
     * Only channel, preview and watch-next URIs are matched here, so the legacy EPG program and
     * recorded-program URIs that the system TV provider serves end in "Unknown URI" in this stub.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(TvContract.AUTHORITY, "channel", CHANNELS);
        MATCHER.addURI(TvContract.AUTHORITY, "channel/#", CHANNEL);
        MATCHER.addURI(TvContract.AUTHORITY, "channel/#/" + TvContract.Channels.Logo.CONTENT_DIRECTORY, CHANNEL_LOGO);
        MATCHER.addURI(TvContract.AUTHORITY, "preview_program", PREVIEW_PROGRAMS);
        MATCHER.addURI(TvContract.AUTHORITY, "preview_program/#", PREVIEW_PROGRAM);
        MATCHER.addURI(TvContract.AUTHORITY, "watch_next_program", WATCH_NEXT_PROGRAMS);
        MATCHER.addURI(TvContract.AUTHORITY, "watch_next_program/#", WATCH_NEXT_PROGRAM);
    }

    // The columns the contract types INTEGER; the others are TEXT (a BLOB value stays one), so
    // selection arguments, which come as strings, compare as the contract's types do.
    private static final Set<String> INTEGER_COLUMNS = new HashSet<>(Arrays.asList(
            "original_network_id", "transport_stream_id", "service_id", "browsable", "searchable", "locked",
            "internal_provider_flag1", "internal_provider_flag2", "internal_provider_flag3", "internal_provider_flag4",
            "version_number", "transient", "app_link_color", "remote_control_key_preset_number", "scrambled",
            "broadcast_visibility_type", "channel_id", "weight", "type", "watch_next_type", "video_width",
            "video_height", "review_rating_style", "poster_art_aspect_ratio", "poster_thumbnail_aspect_ratio",
            "availability", "item_count", "interaction_type", "interaction_count", "live",
            "last_playback_position_millis", "duration_millis", "start_time_utc_millis", "end_time_utc_millis",
            "last_engagement_time_utc_millis"));

    private SQLiteDatabase db;

    /** Registers a new, empty TV provider for the authority android.media.tv and returns it. */
    public static TvProviderStandIn install() {
        return Robolectric.buildContentProvider(TvProviderStandIn.class).create(TvContract.AUTHORITY).get();
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // The contract's defaults: a channel is shown only once the system makes it browsable, a
        // program is browsable unless the system hides it.
        createTable(CHANNELS_TABLE, TvContract.Channels.class, "0");
        createTable(PREVIEW_PROGRAMS_TABLE, TvContract.PreviewPrograms.class, "1");
        createTable(WATCH_NEXT_PROGRAMS_TABLE, TvContract.WatchNextPrograms.class, "1");
        // Deleting a channel deletes its preview programs.
        db.execSQL("CREATE TRIGGER channel_programs AFTER DELETE ON " + CHANNELS_TABLE + " BEGIN DELETE FROM "
                + PREVIEW_PROGRAMS_TABLE + " WHERE " + TvContract.PreviewPrograms.COLUMN_CHANNEL_ID + " = OLD." + BaseColumns._ID + "; END");
        return true;
    }

    /** A table with every COLUMN_ constant the contract class names. */
    private void createTable(String table, Class<?> contract, String browsableDefault) {
        Set<String> columns = new LinkedHashSet<>();
        for (Field field : contract.getFields()) {
            if (field.getName().startsWith("COLUMN_") && field.getType() == String.class && Modifier.isStatic(field.getModifiers())) {
                try {
                    field.setAccessible(true); // some are declared in package-private interfaces
                    columns.add((String) field.get(null));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(table).append(" (").append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String column : columns) {
            sql.append(", ").append(column).append(INTEGER_COLUMNS.contains(column) ? " INTEGER" : " TEXT");
            if (column.equals(TvContract.Channels.COLUMN_BROWSABLE)) {
                sql.append(" NOT NULL DEFAULT ").append(browsableDefault);
            }
        }
        db.execSQL(sql.append(")").toString());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Where where = where(uri, selection, selectionArgs);
        Cursor cursor = db.query(where.table, projection, where.selection, where.args, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table;
        Uri contentUri;
        switch (MATCHER.match(uri)) {
            case CHANNELS:
                table = CHANNELS_TABLE;
                contentUri = TvContract.Channels.CONTENT_URI;
                break;
            case PREVIEW_PROGRAMS:
                table = PREVIEW_PROGRAMS_TABLE;
                contentUri = TvContract.PreviewPrograms.CONTENT_URI;
                break;
            case WATCH_NEXT_PROGRAMS:
                table = WATCH_NEXT_PROGRAMS_TABLE;
                contentUri = TvContract.WatchNextPrograms.CONTENT_URI;
                break;
            default:
                throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        // Any caller may set system-only channel columns such as browsable or locked in this stub,
        // whereas the system TV provider refuses them from apps that lack its system permission.
        ContentValues row = new ContentValues(values);
        // The provider stamps each row with the package that wrote it (the only app here).
        row.put(TvContract.BaseTvColumns.COLUMN_PACKAGE_NAME, getContext().getPackageName());
        Uri rowUri = ContentUris.withAppendedId(contentUri, db.insertOrThrow(table, null, row));
        getContext().getContentResolver().notifyChange(rowUri, null);
        return rowUri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Where where = where(uri, selection, selectionArgs);
        int count = db.update(where.table, values, where.selection, where.args);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Where where = where(uri, selection, selectionArgs);
        int count = db.delete(where.table, where.selection, where.args);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case CHANNELS:
                return TvContract.Channels.CONTENT_TYPE;
            case CHANNEL:
                return TvContract.Channels.CONTENT_ITEM_TYPE;
            case CHANNEL_LOGO:
                return "image/png";
            case PREVIEW_PROGRAMS:
                return TvContract.PreviewPrograms.CONTENT_TYPE;
            case PREVIEW_PROGRAM:
                return TvContract.PreviewPrograms.CONTENT_ITEM_TYPE;
            case WATCH_NEXT_PROGRAMS:
                return TvContract.WatchNextPrograms.CONTENT_TYPE;
            case WATCH_NEXT_PROGRAM:
                return TvContract.WatchNextPrograms.CONTENT_ITEM_TYPE;
            default:
                return null;
        }
    }

    /** A channel's logo (channel/#/logo), kept as a file per channel. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (MATCHER.match(uri) != CHANNEL_LOGO) {
            throw new FileNotFoundException(uri.toString());
        }
        File logo = new File(getContext().getCacheDir(), "tv-channel-logo-" + uri.getPathSegments().get(1) + ".png");
        return ParcelFileDescriptor.open(logo, ParcelFileDescriptor.parseMode(mode));
    }

    private static final class Where {
        String table;
        String selection;
        String[] args;
    }

    /** The table and row filter a contract URI names (row id, input, channel, browsable only). */
    private static Where where(Uri uri, String selection, String[] selectionArgs) {
        Where where = new Where();
        List<String> clauses = new ArrayList<>();
        List<String> args = new ArrayList<>();
        int match = MATCHER.match(uri);
        switch (match) {
            case CHANNELS:
                where.table = CHANNELS_TABLE;
                String input = uri.getQueryParameter(TvContract.PARAM_INPUT);
                if (input != null) {
                    clauses.add(TvContract.Channels.COLUMN_INPUT_ID + " = ?");
                    args.add(input);
                }
                if (Boolean.parseBoolean(uri.getQueryParameter(TvContract.PARAM_BROWSABLE_ONLY))) {
                    clauses.add(TvContract.Channels.COLUMN_BROWSABLE + " = 1");
                }
                break;
            case PREVIEW_PROGRAMS:
                where.table = PREVIEW_PROGRAMS_TABLE;
                String channel = uri.getQueryParameter(TvContract.PARAM_CHANNEL);
                if (channel != null) {
                    clauses.add(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID + " = ?");
                    args.add(channel);
                }
                break;
            case WATCH_NEXT_PROGRAMS:
                where.table = WATCH_NEXT_PROGRAMS_TABLE;
                break;
            case CHANNEL:
            case PREVIEW_PROGRAM:
            case WATCH_NEXT_PROGRAM:
                where.table = match == CHANNEL ? CHANNELS_TABLE : match == PREVIEW_PROGRAM ? PREVIEW_PROGRAMS_TABLE : WATCH_NEXT_PROGRAMS_TABLE;
                clauses.add(BaseColumns._ID + " = ?");
                args.add(uri.getLastPathSegment());
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (!TextUtils.isEmpty(selection)) {
            clauses.add("(" + selection + ")");
            if (selectionArgs != null) {
                for (String arg : selectionArgs) {
                    args.add(arg);
                }
            }
        }
        where.selection = clauses.isEmpty() ? null : TextUtils.join(" AND ", clauses);
        where.args = args.toArray(new String[0]);
        return where;
    }
}
