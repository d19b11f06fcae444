/*
 * Shows a warning card and then a rating card in an ImageView, each for a set number of seconds,
 * and reports progress through PrePollActionListener. startLoad decodes both images on a
 * two-thread pool into SoftReference fields, while a Timer ticks once a second after a 200 ms
 * delay. Each tick is handed to actionExecutor, which by default posts to the main thread.
 * executeAction uses the tick count to show the warning card, switch to the rating card, or end
 * the sequence. Ending clears the view, calls onPrePollEnd and calls release, which cancels the
 * timer and drops the view and bitmap references; after that, startLoad does nothing.
 */
package com.zentevia.asiaplayplayerkit.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 預覽管理辦法
 * - 警語與分級畫面
 */

public class PreRollTaskWorker {
    private static final String TAG = "PreRollTaskWorker";
    private static final String GENERAL_RATING_PATH = "https://cdn.example/%s/videos/preroll/RatingCard.jpg";

    public PrePollActionListener prePollActionListener;
    public Timer timer;
    public String ratingCardPath;
    public String warningCardPath;
    /**
     * Loader threads write these fields and the action thread reads them, hence volatile. Soft
     * references let the bitmaps be reclaimed under memory pressure, after which get returns null.
     */
    public volatile SoftReference<Bitmap> warningCardBitmapSRef;
    public volatile SoftReference<Bitmap> ratingCardBitmapSRef;

    public Context appContext;
    /**
     * Held weakly so the worker does not keep the view alive. release sets this field to null.
     */
    public WeakReference<ImageView> imageViewWeakReference;
    /**
     * Checked at the start of startLoad and of every tick.
     */
    public volatile boolean isReleased;

    public boolean hasShowWaringCard;
    public boolean isCompleted;

    /**
     * How long the warning card lasts, in seconds. It is also the tick at which the rating card is
     * due, even when no warning card was loaded.
     */
    public int warningCardLiveSecond = 4;
    public int ratingCardLiveSecond = 4;

    public Executor actionExecutor;

    public interface PrePollActionListener {
        void onShowWaringCard(boolean isSuccess);

        void onShowRatingCard(boolean isSuccess);

        default void onTicks(int second) {
        }

        void onPrePollEnd(int maxSecond);
    }

    public PreRollTaskWorker(Context context, ImageView displayView) {
        // The default executor posts each tick to the main looper, so ImageView changes happen on
        // the UI thread.
        this(context, displayView, command -> new Handler(Looper.getMainLooper()).post(command));
    }

    public PreRollTaskWorker(Context context, ImageView displayView, Executor actionExecutor) {
        // Keeps the application context when one is available, so the worker does not hold on to
        // the given context.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        imageViewWeakReference = new WeakReference<>(displayView);
        this.actionExecutor = actionExecutor;
    }

    /**
     * Chooses the loader by URI scheme: http or https goes to the network loader, and anything
     * else is read as a local file path. Returns null for a null path or when loading fails.
     */
    public static Bitmap loadBitmapFromPath(String path, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        if (path != null) {
            boolean isNetwork = false;
            try {
                Uri uri = Uri.parse(path);
                if (uri != null) {
                    if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
                        isNetwork = true;
                    }
                }
            } catch (Exception e) {

            }
            if (isNetwork) {
                bitmap = loadBitmapFromNetwork(path, options);
            } else {
                bitmap = loadBitmapFromLocalStorage(path, options);
            }
        }
        return bitmap;
    }

    private static BitmapFactory.Options getLowerScaleOptions() {
        BitmapFactory.Options option = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel instead of four and has no alpha channel.
        option.inPreferredConfig = Bitmap.Config.RGB_565;
        return option;
    }

    private static Bitmap loadBitmapFromLocalStorage(String path, BitmapFactory.Options options) {

        try {
            InputStream is = new FileInputStream(path);
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
            return bitmap;
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Any failure yields null. The finally block disconnects the connection and closes the stream
     * on every path.
     */
    private static Bitmap loadBitmapFromNetwork(String path, BitmapFactory.Options options) {
        Bitmap result = null;
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            URL url = new URL(path);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            in = connection.getInputStream();


            // network images are always decoded with the lower scale options
            result = BitmapFactory.decodeStream(in, null, getLowerScaleOptions());
            in.close();
        } catch (Throwable e) {
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static Bitmap loadResourceBitmap(Context context, int resourceId) {

        // A resource id of 0 returns null without decoding.
        if (context != null && resourceId != 0) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                return BitmapFactory.decodeResource(context.getResources(), resourceId, options);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    private void clearImage(){
        ImageView realView = imageViewWeakReference.get();
        if (realView != null) {
            realView.setImageBitmap(null);
            realView.setVisibility(View.GONE);
        }
    }

    /**
     * A null bitmap only empties the view and leaves its visibility unchanged.
     */
    private void setImage(Bitmap image) {
        ImageView realView = imageViewWeakReference.get();
        if (realView != null) {
            if (image == null) {
                realView.setImageBitmap(null);
            } else {
                realView.setVisibility(View.VISIBLE);
                realView.setImageBitmap(image);
            }
        }
    }

    private void setImage(Drawable image) {
        ImageView realView = imageViewWeakReference.get();
        if (realView != null) {
            if (image == null) {
                realView.setImageBitmap(null);
            } else {
                realView.setVisibility(View.VISIBLE);
                realView.setImageDrawable(image);
            }
        }
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public boolean isReleased(){
        return isReleased;
    }

    /**
     * Clears the view reference, so clearImage must run before this. executeAction's end paths
     * also call it.
     */
    public void release(){

        if (imageViewWeakReference != null) {
            imageViewWeakReference.clear();
            imageViewWeakReference = null;
        }
        isReleased = true;

        if (warningCardBitmapSRef != null) {
            warningCardBitmapSRef.clear();
        }

        if (ratingCardBitmapSRef != null) {
            ratingCardBitmapSRef.clear();
        }

        // cancel stops this timer's future ticks, and purge removes cancelled tasks from its
        // queue.
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    public void setListener(PrePollActionListener prePollActionListener) {
        this.prePollActionListener = prePollActionListener;
    }

    public void setRatingCardPath(String ratingCardPath) {
        this.ratingCardPath = ratingCardPath;
    }

    public void setRatingCardTimer(int second) {

        // Negative values are ignored. A value of 0 turns the card off, because startLoad loads a
        // card only when its duration is positive.
        if (second >= 0) this.ratingCardLiveSecond = second;

    }

    public void setWaringCardTimer(int second) {

        if (second >= 0) this.warningCardLiveSecond = second;

    }

    public void setWarningCardPath(String warningCardPath) {
        this.warningCardPath = warningCardPath;
    }


    public void startLoad() {
        if (isReleased) return;
        // Calling startLoad again cancels the previous timer before a new one is created.
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }

        timer = new Timer();

        // A card is loaded only when it has a path and a positive duration. Without a rating card,
        // the timer still runs and ends the preroll at tick warningCardLiveSecond.
        boolean hasWarningCard = warningCardPath != null && warningCardLiveSecond > 0;
        boolean hasRatingCard = ratingCardPath != null && ratingCardLiveSecond > 0;
        ExecutorService loadTask = Executors.newFixedThreadPool(2);
        if (hasWarningCard) {
            loadTask.submit(() -> {
                Bitmap warningCard = null;
                int resourceId = 0;
                // warningCardPath may hold a drawable resource id as a decimal string. A nonzero
                // parse loads that resource; otherwise the text is used as a path or URL.
                try {
                    resourceId = Integer.parseInt(warningCardPath);
                } catch (Exception ignored){

                }
                if (resourceId != 0) {
                    warningCard = loadResourceBitmap(appContext, resourceId);
                }else {
                    warningCard = loadBitmapFromPath(warningCardPath, null);
                }

                if (warningCard != null) {
                    warningCardBitmapSRef = new SoftReference<>(warningCard);
                }
            });
        }
        if (hasRatingCard) {
            loadTask.submit(() -> {
                Bitmap ratingCard = loadBitmapFromPath(ratingCardPath, getLowerScaleOptions());
                if (ratingCard != null) {
                    ratingCardBitmapSRef = new SoftReference<>(ratingCard);
                }
            });
        }

        // shutdown lets both submitted loads finish but accepts no new tasks. The timer does not
        // wait for the loads, so a tick can only show a card whose bitmap has already arrived.
        loadTask.shutdown();

        TimerTask timerTask = new TimerTask() {
            int timerSec = 0;

            private void executeAction() {
                if (PreRollTaskWorker.this.isReleased) return;

                // prerolling
                if (timerSec < warningCardLiveSecond && !hasShowWaringCard) {
                    // Before tick warningCardLiveSecond, each tick retries until the warning
                    // bitmap has loaded. It is shown once, then its reference is cleared while the
                    // view keeps the bitmap. If the bitmap was reclaimed in the meantime, get
                    // returns null, the view is emptied and onShowWaringCard(false) is reported.
                    if (warningCardBitmapSRef != null) {
                        hasShowWaringCard = true;
                        Bitmap warningBitmap = warningCardBitmapSRef.get();
                        PreRollTaskWorker.this.setImage(warningBitmap);
                        warningCardBitmapSRef.clear();
                        if (prePollActionListener != null) prePollActionListener.onShowWaringCard(warningBitmap != null);
                    }

                }
                // prerolled
                if (!isCompleted && timerSec == warningCardLiveSecond) {
                    // Runs once, at tick warningCardLiveSecond. With the defaults of 4 and 4, that
                    // is about 4.2 s after startLoad. If the rating bitmap has not loaded by then,
                    // the preroll ends here with onPrePollEnd(4).
                    Bitmap ratingCardBitmap = ratingCardBitmapSRef != null ? ratingCardBitmapSRef.get() : null;
                    if (ratingCardBitmap != null) {
                        // completed preroll and preparing to prolling
                        PreRollTaskWorker.this.setImage(ratingCardBitmap);
                        if (ratingCardBitmapSRef != null) ratingCardBitmapSRef.clear();
                        if (prePollActionListener != null) prePollActionListener.onShowRatingCard(true);
                    } else {
                        isCompleted = true;
                        cancel();
                        // clearImage runs before release because release sets the view reference
                        // to null.
                        PreRollTaskWorker.this.clearImage();
                        if (prePollActionListener != null) prePollActionListener.onPrePollEnd(timerSec);
                        release();
                    }


                }

                // completed polling
                if (!isCompleted && timerSec == warningCardLiveSecond + ratingCardLiveSecond) {
                    isCompleted = true;
                    // Skipped once the worker is released, because clearImage needs the view
                    // reference that release removes.
                    if (!isReleased) PreRollTaskWorker.this.clearImage();
                    if (prePollActionListener != null) prePollActionListener.onPrePollEnd(timerSec);
                    cancel();
                    release();
                }

                // timerSec counts handled ticks, so it equals the number of whole seconds since
                // the first tick.
                timerSec++;
            }

            @Override
            public void run() {
                Runnable action = () -> executeAction();
                if (actionExecutor != null) {
                    actionExecutor.execute(action);
                }else {
                    // With a null executor, the action runs directly on the Timer thread.
                    action.run();
                }
            }
        };

        // The first tick runs after 200 ms, and later ticks follow 1000 ms apart with a fixed
        // delay.
        timer.schedule(timerTask, 200, 1000);
    }
}
