/*
 * Posts TV home-screen recommendation notifications on releases before Android O. A daily inexact
 * alarm starts the service, which requests a guest access token, fetches a curated program
 * package, and for up to eight programs loads a poster bitmap and posts a big-picture
 * notification. Each notification can also carry a background image uri pointing at a poster saved
 * in the app cache, which the nested content provider opens by program code. Each step starts the
 * next from its own async callback, and notification ids come from the program's position in the
 * list.
 */
package com.zentevia.asiaplay.tv.service;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.callback.CompatibleCallback;
import com.zentevia.asiaplay.cloud.model.AccessToken;
import com.zentevia.asiaplay.cloud.model3.GqlPrograms;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.models.type.GenericPosterResolutionType;
import com.zentevia.asiaplay.cloud.models.type.GenericProgramTag;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.activity.DispatcherActivity;
import com.zentevia.asiaplay.tv.activity.MainFrameActivity;
import com.zentevia.asiaplay.tv.interfaces.OnGetResourceListener;
import com.zentevia.asiaplay.tv.repository.GqlProgramRepository;
import com.zentevia.asiaplay.tv.utils.FeatureModule;
import com.zentevia.asiaplay.tv.utils.ForegroundDetector;
import com.zentevia.asiaplay.tv.widget.GlideFileTarget;
import com.zentevia.asiaplay.xl.tv.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * onBind returns null, so this runs only as a started service.
 */
public class RecommendationsService extends Service {

    public static final String TAG = RecommendationsService.class.getSimpleName();
    /**
     * The same channelId is used to create the NotificationChannel on O and above and to build
     * every notification, so the two must stay identical.
     */
    public String channelId = "default";
    public String channelName = "ZENTEVIA+";

    //region HotPick Image contentProvider
    public static class RecommendationBackgroundContentProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            CPLog.debugValue(TAG, "Recommendation Program Background Uri: " + uri.toString());

            // The last path segment is the program code used as the file name, so a uri ending in
            // abc opens cacheDir/abc.png.
            String id = uri.getLastPathSegment();
            CPLog.debugValue(TAG, "Recommendation Program Background Image Id: " + id);

            File cacheDir = CPApplication.getInstance().getApplicationContext().getCacheDir();
            File file = new File(cacheDir, id + ".png");
            String basePath;
            String filePath;
            try {
                // Canonical paths resolve dot segments and links, and basePath ends with a
                // separator, so a sibling directory whose name merely starts with the cache
                // directory's name does not pass the prefix check below.
                basePath = cacheDir.getCanonicalPath() + File.separator;
                filePath = file.getCanonicalPath();
            } catch (IOException e) {
                throw new FileNotFoundException(e.getMessage());
            }
            if (!filePath.startsWith(basePath)) {
                throw new FileNotFoundException(uri.toString());
            }

            // If the image has not been written yet, open throws FileNotFoundException, which
            // reaches the caller unchanged.
            ParcelFileDescriptor imageFile = ParcelFileDescriptor.open(
                    file,
                    ParcelFileDescriptor.MODE_READ_ONLY);

            return imageFile;
        }
    }
    //endregion

    //============ Service Fun ============//

    public static void scheduleRecommendations(Context context) {

        // Scheduling happens only while the feature is enabled and only below O.
        if(!FeatureModule.isRecommendationEnabled(context)){
            return;
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return;
        }

        CPLog.debugValue(TAG, "Scheduling recommendations update");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        final Intent recommendationIntent = new Intent(context, RecommendationsService.class);
        // FLAG_IMMUTABLE is available from M, so it is added only there.
        int flag = PendingIntent.FLAG_CANCEL_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT;
        }
        PendingIntent intent = PendingIntent.getService(context, 0, recommendationIntent, flag);

        // Cancelling alarms for a matching pending intent, together with FLAG_CANCEL_CURRENT,
        // means a repeated call replaces the existing schedule instead of adding a second alarm.
        alarmManager.cancel(intent);

        // Schedule an alarm repeating everyday once
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                five_seconds,
                AlarmManager.INTERVAL_DAY,
                intent);
    }

    /**
     * Used as an absolute ELAPSED_REALTIME trigger time, 5000 ms after boot, so when the device
     * has been up longer the first alarm is already due.
     */
    static final long five_seconds = 5000;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CPLog.debugValue(TAG, "LifeCycle : onStartCommand");
        // Uses the same version gate as scheduling, so on O and above a start only runs the
        // default behaviour.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestGuestToken();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //============ Methods ============//

    public final PendingIntent buildProgramIntent(final GenericProgramModel model) {
        // These extras tell DispatcherActivity which program and type to open and that the launch
        // is a deep link.
        final Intent playIntent = new Intent(this, DispatcherActivity.class);
        playIntent.putExtra("EXTRA_VIDEO_ID_FROM_ENTRY", model.id);
        playIntent.putExtra("EXTRA_PROGRAM_TYPE_FROM_ENTRY", model.type);
        playIntent.putExtra("EXTRA_FROM_DEEP_LINK", true);

        playIntent.putExtra(UUID.randomUUID().toString(), true);
        playIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The random action makes each intent differ under Intent.filterEquals. All notifications
        // use request code 0, so each therefore gets its own PendingIntent instead of
        // FLAG_UPDATE_CURRENT rewriting one shared intent. The random extra key does not take part
        // in that comparison.
        playIntent.setAction(UUID.randomUUID().toString());

        PendingIntent pendingIntent;

        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        }

        pendingIntent = PendingIntent.getActivity(this, 0, playIntent, flag);

        // When MainFrameActivity is not among the foreground activities, the intent is wrapped
        // with DispatcherActivity's parent stack so Back leads into the app. Otherwise the plain
        // pending intent built above is kept.
        if(!ForegroundDetector.getInstance().getForegroundActivities().contains(MainFrameActivity.class.getName())) {

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(DispatcherActivity.class);
            stackBuilder.addNextIntent(playIntent);

            pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        }

        return pendingIntent;
    }

    /**
     * This is the first async step. A non-empty token leads to fetchHotPicks. A null or empty
     * response and errors end the run without notifications until the next start.
     */
    public final void requestGuestToken() {
        ServiceGenerator.createAuthService().getGuestToken("client_credentials")
                .enqueue(new CompatibleCallback<AccessToken>() {
                    @Override
                    public void onSuccess(AccessToken response) {
                        if (response != null && !TextUtils.isEmpty(response.accessToken)) {
                            fetchHotPicks(response.accessToken);
                        }
                    }

                    @Override
                    public void onError(int statusCode, JSONObject errorBody, String errorMessage, Throwable throwable) {
                        CPLog.debugValue(TAG, "getGuestToken failed. errorMessage: " + errorMessage);
                    }
                });
    }

    public void downloadBackgroundImage(String imageUrl, String programId) {
        try {
            // An empty url or id skips the download without logging.
            if (TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(programId))
                return;

            CPLog.debugValue(TAG, "RecommendationProgramBackgroundImage ProgramCode: " + programId + ", Url: " + imageUrl);
            // This is the same path openFile resolves for that id. The Glide load is asynchronous,
            // so this method returns before the image is on disk.
            final String filePath = CPApplication.getInstance().getApplicationContext().getCacheDir() + "/" + programId + ".png";

            GlideFileTarget fileTarget = new GlideFileTarget(filePath, null);
            Glide.with(this)
                    .asBitmap()
                    .load(imageUrl)
                    .into(fileTarget);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //region HotPick
    static final int max_hotpicks_size = 8;

    /**
     * A notification is posted only once Glide delivers the medium poster. With an empty url or a
     * failed load, that position gets no notification. onLoadCleared holds nothing to release,
     * because the bitmap goes straight into the notification.
     */
    public final void loadHotPickImage(final GenericProgramModel model, final int index) {
        final String imageUrl = GenericModelUtils.getProgramPosterUrl(model, GenericPosterResolutionType.MEDIUM);
        CPLog.debugValue(TAG, "RenderHotPick: HotPickProgram ImageUrl:" + imageUrl);
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this)
                    .asBitmap()
                    .load(imageUrl)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            showHotPickNotification(model, bitmap, index);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
        }
    }

    public final void showHotPickNotification(final GenericProgramModel model, final Bitmap bitmap, final int index) {
        try {
            final int sdk_version = Build.VERSION.SDK_INT;

            Context context = getApplicationContext();

            // A separate key-visual poster becomes the launcher background. It is keyed by
            // playVideoCode, not model.id, and the extra is set only when both url and code are
            // non-empty.
            String url = GenericModelUtils.getProgramPosterUrl(model, GenericPosterResolutionType.HOME_KEY_VISUAL);
            String id = model.playVideoCode;

            Bundle extras = new Bundle();
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(id)) {
                downloadBackgroundImage(url, id);
                // The uri's last segment is the same code the download used as its file name,
                // which is what openFile reads back.
                Uri backgroundUri = Uri.parse("content://com.zentevia.asiaplay.xl.tv.service/" + id);
                extras.putString("android.backgroundImageUri", backgroundUri.toString());
            }

            boolean exclusive = GenericModelUtils.listContains(model.tags,GenericProgramTag.EXCLUSIVE.getTag());
            String note = model.editorPickNote;
            // For exclusive programs the editor note is formatted into a resource template
            // together with the exclusive label. Otherwise the note is used as it is, even when
            // null.
            if(exclusive) {
                note = String.format(context.getResources().getString(R.string.exclusive_recommendation),
                        context.getResources().getString(R.string.exclusive),
                        note);
            }
            final String contentText = note;
            CPLog.debugValue(TAG, "RenderHotPick: Index: " + index + ", ProgramId: " + model.id);
            CPLog.debugValue(TAG, "RenderHotPick: ContentText: " + contentText);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {

                // Channels exist only from O. Creating a channel whose id already exists does not
                // add a second one, so this can run for every notification.
                if (sdk_version >= Build.VERSION_CODES.O) {

                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);

                    notificationManager.createNotificationChannel(notificationChannel);
                }

                // Index 0 becomes id 1 and index 7 becomes id 8. A later run with the same
                // positions replaces those notifications rather than adding more.
                int notificationId = index + 1;

                // setPriority(2) is PRIORITY_MAX. The notification is ongoing, local-only and in
                // the recommendation category, with the key-visual uri passed through the extras.
                notificationManager.notify(
                        notificationId,
                        new NotificationCompat.BigPictureStyle(
                                new NotificationCompat.Builder(context, channelId)
                                        .setContentTitle(model.title)
                                        .setContentText(contentText)
                                        .setPriority(2)
                                        .setLocalOnly(true)
                                        .setOngoing(true)
                                        .setColor(context.getResources().getColor(R.color.orange_fff26f21))
                                        .setCategory("recommendation")
                                        .setLargeIcon(bitmap)
                                        .setSmallIcon(R.drawable.icon_recommendation)
                                        .setExtras(extras)
                                        .setContentIntent(buildProgramIntent(model))
                        ).build());
            }
        } catch (Exception e) {
            // A failure while building one card is printed and skipped. It leaves the other
            // positions unaffected.
            e.printStackTrace();
        }
    }

    public final void showHotPicks(final List<GenericProgramModel> models) {
        // A list of 12 starts loads for indexes 0 to 7 only. The loads run concurrently, so
        // notifications may appear in any order.
        for (int i = 0; i < models.size(); i++) {
            if (i >= max_hotpicks_size) {
                break;
            }

            final GenericProgramModel model = models.get(i);
            loadHotPickImage(model, i);
        }
    }

    public final void fetchHotPicks(String guestToken) {
        //Start loading HotPicks
        GqlProgramRepository.fetchCurationPackage(new OnGetResourceListener<GqlPrograms>() {
            @Override
            public void onResourceLoaded(GqlPrograms content) {
                CPLog.debugValue(TAG, "requireGettingHotPicks success.");
                List<GenericProgramModel> programModels = GenericModelUtils.toProgramModels(content);
                showHotPicks(programModels);
            }

            @Override
            public void onResourceError(String errorString) {
                CPLog.debugValue(TAG, "requireGettingHotPicks failed. errorCode: " + errorString);
            }
        });
    }

    //endregion
}
