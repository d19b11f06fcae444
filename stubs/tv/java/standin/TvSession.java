/*
 * TV stand-in: does the Android TV launcher's part and no more, under Robolectric (the host).
 * Robolectric creates the Application named in the manifest; this opens the MAIN/LAUNCHER
 * activity as the launcher does, then reads remote-control steps, one a line, from the file in
 * -Dstandin.script or from standard input:
 *
 *   key DPAD_UP|DPAD_DOWN|DPAD_LEFT|DPAD_RIGHT|DPAD_CENTER|BACK|MENU|SEARCH|HOME
 *                    (HOME: the system brings the launcher up; the app's top activity is stopped)
 *   type <text>      text into the focused field, as the on-screen keyboard commits it
 *   sms <number>     types the code last texted to the number (read off the user's phone: the stand-in)
 *   wait <ms>        runs the main looper for that long while network and background threads work
 *   open <link>      a link as the launcher opens it: an intent: link is parsed (Intent.parseUri,
 *                    URI_INTENT_SCHEME) and that intent started; any other is a deep link (VIEW intent)
 *   broadcast <action>   a system broadcast to the app's receivers (e.g. BOOT_COMPLETED,
 *                    android.media.tv.action.INITIALIZE_PROGRAMS)
 *   channels         prints the launcher's rows: the app's browsable channels, their programs and watch next,
 *                    each program's title followed by its link (the row's intent URI as the app stored it)
 *   suggest <text>   the launcher's global search: asks the provider that the launcher activity's
 *                    searchable configuration names for suggestions, and prints the rows
 *   pick <n>         the launcher opens the n-th row of the last suggest, as the system builds
 *                    the intent from the searchable configuration and the row's columns
 *   screen           prints the resumed activity, fragments shown, focused view and visible texts,
 *                    and writes a PNG of the screen under target/screens/
 *
 * Lines starting with # are comments. What the system does around the app is done here too:
 * activities the app starts are created, started and resumed (the previous one paused and
 * stopped), finish() returns to the previous one with its result, started services are created,
 * alarms fire when due, jobs the app schedules run once when due, the system's TV provider is a stand-in
 * (TvProviderStandIn), and web views load their pages (screen prints the page's text). Run
 * through Tv (./run-tv); not part of `mvn test`.
 */
package standin;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ContentResolver;
import android.database.Cursor;
import android.media.tv.ITvInputManager;
import android.media.tv.TvContract;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import standin.tvprovider.TvProviderStandIn;

import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
@Config(sdk = 35, qualifiers = "w960dp-h540dp-land-television-xhdpi-notouch-dpad")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TvSession {
    private static final List<String> KEYS = Arrays.asList(
            "DPAD_UP", "DPAD_DOWN", "DPAD_LEFT", "DPAD_RIGHT", "DPAD_CENTER", "BACK", "MENU", "SEARCH");

    /** One activity in the task, top last. */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Activity activity;
        boolean resumed;
        boolean stopped;
        Entry caller;
        Intent requestIntent;

        Entry(ActivityController<? extends Activity> controller) {
            this.controller = controller;
            this.activity = controller.get();
        }
    }

    private final List<Entry> task = new ArrayList<>();
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    private final Set<Long> downloads = new HashSet<>();
    private final Set<JobInfo> jobsRun = new HashSet<>();
    /** When each job the app scheduled is due: once its minimum latency has passed on the session clock. */
    private final java.util.Map<JobInfo, Long> jobsDue = new java.util.HashMap<>();
    /** What each web view shows: the page it loaded last and its text. */
    private final java.util.Map<android.webkit.WebView, String[]> pages = new java.util.WeakHashMap<>();
    private Application app;
    private ShadowActivity anyShadow;
    private int screens;
    private int toastsSeen;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager.setAutoSchedule(true);
        // The TV's shared storage is mounted, as on a device.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A TV has no touch screen: windows start out of touch mode, so focus shows from the start.
        ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(false);
        File[] old = new File("target/screens").listFiles((dir, name) -> name.endsWith(".png"));
        for (File f : old == null ? new File[0] : old) {
            f.delete();
        }
        say("application " + app.getClass().getName());
        TvProviderStandIn.install();
        setUpDevice();
        setUpBox(System.getProperty(Tv.BOX_PROPERTY, ""));
        start(launcherIntent(), null);
        settle();
        String script = System.getProperty(Tv.SCRIPT_PROPERTY);
        try (BufferedReader in = new BufferedReader(script != null
                ? new FileReader(script) : new InputStreamReader(System.in))) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                step(line);
                settle();
            }
        }
        say("end of steps");
    }

    /**
     * What every TV has that the host lacks: an Android id; the system's TV input service, which
     * takes an app's request to show its channel (the channel becomes browsable); and the network,
     * where Glide's image fetches go through the backend setting too (LocalImages).
     */
    private void setUpDevice() {
        // Every run, and every box set up below, gets this same fixed Android id.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5a7e19c04d2b8f63");
        ShadowServiceManager.addBinderService(android.content.Context.TV_INPUT_SERVICE, ITvInputManager.class,
                (ITvInputManager) java.lang.reflect.Proxy.newProxyInstance(ITvInputManager.class.getClassLoader(),
                        new Class<?>[]{ITvInputManager.class}, (proxy, method, args) -> {
                            // Every request is granted at once: the channel's row is updated to
                            // browsable, with no review and no prompt to the viewer.
                            if (method.getName().equals("requestChannelBrowsable")) {
                                android.content.ContentValues values = new android.content.ContentValues();
                                values.put(TvContract.Channels.COLUMN_BROWSABLE, 1);
                                app.getContentResolver().update((Uri) args[0], values, null, null);
                            }
                            // Every other call to the TV input service does nothing. It returns an
                            // empty list where the method returns a List, and null otherwise, so
                            // lists such as the TV inputs come back empty.
                            return method.getReturnType() == List.class ? new ArrayList<>() : null;
                        }));
        com.bumptech.glide.Glide.get(app).getRegistry().replace(com.bumptech.glide.load.model.GlideUrl.class,
                java.io.InputStream.class, new LocalImages());
    }

    /**
     * A partner's set-top box (./run-tv --box xl|indihome|firstmedia): its maker and model as the
     * device config lists them, and the partner id where the box keeps it (XL: the serial number,
     * readable with the phone state permission the box grants; IndiHome: the IndiHome TV app's data
     * provider; FirstMedia: the smart card's system property). The ids are the catalogue's subscribers.
     */
    private void setUpBox(String box) {
        switch (box) {
            case "":
                return;
            case "xl":
                ShadowBuild.setManufacturer("XL");
                ShadowBuild.setModel("XL Home Box");
                ShadowBuild.setSerial("XLHB00000001");
                shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
                break;
            case "indihome":
                ShadowBuild.setManufacturer("ZTE");
                ShadowBuild.setModel("ZXV10 B860H");
                standin.partner.PartnerServicesStandIn.installDataProvider("121100000001");
                break;
            case "firstmedia":
                ShadowBuild.setManufacturer("Kaonmedia");
                ShadowBuild.setModel("X-Prime");
                ShadowSystemProperties.override("ro.firstmedia.smartcard", "8800000000001");
                break;
            default:
                throw new IllegalArgumentException("unknown box " + box + " (xl, indihome, firstmedia)");
        }
        say("box " + box + ": " + android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL);
    }

    /** The launcher's intent for this package: MAIN with LEANBACK_LAUNCHER (else LAUNCHER). */
    protected Intent launcherIntent() {
        PackageManager pm = app.getPackageManager();
        for (String category : new String[]{Intent.CATEGORY_LEANBACK_LAUNCHER, Intent.CATEGORY_LAUNCHER}) {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(app.getPackageName());
            List<ResolveInfo> found = pm.queryIntentActivities(intent, 0);
            if (!found.isEmpty()) {
                ActivityInfo info = found.get(0).activityInfo;
                return intent.setComponent(new ComponentName(info.packageName, info.name))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            }
        }
        throw new IllegalStateException("The manifest names no launcher activity");
    }

    private void step(String line) throws Exception {
        String[] parts = line.split("\\s+", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "key":
                if (arg.equals("HOME")) {
                    home();
                    break;
                }
                if (!KEYS.contains(arg)) {
                    say("unknown key " + arg + " (keys: " + KEYS + ")");
                    return;
                }
                key(KeyEvent.keyCodeFromString("KEYCODE_" + arg));
                break;
            case "type":
                type(arg);
                break;
            case "sms":
                try (java.io.InputStream in = new java.net.URL(System.getProperty("asiaplay.backend")
                        + "/standin/sms/" + arg).openStream()) {
                    type(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
                } catch (java.io.FileNotFoundException e) {
                    say("no code was texted to " + arg);
                }
                break;
            case "wait":
                waitFor(Long.parseLong(arg));
                break;
            case "open":
                open(arg);
                break;
            case "launch":
                launch();
                break;
            case "suggest":
                suggest(arg);
                break;
            case "pick":
                pick(Integer.parseInt(arg));
                break;
            case "screen":
                screen();
                break;
            case "broadcast":
                // A name without a dot gets the android.intent.action. prefix, so BOOT_COMPLETED
                // becomes android.intent.action.BOOT_COMPLETED. The app's own context sends it
                // rather than the system, it is limited to this package, and it carries no extras.
                app.sendBroadcast(new Intent(arg.contains(".") ? arg : "android.intent.action." + arg).setPackage(app.getPackageName()));
                break;
            case "channels":
                channels();
                break;
            default:
                say("unknown step: " + line);
        }
    }

    // ---- remote control ----

    private void key(int code) {
        View root = focusedWindow();
        if (root == null) {
            say("no window to send the key to");
            return;
        }
        // Only the five D-pad keys, codes 19 to 23 from DPAD_UP to DPAD_CENTER, carry the D-pad
        // source. BACK, MENU and SEARCH come as keyboard keys from the virtual keyboard device
        // rather than from a remote. Each key is one down-up pair 50 ms apart, never a long press
        // or a repeat.
        int source = code >= KeyEvent.KEYCODE_DPAD_UP && code <= KeyEvent.KEYCODE_DPAD_CENTER
                ? InputDevice.SOURCE_DPAD : InputDevice.SOURCE_KEYBOARD;
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(down, SystemClock.uptimeMillis(), action, code, 0, 0,
                    KeyCharacterMap.VIRTUAL_KEYBOARD, 0, KeyEvent.FLAG_FROM_SYSTEM, source);
            root.getViewRootImpl().dispatchInputEvent(event);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private void type(String text) {
        View root = focusedWindow();
        View focused = root == null ? null : root.findFocus();
        InputConnection ic = focused != null && focused.onCheckIsTextEditor()
                ? focused.onCreateInputConnection(new EditorInfo()) : null;
        if (ic == null) {
            say("no text field has the focus");
            return;
        }
        ic.beginBatchEdit();
        // The whole text is committed in one piece, with no composing stage and no key events. A
        // listener that watches key presses on the field sees none of it.
        ic.commitText(text, 1);
        ic.endBatchEdit();
    }

    /**
     * As the launcher's global search asks an app (SearchManager.getSuggestions): the authority,
     * path and selection come from the launcher activity's android.app.searchable configuration;
     * the query runs on a thread of its own, as a provider call from another process does.
     */
    private void suggest(String text) throws Exception {
        PackageManager pm = app.getPackageManager();
        ActivityInfo info = pm.getActivityInfo(launcherIntent().getComponent(), PackageManager.GET_META_DATA);
        int xml = info.metaData == null ? 0 : info.metaData.getInt("android.app.searchable");
        if (xml == 0) {
            say("the launcher activity has no searchable configuration");
            return;
        }
        android.content.res.XmlResourceParser parser = app.getResources().getXml(xml);
        while (parser.next() != org.xmlpull.v1.XmlPullParser.START_TAG) {
            // up to <searchable>
        }
        String ns = "http://schemas.android.com/apk/res/android";
        suggestIntent = new String[]{parser.getAttributeValue(ns, "searchSuggestIntentAction"),
                parser.getAttributeValue(ns, "searchSuggestIntentData"), text};
        String path = parser.getAttributeValue(ns, "searchSuggestPath");
        String selection = parser.getAttributeValue(ns, "searchSuggestSelection");
        Uri.Builder uri = new Uri.Builder().scheme("content")
                .authority(parser.getAttributeValue(ns, "searchSuggestAuthority"));
        if (path != null) {
            uri.appendEncodedPath(path);
        }
        uri.appendPath(android.app.SearchManager.SUGGEST_URI_PATH_QUERY);
        if (selection == null) {
            uri.appendPath(text);
        }
        // The suggestion limit is always 50 here, whatever the launcher would ask for.
        uri.appendQueryParameter("limit", "50");
        String[] args = selection == null ? null : new String[]{text};
        android.database.Cursor[] result = new android.database.Cursor[1];
        Thread caller = new Thread(() -> result[0] = app.getContentResolver().query(uri.build(), null, selection, args, null));
        caller.start();
        while (caller.isAlive()) {
            caller.join(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        suggestions = result[0];
        System.out.println("suggestions: " + (result[0] == null ? "none (null cursor)" : result[0].getCount() + " rows"));
        while (result[0] != null && result[0].moveToNext()) {
            StringBuilder row = new StringBuilder(" ");
            for (int i = 0; i < result[0].getColumnCount(); i++) {
                row.append(' ').append(result[0].getColumnName(i)).append('=').append(result[0].getString(i));
            }
            System.out.println(row);
        }
    }

    /** The last suggest's rows, and its searchable configuration's intent action and data and the typed text. */
    private android.database.Cursor suggestions;
    private String[] suggestIntent;

    /**
     * As the system opens a picked suggestion (the search suggestions adapter): the row's intent
     * action and data, else the searchable configuration's, with "/" and the row's intent data id
     * appended to the data; the row's extra data as EXTRA_DATA_KEY and its query as QUERY; to the
     * searchable activity in a new task.
     */
    private void pick(int n) {
        if (suggestions == null || !suggestions.moveToPosition(n - 1)) {
            say("no suggestion " + n + " in the last suggest");
            return;
        }
        String action = column(android.app.SearchManager.SUGGEST_COLUMN_INTENT_ACTION);
        action = action != null ? action : suggestIntent[0] != null ? suggestIntent[0] : Intent.ACTION_SEARCH;
        String data = column(android.app.SearchManager.SUGGEST_COLUMN_INTENT_DATA);
        data = data != null ? data : suggestIntent[1];
        String id = column(android.app.SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID);
        if (data != null && id != null) {
            data = data + "/" + Uri.encode(id);
        }
        Intent intent = new Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(android.app.SearchManager.USER_QUERY, suggestIntent[2])
                .setComponent(launcherIntent().getComponent());
        if (data != null) {
            intent.setData(Uri.parse(data));
        }
        String query = column(android.app.SearchManager.SUGGEST_COLUMN_QUERY);
        if (query != null) {
            intent.putExtra(android.app.SearchManager.QUERY, query);
        }
        String extra = column(android.app.SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA);
        if (extra != null) {
            intent.putExtra(android.app.SearchManager.EXTRA_DATA_KEY, extra);
        }
        say("pick " + column(android.app.SearchManager.SUGGEST_COLUMN_TEXT_1) + ": " + intent.getDataString());
        start(intent, null);
    }

    private String column(String name) {
        int i = suggestions.getColumnIndex(name);
        return i < 0 ? null : suggestions.getString(i);
    }

    private void waitFor(long ms) throws InterruptedException {
        long end = System.nanoTime() + ms * 1_000_000L;
        long left;
        while ((left = (end - System.nanoTime()) / 1_000_000L) > 0) {
            long slice = Math.min(25, left);
            Thread.sleep(slice);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(slice));
            follow();
        }
    }

    /** As the launcher opens a program's link: an intent: link is the intent it describes, any other a VIEW of the app. */
    private void open(String link) throws java.net.URISyntaxException {
        Intent intent = (link.startsWith("intent:") ? Intent.parseUri(link, Intent.URI_INTENT_SCHEME)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            say("no activity of the app opens " + link);
            return;
        }
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        start(intent, null);
    }

    // ---- what the system does: activities, services, alarms ----

    /** Runs the main looper until no activity starts or finishes any more. */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame or so
        // This allows at most 50 rounds. A chain of starts and finishes longer than that is left
        // for the next step or wait.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!follow()) {
                break;
            }
        }
        focusedWindow();
    }

    /** Follows what the app asked of the system since the last call; true if anything changed. */
    private boolean follow() {
        boolean changed = false;
        if (anyShadow != null) {
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            ShadowActivity.IntentForResult next;
            while ((next = anyShadow.getNextStartedActivityForResult()) != null) {
                started.add(next);
                shadowOf(app).getNextStartedActivity();
            }
            Collections.reverse(started);
            Entry caller = top();
            for (ShadowActivity.IntentForResult s : started) {
                // A result goes back to whichever entry is on top when follow runs, which need not
                // be the activity that asked for it. Only a request code of 0 or more marks a
                // start as awaiting a result.
                start(s.intent, s.requestCode >= 0 ? caller : null);
                changed = true;
            }
        }
        for (Entry e : new ArrayList<>(task)) {
            if (e.activity.isFinishing()) {
                finish(e);
                changed = true;
            }
        }
        Intent service;
        List<Intent> toStart = new ArrayList<>();
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            toStart.add(service);
        }
        Collections.reverse(toStart);
        for (Intent intent : toStart) {
            startService(intent);
            changed = true;
        }
        List<String> stopped = new ArrayList<>();
        Intent stop;
        while ((stop = shadowOf(app).getNextStoppedService()) != null) {
            stopped.add(stop.getComponent() == null ? "" : stop.getComponent().getClassName());
        }
        for (ServiceController<? extends Service> s : new ArrayList<>(services)) {
            if (shadowOf(s.get()).isStoppedBySelf() || stopped.contains(s.get().getClass().getName())) {
                services.remove(s);
                s.destroy();
                say("service " + s.get().getClass().getSimpleName() + " stopped");
                changed = true;
            }
        }
        changed |= download();
        changed |= runJobs();
        changed |= loadPages();
        return changed;
    }

    /** The job scheduler: runs each job the app scheduled once, when it is due (constraints count as met). */
    private boolean runJobs() {
        boolean changed = false;
        long now = SystemClock.elapsedRealtime();
        // Even a periodic job runs only this once. It is never stopped or rescheduled, onStopJob
        // is never called, and jobFinished is not waited for. Its service is created anew and
        // never destroyed.
        for (JobInfo job : ((JobScheduler) app.getSystemService(android.content.Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) {
            // The due time counts from when the session first sees the job pending, not from when
            // it was scheduled. Deadlines and constraints never hold a job back.
            jobsDue.putIfAbsent(job, now + job.getMinLatencyMillis());
            if (jobsDue.get(job) > now || !jobsRun.add(job)) {
                continue;
            }
            try {
                JobService service = (JobService) Robolectric.buildService(Class.forName(job.getService().getClassName())
                        .asSubclass(JobService.class)).create().get();
                say("job " + job.getId() + " " + service.getClass().getSimpleName() + " runs");
                service.onStartJob(parameters(job));
                changed = true;
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Job service " + job.getService().getClassName() + " is not in the build", e);
            }
        }
        return changed;
    }

    /** The system's JobParameters for a job: its id and extras, nothing triggered. */
    private static JobParameters parameters(JobInfo job) {
        // The parameters come from JobParameters' widest declared constructor. The first int gets
        // the job id, later ints 0, and booleans false. The two bundles come from the job. Every
        // other argument, the system's callback included, stays null.
        java.lang.reflect.Constructor<?> constructor = null;
        for (java.lang.reflect.Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            constructor = constructor == null || c.getParameterCount() > constructor.getParameterCount() ? c : constructor;
        }
        Class<?>[] types = constructor.getParameterTypes();
        Object[] values = new Object[types.length];
        boolean idGiven = false;
        for (int i = 0; i < types.length; i++) {
            if (types[i] == int.class) {
                values[i] = idGiven ? 0 : job.getId();
                idGiven = true;
            } else if (types[i] == boolean.class) {
                values[i] = false;
            } else if (types[i] == android.os.PersistableBundle.class) {
                values[i] = job.getExtras();
            } else if (types[i] == android.os.Bundle.class) {
                values[i] = job.getTransientExtras();
            }
        }
        try {
            constructor.setAccessible(true);
            return (JobParameters) constructor.newInstance(values);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the launcher's home screen shows of the app: its browsable channels with their programs, then watch next; each program's link after its title. */
    private void channels() {
        ContentResolver resolver = app.getContentResolver();
        try (Cursor c = resolver.query(TvContract.Channels.CONTENT_URI, new String[]{"_id", TvContract.Channels.COLUMN_DISPLAY_NAME},
                TvContract.Channels.COLUMN_BROWSABLE + "=1", null, "_id")) {
            while (c.moveToNext()) {
                say("channel " + c.getString(1));
                try (Cursor p = resolver.query(TvContract.PreviewPrograms.CONTENT_URI, new String[]{TvContract.PreviewPrograms.COLUMN_TITLE, TvContract.PreviewPrograms.COLUMN_INTENT_URI},
                        TvContract.PreviewPrograms.COLUMN_CHANNEL_ID + "=?", new String[]{c.getString(0)}, "_id")) {
                    while (p.moveToNext()) {
                        say("  " + p.getString(0) + ": " + p.getString(1));
                    }
                }
            }
        }
        try (Cursor c = resolver.query(TvContract.WatchNextPrograms.CONTENT_URI, new String[]{TvContract.WatchNextPrograms.COLUMN_TITLE, TvContract.WatchNextPrograms.COLUMN_INTENT_URI}, null, null, "_id")) {
            while (c.moveToNext()) {
                say("watch next " + c.getString(0) + ": " + c.getString(1));
            }
        }
    }

    /** The system's download manager: fetches each file the app enqueued into its destination. */
    private boolean download() {
        ShadowDownloadManager manager = shadowOf((DownloadManager) app.getSystemService(android.content.Context.DOWNLOAD_SERVICE));
        boolean changed = false;
        // Downloads finish in one go, so no pending or running status ever shows. Ids are only
        // looked for below 1000. Headers added to a request are not sent, and no
        // ACTION_DOWNLOAD_COMPLETE broadcast follows.
        for (long id = 0, seen = 0; seen < manager.getRequestCount() && id < 1000; id++) {
            DownloadManager.Request request = manager.getRequest(id);
            if (request == null) {
                continue;
            }
            seen++;
            if (!downloads.add(id)) {
                continue;
            }
            ShadowDownloadManager.ShadowRequest r = shadowOf(request);
            File to = new File(r.getDestination().getPath());
            try (java.io.InputStream in = new java.net.URL(r.getUri().toString()).openStream()) {
                to.getParentFile().mkdirs();
                long size = Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
                r.setTotalSize(size);
                r.setBytesSoFar(size);
                r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
                say("download " + r.getUri() + " -> " + to + " (" + size + " bytes)");
            } catch (java.io.IOException e) {
                r.setStatus(DownloadManager.STATUS_FAILED);
                say("download " + r.getUri() + " failed: " + e);
            }
            changed = true;
        }
        return changed;
    }

    /**
     * The system's web engine: fetches the page each web view was asked to load last (the
     * product's hosts through the backend setting, as the app's other requests go), keeps its text
     * for the screen step and tells the view's client the page has finished.
     */
    private boolean loadPages() {
        List<android.webkit.WebView> views = new ArrayList<>();
        for (View w : windows()) {
            collectWebViews(w, views);
        }
        boolean changed = false;
        for (android.webkit.WebView view : views) {
            String url = shadowOf(view).getLastLoadedUrl();
            String[] page = pages.get(view);
            // A view is fetched again only when its last URL changes. Loading the same address
            // again fetches nothing and calls no client.
            if (url == null || (page != null && page[0].equals(url))) {
                continue;
            }
            String text = "";
            // Only http and https addresses are fetched. Any other page finishes with empty text.
            if (url.startsWith("http")) {
                Uri uri = Uri.parse(url);
                String base = System.getProperty("asiaplay.backend");
                String local = base == null ? url : base + "/" + uri.getHost() + uri.getEncodedPath()
                        + (uri.getEncodedQuery() != null ? "?" + uri.getEncodedQuery() : "");
                try (java.io.InputStream in = new java.net.URL(local).openStream()) {
                    // Only the text is kept. No script runs, nothing the page links to is fetched,
                    // and the head is dropped.
                    text = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)
                            .replaceAll("(?s)<head>.*</head>", "").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
                } catch (java.io.IOException e) {
                    // A failed fetch still ends in onPageFinished with empty text. The client's
                    // onReceivedError is never called.
                    say("web page " + url + " failed: " + e);
                }
            }
            pages.put(view, new String[]{url, text});
            // onPageStarted and shouldOverrideUrlLoading are never called; the client hears only
            // onPageFinished.
            if (view.getWebViewClient() != null) {
                view.getWebViewClient().onPageFinished(view, url);
            }
            changed = true;
        }
        return changed;
    }

    private static void collectWebViews(View v, List<android.webkit.WebView> out) {
        if (v instanceof android.webkit.WebView) {
            out.add((android.webkit.WebView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectWebViews(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private Entry top() {
        return task.isEmpty() ? null : task.get(task.size() - 1);
    }

    /**
     * All of the app's activities share one task here, and FLAG_ACTIVITY_NEW_TASK opens no new
     * one. Activities of other apps are never started, and a result awaited from one comes back
     * cancelled. Only CLEAR_TASK, CLEAR_TOP and SINGLE_TOP are followed among the flags, along
     * with the singleTop, singleTask and singleInstance launch modes.
     */
    @SuppressWarnings("unchecked")
    private void start(Intent intent, Entry caller) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            component = info == null ? null : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            say("intent for another app: " + intent);
            if (caller != null) {
                shadowOf(caller.activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
            }
            return;
        }
        if (caller != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            // As the system does: a result is not kept across a new-task launch, it is cancelled at once.
            shadowOf(caller.activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
            caller = null;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Activity " + component.getClassName() + " is not in the build", e);
        }
        int flags = intent.getFlags();
        int launchMode = launchMode(component);
        Entry existing = null;
        for (Entry e : task) {
            if (e.activity.getClass() == type && !e.activity.isFinishing()) {
                existing = e;
            }
        }
        boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        if ((flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Entry e : task) {
                e.activity.finish();
            }
        } else if (existing != null && clearTop) {
            for (Entry e : task.subList(task.indexOf(existing) + 1, task.size())) {
                e.activity.finish();
            }
            if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || launchMode != ActivityInfo.LAUNCH_MULTIPLE) {
                deliverNewIntent(existing, intent);
                return;
            }
            existing.activity.finish();
        } else if (top() != null && top().activity.getClass() == type
                && ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || launchMode == ActivityInfo.LAUNCH_SINGLE_TOP)) {
            deliverNewIntent(top(), intent);
            return;
        }

        Entry previous = top();
        if (previous != null && previous.resumed) {
            previous.controller.pause();
            previous.resumed = false;
        }
        Entry entry = new Entry(Robolectric.buildActivity(type, intent));
        entry.caller = caller;
        entry.requestIntent = intent;
        if (anyShadow == null) {
            anyShadow = shadowOf(entry.activity);
        }
        say("start " + type.getSimpleName());
        entry.controller.create();
        if (entry.activity.isFinishing()) {
            entry.controller.destroy();
            say(type.getSimpleName() + " finished in onCreate");
            deliverResult(entry);
            if (previous != null && !previous.activity.isFinishing()) {
                previous.controller.resume();
                previous.resumed = true;
            }
            return;
        }
        entry.controller.start().postCreate(null).resume().visible().topActivityResumed(true).windowFocusChanged(true);
        entry.resumed = true;
        task.add(entry);
        // The activity below is always stopped, even under a translucent or dialog-themed
        // activity, which would leave it visible and only paused on a device.
        if (previous != null && !previous.stopped) {
            previous.controller.windowFocusChanged(false);
            previous.controller.stop();
            previous.stopped = true;
        }
    }

    /** HOME is the system's: the launcher comes to the front and the app's top activity is paused and stopped. */
    private void home() {
        // HOME only pauses and stops the top activity. onUserLeaveHint is not called, and the
        // activities below stay as they were.
        Entry top = top();
        if (top != null && top.resumed) {
            top.controller.pause();
            top.resumed = false;
        }
        if (top != null && !top.stopped) {
            top.controller.windowFocusChanged(false);
            top.controller.stop();
            top.stopped = true;
        }
        say("home screen");
    }

    /** The app's icon on the launcher (launcherIntent()): its task comes back to the front if it has one, else the launcher activity starts. */
    private void launch() {
        if (top() == null) {
            start(launcherIntent(), null);
        } else if (!top().resumed) {
            bringBack(top(), null);
        }
    }

    private void deliverNewIntent(Entry entry, Intent intent) {
        say("new intent to " + entry.activity.getClass().getSimpleName());
        entry.controller.newIntent(intent);
        if (!entry.resumed && top() == entry) {
            bringBack(entry, null);
        }
    }

    private int launchMode(ComponentName component) {
        try {
            return app.getPackageManager().getActivityInfo(component, 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    /** finish(): the activity goes, and the one below it comes back with its result. */
    private void finish(Entry entry) {
        boolean wasTop = entry == top();
        if (entry.resumed) {
            entry.controller.pause();
            entry.resumed = false;
        }
        task.remove(entry);
        say(entry.activity.getClass().getSimpleName() + " finished");
        if (wasTop && top() != null && !top().activity.isFinishing()) {
            bringBack(top(), entry);
        } else {
            deliverResult(entry);
        }
        if (!entry.stopped) {
            entry.controller.windowFocusChanged(false);
            entry.controller.stop();
        }
        entry.controller.destroy();
        if (task.isEmpty()) {
            say("the app has no activity left");
        }
    }

    /** The activity comes back to the top: restarted if stopped, the result of {@code finished} delivered, resumed. */
    private void bringBack(Entry entry, Entry finished) {
        if (entry.stopped) {
            entry.controller.restart();
            entry.stopped = false;
        }
        if (finished != null) {
            deliverResult(finished);
        }
        entry.controller.resume().topActivityResumed(true).windowFocusChanged(true);
        entry.resumed = true;
        say("back to " + entry.activity.getClass().getSimpleName());
    }

    private void deliverResult(Entry entry) {
        if (entry.caller != null && task.contains(entry.caller)) {
            ShadowActivity shadow = shadowOf(entry.activity);
            shadowOf(entry.caller.activity).receiveResult(entry.requestIntent, shadow.getResultCode(), shadow.getResultIntent());
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            component = info == null ? null : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            say("service intent for another app: " + intent);
            return;
        }
        for (ServiceController<? extends Service> s : services) {
            if (s.get().getClass().getName().equals(component.getClassName())) {
                // A repeated start gets services.size()+1 as its start id, not a count kept per
                // service. With one service running, every further start of it gets id 2. Flags
                // are always 0.
                s.withIntent(intent).startCommand(0, services.size() + 1);
                return;
            }
        }
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(component.getClassName());
            ServiceController<? extends Service> s = Robolectric.buildService(type, intent);
            say("service " + type.getSimpleName() + " started");
            services.add(s);
            // A new service starts with id 1. It is destroyed only when it stops itself or when a
            // stopService names its class.
            s.create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Service " + component.getClassName() + " is not in the build", e);
        }
    }

    // ---- windows ----

    /** The windows of the resumed activity (its own and its dialogs, popups and toasts), bottom first. */
    private List<View> windows() {
        List<View> list = new ArrayList<>();
        Entry top = top();
        if (top == null) {
            return list;
        }
        View decor = top.activity.getWindow().getDecorView();
        WindowManager.LayoutParams decorParams = top.activity.getWindow().getAttributes();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (!root.isAttachedToWindow() || root.getVisibility() != View.VISIBLE
                    || !(root.getLayoutParams() instanceof WindowManager.LayoutParams)) {
                continue;
            }
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            if (root == decor) {
                // The activity's own window lies under its dialogs, even one shown before it was added.
                list.add(0, root);
            } else if ((lp.token != null && (lp.token == decorParams.token || lp.token == decor.getWindowToken()))
                    || lp.type == WindowManager.LayoutParams.TYPE_TOAST) {
                list.add(root);
            }
        }
        return list;
    }

    /** The top focusable window, which the system gives the input focus to. */
    private View focusedWindow() {
        List<View> windows = windows();
        View focused = null;
        // Only the top activity's own windows and toasts are considered. The topmost of them
        // without FLAG_NOT_FOCUSABLE gets the focus, and windows of activities below never do.
        for (int i = windows.size() - 1; i >= 0 && focused == null; i--) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) windows.get(i).getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                focused = windows.get(i);
            }
        }
        for (View w : windows) {
            boolean shouldHave = w == focused;
            if (w.hasWindowFocus() != shouldHave && w.getViewRootImpl() != null) {
                ((ShadowViewRootImpl) org.robolectric.shadow.api.Shadow.extract(w.getViewRootImpl())).callWindowFocusChanged(shouldHave);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return focused;
    }

    private void screen() throws Exception {
        Entry top = top();
        if (top == null) {
            say("screen: the app shows nothing");
            return;
        }
        System.out.println("activity: " + top.activity.getClass().getName());
        if (top.activity instanceof FragmentActivity) {
            printFragments(((FragmentActivity) top.activity).getSupportFragmentManager().getFragments(), "  ");
        }
        for (android.app.Fragment f : top.activity.getFragmentManager().getFragments()) {
            if (f.isVisible()) {
                System.out.println("  fragment: " + f.getClass().getName() + (f.getTag() != null ? " [" + f.getTag() + "]" : ""));
            }
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            toastsSeen = ShadowToast.shownToastCount();
        }
        View window = focusedWindow();
        View focus = window == null ? null : window.findFocus();
        System.out.println("focus: " + (focus == null ? "none" : describe(focus)));
        List<View> windows = windows();
        for (View w : windows) {
            List<TextView> texts = new ArrayList<>();
            collectTexts(w, texts);
            int[][] at = new int[texts.size()][];
            for (int i = 0; i < texts.size(); i++) {
                at[i] = new int[2];
                texts.get(i).getLocationOnScreen(at[i]);
            }
            Integer[] order = new Integer[texts.size()];
            for (int i = 0; i < order.length; i++) {
                order[i] = i;
            }
            Arrays.sort(order, (a, b) -> at[a][1] != at[b][1] ? Integer.compare(at[a][1], at[b][1]) : Integer.compare(at[a][0], at[b][0]));
            System.out.println("window: " + ((WindowManager.LayoutParams) w.getLayoutParams()).getTitle());
            for (int i : order) {
                System.out.println("  " + texts.get(i).getText().toString().replace('\n', ' ').trim());
            }
            List<android.webkit.WebView> webViews = new ArrayList<>();
            collectWebViews(w, webViews);
            for (android.webkit.WebView v : webViews) {
                String[] page = pages.get(v);
                if (v.isShown() && page != null && !page[1].isEmpty()) {
                    System.out.println("  web page: " + page[1]);
                }
            }
        }
        File file = new File("target/screens", String.format("%02d-%s.png", ++screens, top.activity.getClass().getSimpleName()));
        writePng(windows, file);
        System.out.println("picture: " + file.getPath());
    }

    private void printFragments(List<Fragment> fragments, String indent) {
        for (Fragment f : fragments) {
            boolean dialogShown = f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing();
            if (f.isVisible() || dialogShown) {
                System.out.println(indent + (dialogShown ? "dialog: " : "fragment: ") + f.getClass().getName()
                        + (f.getTag() != null ? " [" + f.getTag() + "]" : ""));
                printFragments(f.getChildFragmentManager().getFragments(), indent + "  ");
            }
        }
    }

    private static String describe(View v) {
        StringBuilder sb = new StringBuilder(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID && (v.getId() >>> 24) != 0) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // an id not from the resources
            }
        }
        List<TextView> texts = new ArrayList<>();
        collectTexts(v, texts);
        for (TextView t : texts) {
            sb.append(" \"").append(t.getText().toString().replace('\n', ' ').trim()).append('"');
        }
        if (v.getContentDescription() != null) {
            sb.append(" (").append(v.getContentDescription()).append(')');
        }
        return sb.toString();
    }

    private static void collectTexts(View v, List<TextView> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            Rect r = new Rect();
            if (text != null && text.toString().trim().length() > 0 && v.getGlobalVisibleRect(r)) {
                out.add((TextView) v);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTexts(g.getChildAt(i), out);
            }
        }
    }

    private void writePng(List<View> windows, File file) throws Exception {
        android.util.DisplayMetrics dm = app.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        for (View w : windows) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            int[] at = new int[2];
            w.getLocationOnScreen(at);
            if (at[0] == 0 && at[1] == 0 && (w.getWidth() < width || w.getHeight() < height)) {
                // Where the window manager places a window smaller than the screen.
                Rect placed = new Rect();
                Gravity.apply(lp.gravity == 0 ? Gravity.CENTER : lp.gravity, w.getWidth(), w.getHeight(),
                        new Rect(0, 0, width, height), lp.x, lp.y, placed);
                at[0] = placed.left;
                at[1] = placed.top;
            }
            canvas.save();
            canvas.translate(at[0], at[1]);
            w.draw(canvas);
            canvas.restore();
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
    }

    private static void say(String message) {
        System.out.println("[tv] " + message);
    }
}
